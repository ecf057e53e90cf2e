// Stand-in for net.minecraft.world.item.Item (Minecraft 1.20.1): an item kind with its registry id, stack size and durability.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final ResourceLocation id;
    private final int maxStackSize, maxDamage;

    /** An item with its id, stack size and durability (0: not damageable); Items.byName makes and keeps them. */
    public Item(ResourceLocation id, int maxStackSize, int maxDamage) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    /** Host hook: the item's registry id (what ForgeRegistries.ITEMS.getKey answers). */
    public ResourceLocation id() { return id; }

    /** How many fit in a stack. */
    public int getMaxStackSize() { return maxStackSize; }

    /** Durability, 0 for items that do not wear. */
    public int getMaxDamage() { return maxDamage; }

    @Override
    public Item m_5456_() { return this; }

    @Override
    public String toString() { return id.m_135815_(); }
}
