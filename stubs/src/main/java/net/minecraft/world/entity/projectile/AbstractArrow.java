// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow (Minecraft 1.20.1): an arrow; concrete so the host can shoot one.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
}
