package com.telritra.lucrpg.util;

import java.util.ArrayList;
import java.util.List;

/**
 * RPG Orb value helpers.
 *
 * Plain static methods without any stat dependencies.
 */
public final class RpgOrbValues {
    private RpgOrbValues() {}

    /**
     * Splits an RPG XP total into a deterministic list using 10s, 5s and 1s.
     *
     * Example: 17 => [10,5,1,1]
     */
    public static List<Integer> split1051(int total) {
        // Take 10 first, then take 5, then 1
        ArrayList<Integer> out = new ArrayList<>();
        // Zero or negative totals give an empty list, never null.
        if (total <= 0) return out;

        while (total >= 10) {
            out.add(10);
            total -= 10;
        }
        while (total >= 5) {
            out.add(5);
            total -= 5;
        }
        // After the loops above, at most one 5 and four 1s remain, so the list is as short as
        // these three values allow.
        while (total >= 1) {
            out.add(1);
            total -= 1;
        }
        return out;
    }
}
