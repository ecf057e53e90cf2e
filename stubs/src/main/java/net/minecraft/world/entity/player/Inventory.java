// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.20.1): 36 main slots (0-8 the hotbar), 4 armour slots and the
// offhand, as one container of 41 (main, armour feet..head, offhand); add merges into matching stacks (selected slot,
// offhand, then in order), then fills empty main slots, as vanilla.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** The main slots, the armour slots (feet, legs, chest, head) and the offhand slot. */
    final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_),
            armor = NonNullList.withSize(4, ItemStack.f_41583_), offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    /** Host hook: the selected hotbar slot (0-8). */
    public int selected;
    private final Player player;

    public Inventory(Player player) { this.player = player; }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() { return items.get(selected); }

    /** add: true if any of the stack went in (a creative player takes it all); the stack's count drops by what went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int slot = -2; slot < 36 && !stack.m_41619_(); slot++) {
            ItemStack here = slot == -2 ? getSelected() : slot == -1 ? offhand.get(0) : items.get(slot);
            if (!here.m_41619_() && here.isSameItemSameTags(stack)) {
                int moved = Math.min(stack.m_41613_(), here.getMaxStackSize() - here.m_41613_());
                here.setCount(here.m_41613_() + moved);
                stack.setCount(stack.m_41613_() - moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            if (items.get(slot).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                items.set(slot, stack.m_255036_(moved));
                stack.setCount(stack.m_41613_() - moved);
            }
        }
        if (stack.m_41613_() == before && player.m_150110_().f_35937_) {
            stack.setCount(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    @Override
    public int m_6643_() { return 41; }

    @Override
    public ItemStack m_8020_(int slot) { return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(0); }

    /** Host hook: puts a stack in a slot (vanilla setItem). */
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(0, stack);
    }
}
