// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.20.1): SILK_TOUCH (the mod's), and some for the host.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    /** SILK_TOUCH. */
    public static final Enchantment f_44985_ = make("silk_touch", "Silk Touch", 1, false);
    /** Host hook: Infinity (ArrowItem.isInfinite reads it). */
    public static final Enchantment INFINITY_ARROWS = make("infinity", "Infinity", 1, false);
    /** Host hook: further vanilla enchantments. */
    public static final Enchantment SHARPNESS = make("sharpness", "Sharpness", 5, false), BLOCK_FORTUNE = make("fortune", "Fortune", 3, false),
            UNBREAKING = make("unbreaking", "Unbreaking", 3, false), MENDING = make("mending", "Mending", 1, false),
            BINDING_CURSE = make("binding_curse", "Curse of Binding", 1, true);

    private static Enchantment make(String path, String name, int maxLevel, boolean curse) {
        return new Enchantment("enchantment.minecraft." + path, name, maxLevel, curse);
    }
}
