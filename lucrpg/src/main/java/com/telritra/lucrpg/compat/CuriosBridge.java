/*
 * Reads the items a living entity wears in Curios slots through reflection, without a compile-time
 * dependency. A one-time bootstrap checks that the `curios` mod is loaded and resolves four
 * methods. `getEquippedCurios` then chains them: inventory lookup, unwrap of the `LazyOptional`,
 * the slot map, and each slot's item handler. The result maps each slot type to copies of its
 * non-empty stacks.
 */
package com.telritra.lucrpg.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;

public final class CuriosBridge {

    private CuriosBridge() {}

    /**
     * Once `bootstrap` runs, even if it fails, `init` stays true, so the lookup is never retried.
     */
    private static boolean init = false;
    private static boolean available = false;

    private static Method m_getCuriosInventory;
    private static Method m_LazyOpt_orElse;
    private static Method m_handler_getCurios;
    private static Method m_stacksHandler_getStacks;

    public static synchronized boolean isAvailable() {
        if (!init) bootstrap();
        return available;
    }

    private static synchronized void bootstrap() {
        if (init) return;
        init = true;
        available = false;

        if (!ModList.get().isLoaded("curios")) return;

        try {

            Class<?> api = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            m_getCuriosInventory = api.getMethod("getCuriosInventory", LivingEntity.class);

            Class<?> lazyOpt = Class.forName("net.minecraftforge.common.util.LazyOptional");
            m_LazyOpt_orElse = lazyOpt.getMethod("orElse", Object.class);

            Class<?> handler = Class.forName("top.theillusivec4.curios.api.type.inventory.ICuriosItemHandler");
            m_handler_getCurios = handler.getMethod("getCurios");

            Class<?> stacksHandler = Class.forName("top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler");
            m_stacksHandler_getStacks = stacksHandler.getMethod("getStacks");

            // Reached only if all four lookups succeed; one missing class or method leaves the
            // bridge unavailable.
            available = true;

        } catch (Throwable t) {
            available = false;
        }
    }

    public static Map<String, List<ItemStack>> getEquippedCurios(LivingEntity entity) {
        if (!isAvailable() || entity == null) return Map.of();

        try {

            Object lazyOpt = m_getCuriosInventory.invoke(null, entity);
            if (lazyOpt == null) return Map.of();

            // `orElse(null)` unwraps the optional, and a null handler means the entity has no
            // Curios inventory.
            Object handler = m_LazyOpt_orElse.invoke(lazyOpt, (Object) null);
            if (handler == null) return Map.of();

            Object curiosMap = m_handler_getCurios.invoke(handler);
            if (!(curiosMap instanceof Map<?, ?> cmap)) return Map.of();

            // A `LinkedHashMap` keeps the slot types in the order the Curios map iterates them.
            Map<String, List<ItemStack>> result = new LinkedHashMap<>();

            for (Map.Entry<?, ?> entry : cmap.entrySet()) {
                String slotType = String.valueOf(entry.getKey());
                Object stacksHandler = entry.getValue();

                try {
                    Object itemHandler = m_stacksHandler_getStacks.invoke(stacksHandler);
                    if (itemHandler instanceof IItemHandler ih) {
                        List<ItemStack> items = new ArrayList<>();
                        for (int i = 0; i < ih.getSlots(); i++) {
                            ItemStack st = ih.getStackInSlot(i);
                            // Empty stacks are skipped and the rest are copied, so callers can't
                            // change the live inventory through the result.
                            if (!st.m_41619_()) items.add(st.m_41777_());
                        }
                        // Slot types with no items are left out of the map entirely.
                        if (!items.isEmpty()) result.put(slotType, items);
                    }
                } catch (Throwable ignored) {}
            }

            return result;

        } catch (Throwable t) {
            return Map.of();
        }
    }

    public static String prettySlotName(String slotType) {
        if (slotType == null || slotType.isEmpty()) return "Unknown";
        // Only the first character is upper-cased, so "ring" becomes "Ring" and "head_slot"
        // becomes "Head_slot".
        return slotType.substring(0, 1).toUpperCase(Locale.ROOT) + slotType.substring(1);
    }
}
