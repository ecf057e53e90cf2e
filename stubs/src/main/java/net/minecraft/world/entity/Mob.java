// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.20.1): made concrete so the host can spawn plain mobs (zombie, cow,
// villager...) of any EntityType; holds its equipment per slot.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
}
