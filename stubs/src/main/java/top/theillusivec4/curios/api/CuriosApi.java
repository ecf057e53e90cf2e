// Stand-in for top.theillusivec4.curios.api.CuriosApi (Curios 5, MC 1.20.1): one curio inventory per living entity, kept while the entity is reachable.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Keeps one inventory per entity, made on first request, so the optional is never empty and slot
 * types appear only as equip adds them; in Curios the inventory is the entity's capability and
 * slot types come from configuration.
 */
public final class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        Inventory inv = INVENTORIES.computeIfAbsent(livingEntity, e -> new Inventory());
        return LazyOptional.of(() -> inv);
    }

    /** Host hook: puts the stack in the first empty slot of the slot type, adding the type or a slot when none is free. */
    public static void equip(LivingEntity livingEntity, String slotType, ItemStack stack) {
        Inventory inv = INVENTORIES.computeIfAbsent(livingEntity, e -> new Inventory());
        Stacks stacks = (Stacks) inv.curios.computeIfAbsent(slotType, id -> new Stacks());
        int slot = 0;
        while (slot < stacks.getSlots() && !stacks.getStackInSlot(slot).m_41619_()) slot++;
        if (slot == stacks.getSlots()) stacks.grow(1);
        stacks.setStackInSlot(slot, stack);
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return Collections.unmodifiableMap(curios);
        }
    }

    private static final class Stacks extends ItemStackHandler implements ICurioStacksHandler, IDynamicStackHandler {
        Stacks() {
            super(0);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        public void grow(int amount) {
            for (int i = 0; i < amount; i++) stacks.add(ItemStack.f_41583_);
        }
    }
}
