// Stand-in for net.minecraft.world.item.BowItem (Minecraft 1.20.1): the bow, with vanilla's draw power curve.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class BowItem extends Item {
    public BowItem(ResourceLocation id) { super(id, 1, 384); }

    /** getPowerForTime: charge ticks to power 0..1, as vanilla. */
    public static float m_40661_(int charge) {
        float f = charge / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }
}
