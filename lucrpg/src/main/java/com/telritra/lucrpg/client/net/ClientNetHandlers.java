/*
 * Static entry points that pass each decoded server message to its client-side consumer. They
 * cover bridge skill data, stats, GUI opening, level cues, floating combat text and quest blobs;
 * each handler forwards its payload and at most records a timestamp.
 */
package com.telritra.lucrpg.client.net;

import com.telritra.lucrpg.client.BottomCueOverlay;
import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.client.FloatingTextClient;
import com.telritra.lucrpg.client.quests.ClientQuestLifecycle;
import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.gui.GuiHandler;
import com.telritra.lucrpg.gui.GuiMain;

public final class ClientNetHandlers {

    private ClientNetHandlers() {}

    public static void onSkills(CompatBukkitBridge.BridgeData data) {
        CompatBukkitBridge.setClientCache(data);
        ClientState.mcmmoLastUpdated = System.currentTimeMillis();
        // A null payload still replaces the cache and updates the timestamp, but it records
        // failure. A payload whose available flag is false does the same.
        ClientState.mcmmoLastSuccess = (data != null && data.available);
    }

    /** Client receives the authoritative stats snapshot. */
    public static void onStats(PlayerRpgData data) {
        MsgSyncStatsClient.accept(data);
        GuiMain.CLIENT_SNAPSHOT = data; // keep GUI in sync
    }

    public static void onOpenGui() {
        GuiHandler.openClientGui();
    }

    public static void onLevelToast(int newLevel) {
        ClientState.lastLevelCueMs = System.currentTimeMillis();
        BottomCueOverlay.triggerLevelUpCue(newLevel);
    }

    public static void onCombatFloat(String text) {
        FloatingTextClient.spawn(stripFormatting(text));
    }

    /** CNPC quest sync blob (varint binary, legacy binary or JSON, see ClientQuests). */
    public static void onCnpcQuestBlob(byte[] blob) {
        ClientQuestLifecycle.onSyncBlob(blob);
    }

    private static String stripFormatting(String s) {
        if (s == null) return "";
        // Removes each section sign together with the one character after it, so "§cCrit!" becomes
        // "Crit!". A lone trailing § stays, because the dot needs a following character.
        return s.replaceAll("\\u00A7.", "");
    }
}
