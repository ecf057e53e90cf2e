// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge 47): the item registry, keyed by each Item's own id.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = Item::id;
}
