/*
 * Reminds the client player about unspent points. A level-up records the cue time and schedules a
 * reminder 90 to 180 seconds later. Each client tick fires the unspent cue once that time passes
 * and shouldRemind allows it, then reschedules. Timing state lives in the instance the constructor
 * stores in INSTANCE, so the static trigger only updates timing once an instance exists, while its
 * HUD calls run either way.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.gui.GuiMain;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BottomCueOverlay {

    private static volatile BottomCueOverlay INSTANCE;

    public BottomCueOverlay() { INSTANCE = this; }

    /**
     * Zero means no reminder is pending, and the tick handler schedules one whenever this is
     * non-positive while points remain.
     */
    private long nextReminderAtMs = 0L;

    private long lastCueAtMs = 0L;

    public static void triggerLevelUpCue(int level) {
        BottomCueOverlay inst = INSTANCE;
        if (inst != null) {
            inst.lastCueAtMs = System.currentTimeMillis();
            inst.scheduleNextReminder();
        }

        HudOverlay.triggerLevelUpBanner(level);
        HudOverlay.triggerUnspentCue();
    }

    private boolean shouldRemind() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;

        PlayerRpgData snap = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (snap == null) return false;
        if (snap.points <= 0) return false;

        if (mc.f_91080_ instanceof GuiMain) return false;

        long now = System.currentTimeMillis();
        // Enforces a 45 second gap since the last cue, whichever path recorded it.
        if (now - lastCueAtMs < 45_000) return false;

        return true;
    }

    private void scheduleNextReminder() {
        PlayerRpgData snap = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (snap == null || snap.points <= 0) {
            nextReminderAtMs = 0L;
            return;
        }
        long now = System.currentTimeMillis();
        // The upper bound of nextLong is exclusive, so 180_001 makes exactly 180 000 ms reachable.
        long delayMs = ThreadLocalRandom.current().nextLong(90_000L, 180_001L); // 90s..180s
        nextReminderAtMs = now + delayMs;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        PlayerRpgData snap = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (snap == null || snap.points <= 0) {
            nextReminderAtMs = 0L;
            return;
        }

        long now = System.currentTimeMillis();
        if (nextReminderAtMs > 0 && now >= nextReminderAtMs) {
            if (shouldRemind()) {
                lastCueAtMs = now;
                HudOverlay.triggerUnspentCue();
                scheduleNextReminder();
            } else {
                scheduleNextReminder();
            }
        }
        if (nextReminderAtMs <= 0 && snap.points > 0) {
            scheduleNextReminder();
        }
    }
}
