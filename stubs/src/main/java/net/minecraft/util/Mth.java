// Stand-in for net.minecraft.util.Mth (Minecraft 1.20.1): the maths helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /** sin. */
    public static float m_14031_(float x) { return (float) Math.sin(x); }

    /** clamp. */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
