package com.telritra.lucrpg.client.quests;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.gui.GuiMain;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ClientQuestLifecycle {

    /**
     * This is an instance method, so an instance must be registered on the event bus, not the
     * class.
     */
    @SubscribeEvent
    public void onDisconnect(final ClientPlayerNetworkEvent.LoggingOut e) {
        // Clear cached stats/quests so a new world doesn't inherit old values.
        ClientQuests.clear();
        ClientState.reset();
        // Both snapshot fields are separate holders and each must be cleared.
        MsgSyncStatsClient.CLIENT_SNAPSHOT = null;
        GuiMain.CLIENT_SNAPSHOT = null;
    }

    /** Called from packet handling when sync blob arrives. */
    public static void onSyncBlob(final byte[] blob) {
        ClientQuests.applySyncBlob(blob);
    }
}
