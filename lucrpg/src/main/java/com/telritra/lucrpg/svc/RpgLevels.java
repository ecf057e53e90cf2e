package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;

public final class RpgLevels {
    private static final int HARD_CAP = 100;
    public static final int POINTS_PER_LEVEL = 10;

    private RpgLevels() {
    }

    public static int hardCap() { return HARD_CAP; }

    public static void ensureWindow(PlayerRpgData d) {
        // Fresh data with both bounds at 0 triggers a recalculation here.
        if (d.xpWindowHi <= 0 || d.xpWindowHi <= d.xpWindowLo) recalcWindow(d);
    }

    public static void recalcWindow(PlayerRpgData d) {
        d.xpWindowLo = xpForLevel(d.level);
        d.xpWindowHi = xpForLevel(d.level + 1);
    }

    /** XP required at the START of this level (cumulative). */
    public static int xpForLevel(int lvl) {
        int xp = 0;
        // Level 1 or below starts at 0; level 3 starts at 100 + 120 = 220.
        for (int i = 1; i < lvl; i++) xp += xpPerLevel(i);
        return xp;
    }

    /**
     * XP required to advance from level -> level+1. Scales with current level.
     */
    public static int xpPerLevel(int level) {
        if (level >= 90) return 1400;
        if (level >= 80) return 1350;
        if (level >= 70) return 1300;
        if (level >= 60) return 1200;
        if (level >= 50) return 1100;
        if (level >= 46) return 1000;
        // Level 1 needs 100 and level 45 needs 980. From 46 on it switches to fixed steps.
        return 80 + level * 20;
    }

    /** Loop-consume XP to level up repeatedly until below next threshold or capped. */
    public static int tryLevelUpAll(PlayerRpgData d) {
        ensureWindow(d);
        int gained = 0;
        // d.xp is cumulative and not reduced here, so one call can gain several levels, up to
        // HARD_CAP.
        while (d.level < HARD_CAP && d.xp >= d.xpWindowHi) {
            d.level++;
            d.points += POINTS_PER_LEVEL;
            gained++;
            recalcWindow(d);
            d.dirty = true;
        }
        return gained;
    }
}
