// Stand-in for net.minecraft.world.entity.projectile.ThrownTrident (Minecraft 1.20.1): a thrown trident.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Keeps no trident stack, unlike vanilla.
 */
public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) { super(type, level); }
}
