// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft 1.20.1): a dropped item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.stack = stack;
    }

    /** Host hook: the stack (vanilla getItem). */
    public ItemStack getItem() { return stack; }

    /** One tick: as Entity, then drifts by its motion, which decays by 2 %. */
    @Override
    public void tick() {
        super.tick();
        setPos(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
        m_20256_(m_20184_().m_82490_(0.98));
    }
}
