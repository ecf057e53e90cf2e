// Stand-in for net.minecraft.world.entity.ExperienceOrb (Minecraft 1.20.1, Forge 47): an orb of vanilla XP with its value and its
// stacked count (private f_147072_, read by reflection); a player touching it posts Forge's PlayerXpEvent.PickupXp.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerXpEvent;

public class ExperienceOrb extends Entity {
    private final int value;
    private int f_147072_ = 1;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    /** getValue. */
    public int m_20801_() { return value; }

    /** Host hook: stacks another orb into this one and discards it (vanilla merge). */
    public void merge(ExperienceOrb other) {
        f_147072_ += other.f_147072_;
        other.m_146870_();
    }

    /** Host hook: a player touches the orb (vanilla playerTouch): posts PickupXp; unless cancelled the player gets one orb of the stack, the last discards it. */
    public void playerTouch(Player player) {
        if (m_213877_() || MinecraftForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this))) return;
        player.giveExperiencePoints(value);
        if (--f_147072_ == 0) m_146870_();
    }

    /** One tick: as Entity, then drifts by its motion, which decays by 2 %. */
    @Override
    public void tick() {
        super.tick();
        setPos(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
        m_20256_(m_20184_().m_82490_(0.98));
    }
}
