// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.20.1): a plain container, e.g. a crafting grid the host fills.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.f_41583_); }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) items.set(i, stacks[i]);
    }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    /** Host hook: puts a stack in a slot (vanilla setItem). */
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
