// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.20.1): the factory of damage sources (one per level).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** thorns: direct and responsible entity are the thorns' wearer. */
    public DamageSource m_269374_(Entity wearer) { return source(DamageTypes.f_268440_, wearer, wearer); }

    /** Host hook: damage of this type without an entity (fall, lava, drown, ...). */
    public DamageSource source(ResourceKey<DamageType> type) { return source(type, null, null); }

    /** Host hook: damage of this type dealt by a direct entity on behalf of a causing one (the same entity for a melee hit; an arrow and its shooter). */
    public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(type, direct, causing);
    }
}
