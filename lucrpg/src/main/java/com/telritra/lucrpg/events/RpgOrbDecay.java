package com.telritra.lucrpg.events;

import com.telritra.lucrpg.util.RpgOrbUtil;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Despawns RPG XP orbs once MAX_AGE_TICKS have passed since the spawn-time tag
 * saved in orb.getPersistentData(). Orbs without the tag are tagged on first
 * sight and expire MAX_AGE_TICKS after that.
 */
public class RpgOrbDecay {

    // NBT key holding the orb's spawn tick
    public static final String NBT_SPAWN_TIME = "lucrpg_spawn_t";

    // Despawn max age: 5 minutes = 20 ticks/sec * 60 sec * 5 min = 6000 ticks
    public static final long MAX_AGE_TICKS = 20L * 60L * 5L;

    // How often we perform checks (server ticks). Keep low cost.
    private static final int CHECK_INTERVAL_TICKS = 100; // ~5 seconds

    // Large box for querying orbs; x/z huge, y reasonably bounded to reduce scan area
    private static final AABB WORLD_BOX = new AABB(-30_000_000, -2048, -30_000_000,
            30_000_000, 2048, 30_000_000);

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent e) {
        // Level ticks fire in both START and END phases; handling only END keeps each check to one
        // run per tick.
        if (e.phase != TickEvent.Phase.END) return;
        // Only server levels are handled, so clients never despawn orbs.
        if (!(e.level instanceof ServerLevel sl)) return;

        // Run the check at intervals to avoid heavy per-tick overhead
        if ((sl.m_46467_() % CHECK_INTERVAL_TICKS) != 0) return;

        long now = sl.m_46467_();

        // Query only experience orbs; filter by our helper to identify RPG-owned orbs
        List<ExperienceOrb> orbs = sl.m_6443_(ExperienceOrb.class, WORLD_BOX,
                RpgOrbUtil::isRpgOrb);

        // Orbs outside WORLD_BOX, such as those above y 2048, are never listed here and never
        // decay.
        for (ExperienceOrb orb : orbs) {
            CompoundTag data = orb.getPersistentData();

            // If orb has not been tagged yet,
            // tag it now so it will be removed MAX_AGE_TICKS after this tick.
            if (!data.m_128441_(NBT_SPAWN_TIME)) {
                data.m_128356_(NBT_SPAWN_TIME, now);
                // A freshly tagged orb has age 0, so there is nothing to check until a later pass.
                continue;
            }

            // Read the saved spawn time and determine age relative to now.
            long spawnTime = data.m_128454_(NBT_SPAWN_TIME);
            // Tags set here fall on check ticks, so an orb tagged at tick 1000 is removed on the
            // check at tick 7000.
            if ((now - spawnTime) >= MAX_AGE_TICKS) {
                orb.m_146870_(); // despawn explicitly
            }
        }
    }
}
