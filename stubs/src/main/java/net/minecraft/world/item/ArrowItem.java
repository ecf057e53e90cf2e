// Stand-in for net.minecraft.world.item.ArrowItem (Minecraft 1.20.1, Forge 47): arrows; a plain arrow is free with an Infinity bow.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public class ArrowItem extends Item {
    public ArrowItem(ResourceLocation id) { super(id, 64, 0); }

    /** Forge: whether shooting this ammo from the bow consumes nothing (Infinity, plain arrows only; tipped and spectral ones are not). */
    public boolean isInfinite(ItemStack ammo, ItemStack bow, Player player) {
        // Forge checks the exact class ArrowItem, not the item.
        return EnchantmentHelper.m_44843_(Enchantments.INFINITY_ARROWS, bow) > 0 && this == Items.f_42412_;
    }
}
