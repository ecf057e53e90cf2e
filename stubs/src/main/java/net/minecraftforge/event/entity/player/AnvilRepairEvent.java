// Stand-in for net.minecraftforge.event.entity.player.AnvilRepairEvent (Forge 47): posted when a player takes an item out of an anvil (items not kept).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class AnvilRepairEvent extends PlayerEvent {
    public AnvilRepairEvent(Player player) {
        super(player);
    }
}
