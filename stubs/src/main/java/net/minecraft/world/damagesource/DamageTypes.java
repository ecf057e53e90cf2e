// Stand-in for net.minecraft.world.damagesource.DamageTypes (Minecraft 1.20.1): keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    /** THORNS. */
    ResourceKey<DamageType> f_268440_ = key("thorns");

    /** Host hook: the key of the damage type with this id ("fall", "in_fire", "player_attack", "mymod:zap", ...). */
    static ResourceKey<DamageType> key(String id) { return ResourceKey.create(new ResourceLocation("damage_type"), new ResourceLocation(id)); }
}
