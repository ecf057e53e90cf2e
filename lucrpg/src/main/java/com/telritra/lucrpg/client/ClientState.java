/*
 * Holds client-side state in static fields, and reset puts each one back to its declared initial
 * value. The timestamp and success fields are volatile, while the level and XP fields are not.
 */
package com.telritra.lucrpg.client;

public final class ClientState {
    private ClientState() {}
    public static boolean overlayEnabled = true;

    public static volatile long mcmmoLastUpdated = 0L;
    public static volatile boolean mcmmoLastSuccess = false;

    public static int level = 1;
    public static double xp = 0.0;
    public static double prev = 0.0;
    public static double next = 50.0;
    public static volatile long lastLevelCueMs = 0L;

    public static void reset() {
        overlayEnabled = true;
        mcmmoLastUpdated = 0L;
        mcmmoLastSuccess = false;

        level = 1;
        xp = 0.0;
        prev = 0.0;
        next = 50.0;

        lastLevelCueMs = 0L;
    }
}
