// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (Minecraft 1.20.1): a thrown item (snowball, egg, ...).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThrowableProjectile extends Projectile {
    public ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
}
