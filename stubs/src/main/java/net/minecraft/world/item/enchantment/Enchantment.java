// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1): an enchantment's name, max level and curse flag.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Enchantment {
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    private final String descriptionId, name;
    private final int maxLevel;
    private final boolean curse;

    /** An enchantment with its translation key, English name, max level and whether it is a curse. */
    public Enchantment(String descriptionId, String name, int maxLevel, boolean curse) {
        this.descriptionId = descriptionId;
        this.name = name;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    /** getFullname: the name (red for a curse, else gray), plus the level in roman numerals unless both level and max are 1. */
    public Component m_44700_(int level) {
        // Vanilla gives no fallback; the English name and numerals are this stub's.
        MutableComponent c = Component.m_264568_(descriptionId, name).m_130940_(curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || maxLevel != 1) {
            String key = "enchantment.level." + level;
            c.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_264568_(key, level >= 1 && level <= 10 ? ROMAN[level - 1] : key));
        }
        return c;
    }

    @Override
    public String toString() { return descriptionId; }
}
