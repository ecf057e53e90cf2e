package com.telritra.lucrpg.util;

import java.text.DecimalFormat;

/**
 * Centralized formatting helpers.
 */
public final class Text {
    private Text() {}

    private static final DecimalFormat DF_0 = new DecimalFormat("0");
    private static final DecimalFormat DF_1 = new DecimalFormat("0.0");
    private static final DecimalFormat DF_2 = new DecimalFormat("0.00");

    /** Converts '&' color codes into the Minecraft section sign. */
    public static String color(String s) {
        if (s == null) return "";
        // Every '&' is replaced, even one not followed by a valid code character.
        return s.replace('&', '\u00A7');
    }

    /** Formats a floating point value in a stable, readable way. */
    public static String fmt(double v) {
        // NaN and infinities print as "0" rather than the formatter's own symbols.
        if (Double.isNaN(v) || Double.isInfinite(v)) return "0";

        // Prefer 0 decimals when the value is integral.
        double r = Math.rint(v);
        // The 1e-5 tolerance prints near-integers whole: 2.000001 gives "2".
        if (Math.abs(v - r) < 1e-5) return DF_0.format(r);

        // Show a bit more precision for small values.
        if (Math.abs(v) < 10.0) return DF_2.format(v);
        return DF_1.format(v);
    }

    /** Formats integers (kept as a helper so call sites stay consistent). */
    public static String fmt(int v) {
        return Integer.toString(v);
    }

    /** Converts a fraction (0.10 => 10%) to a percent string. */
    public static String pct(double ratio) {
        // Assumes the input is already a fraction (0.10 == 10%).
        double p = ratio * 100.0;
        double r = Math.rint(p);
        // 0.10 gives "10%" and 0.125 gives "12.5%".
        if (Math.abs(p - r) < 1e-5) return DF_0.format(r) + "%";
        return DF_1.format(p) + "%";
    }

    /**
     * Removes Minecraft formatting codes (section sign + following char).
     */
    public static String stripCodes(String s) {
        if (s == null) return "";
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A section sign as the last character has nothing to pair with, so it is kept.
            if (c == '\u00A7' && i + 1 < s.length()) {
                // Skip the formatting code and its argument
                i++;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }
}
