package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;

import net.minecraft.server.level.ServerPlayer;

public final class RpgService {
    private RpgService() {
    }

    /** Gate server-side so creative and spectator players earn no XP. */
    public static void awardXp(ServerPlayer p, PlayerRpgData d, int amount) {
        if (p == null) return;
        if (p.m_7500_() || p.m_5833_()) return; // creative or spectator
        grantXp(p, d, amount);
    }

    /** Core XP grant; keeps toasts and stats in sync. */
    public static void grantXp(ServerPlayer p, PlayerRpgData d, int amount) {
        if (p == null || d == null) return;
        if (amount <= 0) return;

        d.xp += amount;
        d.dirty = true;

        RpgLevels.ensureWindow(d);
        int gained = RpgLevels.tryLevelUpAll(d);

        if (gained > 0) {
            // Each level after the last toasted one gets one toast, e.g. going from 3 to 5 toasts
            // 4 and 5.
            for (int lvl = d.lastToastLevel + 1; lvl <= d.level; lvl++) {
                Network.toastLevel(p, lvl);
            }
            d.lastToastLevel = d.level;

            // Reapply attribute modifiers after level gain.
            StatApplier.apply(p, d);
        }

        // Stats are sent after every positive grant, with or without a level-up.
        Network.sendStats(p, d);
    }
}
