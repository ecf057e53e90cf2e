// Stand-in for net.minecraftforge.event.entity.player.ItemFishedEvent (Forge 47): posted when a player reels in a catch (a plain List stands for NonNullList).
package net.minecraftforge.event.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> stacks;

    public ItemFishedEvent(List<ItemStack> stacks, Player player) {
        super(player);
        this.stacks = new ArrayList<>(stacks);
    }

    public List<ItemStack> getDrops() {
        return stacks;
    }
}
