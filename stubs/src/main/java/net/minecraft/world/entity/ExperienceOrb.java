// Stand-in for net.minecraft.world.entity.ExperienceOrb (Minecraft 1.20.1, Forge 47): an orb of vanilla XP with its value and its
// stacked count (private f_147072_, read by reflection), awarded and merged as vanilla's; a player touching it posts Forge's PlayerXpEvent.PickupXp.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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

    /** Host hook: drops XP as orbs of vanilla sizes (vanilla award); each goes into a nearby orb of its value where one can merge. */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int v = getExperienceValue(amount);
            amount -= v;
            int id = level.f_46441_.m_188503_(40);
            AABB box = new AABB(pos.f_82479_ - 0.5, pos.f_82480_ - 0.5, pos.f_82481_ - 0.5, pos.f_82479_ + 0.5, pos.f_82480_ + 0.5, pos.f_82481_ + 0.5);
            List<ExperienceOrb> near = level.m_6443_(ExperienceOrb.class, box, o -> canMerge(o, id, v));
            if (near.isEmpty()) level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, v));
            else near.get(0).f_147072_++;
        }
    }

    /** The largest vanilla orb size not above the XP (vanilla getExperienceValue). */
    public static int getExperienceValue(int xp) {
        for (int v : new int[]{2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3}) if (xp >= v) return v;
        return 1;
    }

    /** Vanilla canMerge: a live orb of the same value whose id is a multiple of 40 away. */
    private static boolean canMerge(ExperienceOrb orb, int id, int value) {
        return !orb.m_213877_() && (orb.m_19879_() - id) % 40 == 0 && orb.value == value;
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

    /** One tick: as Entity, then drifts by its motion, which decays by 2 %; every 20 ticks merges the orbs it can within half a block. */
    @Override
    public void tick() {
        super.tick();
        setPos(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
        m_20256_(m_20184_().m_82490_(0.98));
        if (f_19797_ % 20 == 1 && m_9236_() instanceof ServerLevel level)
            level.m_6443_(ExperienceOrb.class, m_20191_().m_82400_(0.5), o -> o != this && canMerge(o, m_19879_(), value)).forEach(this::merge);
    }
}
