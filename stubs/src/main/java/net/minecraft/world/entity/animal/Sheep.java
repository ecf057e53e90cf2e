// Stand-in for net.minecraft.world.entity.animal.Sheep (Minecraft 1.20.1): a sheep (in vanilla via Animal and PathfinderMob),
// sheared or not, lamb or grown.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sheep extends Mob {
    private boolean sheared, baby;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    /** Host hook: a sheared sheep, a lamb. */
    public Sheep set(boolean sheared, boolean baby) {
        this.sheared = sheared;
        this.baby = baby;
        return this;
    }

    /** readyForShearing: alive, not sheared, not a lamb. */
    public boolean m_6220_() { return m_6084_() && !sheared && !baby; }
}
