// Stand-in for net.minecraft.tags.DamageTypeTags (Minecraft 1.20.1): the damage type tags the mod checks, with vanilla's members.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268415_ = of("is_explosion", "explosion", "player_explosion", "fireworks", "bad_respawn_point");
    TagKey<DamageType> f_268745_ = of("is_fire", "in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball");

    private static TagKey<DamageType> of(String name, String... paths) {
        Set<String> members = Set.of(paths);
        // Members are fixed to these minecraft ids here, while vanilla data packs can add members.
        return new TagKey<>(new ResourceLocation(name), id -> id.m_135827_().equals("minecraft") && members.contains(id.m_135815_()));
    }
}
