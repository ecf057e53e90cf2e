/*
 * On each client tick, compares the level in the synced snapshot with the last level seen, and
 * fires the HUD banner and unspent cue on a rise, at most once per 3 seconds.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.PlayerRpgData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ThresholdCueTicker {

    /**
     * -1 means no level seen yet; the first snapshot only seeds this value, so an existing level
     * shows no banner.
     */
    private int lastLevel = -1;

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (d == null) return;

        int lvl = d.level;
        if (lastLevel == -1) {
            lastLevel = lvl;
            return;
        }
        if (lvl < lastLevel) lastLevel = lvl; // a reset or another world: cue the next rise from here

        if (lvl > lastLevel) {
            lastLevel = lvl;               // update first — protects against throttle skips
            long now = System.currentTimeMillis();
            // With levels 4→5 at t and 5→6 at t+1000 ms, only level 5 gets a banner, and 6 is
            // never shown later.
            if (now - ClientState.lastLevelCueMs > 3000L) {
                ClientState.lastLevelCueMs = now;
                Minecraft mc = Minecraft.m_91087_();
                if (mc != null && mc.f_91074_ != null) {
                    HudOverlay.triggerLevelUpBanner(lvl);
                    HudOverlay.triggerUnspentCue();
                }
            }
        }
    }
}
