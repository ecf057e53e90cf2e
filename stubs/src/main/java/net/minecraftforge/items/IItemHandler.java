// Stand-in for net.minecraftforge.items.IItemHandler (Forge 47): a slotted item inventory (read side).
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
