package com.telritra.lucrpg.util;

import com.telritra.lucrpg.data.RpgStats;

/**
 * Centralized formulas for RPG stat distribution and derived values.
 */
public final class RpgStatFormulas {
    private RpgStatFormulas() {}

    /**
     * +1 heart per 2 points (rounded down).
     */
    public static double rpgHeartsFromHpPoints(int hpPoints) {
        if (hpPoints <= 0) return 0.0;
        // 5 points give 2 hearts. An odd point adds nothing until the next point joins it.
        return Math.floor((double) hpPoints / 2.0);
    }

    /**
     * 0.8% per point, cap 30.4%.
     * Returns a fraction (0.0 to 0.304).
     */
    public static double speedMultiplierFromPoints(int speedPoints) {
        if (speedPoints <= 0) return 0.0;
        // The cap is reached at 38 points, and points beyond that add no speed.
        return Math.min(0.304, speedPoints * 0.008);
    }

    /**
     * 1% per point, cap 50%.
     * Returns a fraction (0.0 to 0.50).
     */
    public static double kbResistFromPoints(int kbPoints) {
        if (kbPoints <= 0) return 0.0;
        // Reaches 50% at 50 points, which equals the KB spend cap.
        return Math.min(0.50, kbPoints * 0.01);
    }

    /**
     * 1% per point.
     * Returns percent (0..+inf), e.g. 10 => 10%.
     */
    public static double meleeBonusPctFromPoints(int meleePoints) {
        if (meleePoints <= 0) return 0.0;
        // There is no cap in this formula; only the spend cap limits melee points, at 75.
        return meleePoints * 1.0;
    }

    /**
     * 1% per point.
     * Returns percent (0..+inf), e.g. 10 => 10%.
     */
    public static double rangedBonusPctFromPoints(int rangedPoints) {
        if (rangedPoints <= 0) return 0.0;
        return rangedPoints * 1.0;
    }

    /**
     * 1% per point, the same for every resistance stat.
     * Returns percent (0..~), e.g. 10 => 10%.
     */
    public static double resistBonusPctFromPoints(RpgStats stat, int points) {
        // stat is not used, so every resistance gets the same rate.
        if (points <= 0) return 0.0;
        return points * 1.0;
    }

    /**
     * Describes the hunger stat bonus.
     */
    public static String hungerEffectText(int hungerPoints) {
        if (hungerPoints <= 0) return "No bonus";
        return "+" + hungerPoints + "% food efficiency";
    }
}
