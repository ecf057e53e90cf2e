// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft 1.20.1): hand and armour slots, with the armour index (feet 0 .. head 3).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(-1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int armorIndex;

    EquipmentSlot(int armorIndex) { this.armorIndex = armorIndex; }

    /** The slot's index in the armour list, or -1 for a hand. */
    public int armorIndex() { return armorIndex; }
}
