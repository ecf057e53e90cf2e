// Stand-in for net.minecraftforge.event.entity.player.TradeWithVillagerEvent (Forge 47): posted when a player completes a trade (offer and villager not kept).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    public TradeWithVillagerEvent(Player player) {
        super(player);
    }
}
