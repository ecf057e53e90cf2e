// Stand-in for net.minecraftforge.event.entity.living.BabyEntitySpawnEvent (Forge 47): posted when two animals breed; keeps only the player who caused it.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Player causedByPlayer;

    public BabyEntitySpawnEvent(@Nullable Player causedByPlayer) {
        this.causedByPlayer = causedByPlayer;
    }

    @Nullable
    public Player getCausedByPlayer() {
        return causedByPlayer;
    }
}
