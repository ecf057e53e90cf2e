// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1): the particle constants the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123750_ = make("heart");
    public static final SimpleParticleType f_123796_ = make("cloud");
    public static final SimpleParticleType f_123797_ = make("crit");
    public static final SimpleParticleType f_123798_ = make("damage_indicator");

    /**
     * The types are not registered here, while vanilla registers each in the particle type
     * registry.
     */
    private static SimpleParticleType make(String path) { return new SimpleParticleType(new ResourceLocation(path)); }
}
