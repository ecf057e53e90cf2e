// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft 1.20.1): a projectile; concrete so the host can make one.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
}
