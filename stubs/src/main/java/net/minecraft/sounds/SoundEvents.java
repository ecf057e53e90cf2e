// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1): the sound constants the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11852_ = make("entity.enderman.teleport");
    public static final SoundEvent f_12275_ = make("entity.player.levelup");
    public static final SoundEvent f_12313_ = make("entity.player.attack.crit");
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(make("block.note_block.chime"));

    /**
     * The events are not registered and carry no range here, unlike vanilla's registered events.
     */
    private static SoundEvent make(String path) { return new SoundEvent(new ResourceLocation(path)); }
}
