package com.telritra.lucrpg.client.net;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.data.PlayerRpgData;

/**
 * Client-side holder for the last synced PlayerRpgData snapshot.
 */
public final class MsgSyncStatsClient {
    /** Last authoritative snapshot from the server. */
    public static volatile PlayerRpgData CLIENT_SNAPSHOT = null;

    private MsgSyncStatsClient() {}

    /** Called on the client when a fresh PlayerRpgData arrives from the server. */
    public static void accept(PlayerRpgData data) {
        // A null snapshot clears the holder but leaves the mirrored ClientState values as they
        // were.
        if (data == null) {
            CLIENT_SNAPSHOT = null;
            return;
        }

        // Store a defensive copy
        PlayerRpgData copy = new PlayerRpgData();
        copy.copyFrom(data);
        // The copy is filled before it is published, so readers of the volatile field never see a
        // half-filled object.
        CLIENT_SNAPSHOT = copy;

        // Mirror into ClientState
        ClientState.level = data.level;
        ClientState.xp    = data.xp;
        ClientState.prev  = data.xpWindowLo;
        ClientState.next  = data.xpWindowHi;
    }
}
