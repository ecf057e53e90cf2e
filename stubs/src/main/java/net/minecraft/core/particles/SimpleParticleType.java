// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.20.1): a particle type without options, named by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation id;

    public SimpleParticleType(ResourceLocation id) { this.id = id; }

    @Override
    public String toString() { return id.toString(); }
}
