package com.telritra.lucrpg.util;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * RPG XP orb helpers.
 *
 * Orbs are tagged to distinguish them from vanilla orbs, and nearby orbs can be merged and
 * re-split into 10/5/1 denominations.
 */
public final class RpgOrbUtil {
    private RpgOrbUtil() {}

    public static final String TAG_RPG = "lucrpg_rpg_xp";

    /**
     * Orb value scale: vanilla orb value is treated as (4 * rpgXpAmount).
     * Textures are chosen by RPG XP amount, while the orb value is set for vanilla.
     */
    public static final int VALUE_SCALE = 4;

    public static boolean isRpgOrb(ExperienceOrb orb) {
        return orb != null && orb.m_19880_().contains(TAG_RPG);
    }

    /**
     * Heuristic guard: our encoding always produces orb values that are positive multiples of
     * {@link #VALUE_SCALE}, so such orbs are treated as "likely ours". Orbs with other values
     * (e.g., 3) are not interpreted as RPG orbs.
     */
    public static boolean looksLikeRpgOrb(ExperienceOrb orb) {
        // Vanilla orbs whose value is a multiple of 4 also pass. A value of 8 passes, while 3 and
        // 0 fail.
        return orb != null && orb.m_20801_() > 0 && (orb.m_20801_() % VALUE_SCALE) == 0;
    }

    /**
     * Reads the hidden stack count used by ExperienceOrb stacking.
     * Uses the SRG field name f_147072_.
     */
    private static final Field COUNT_FIELD = findCountField();

    private static Field findCountField() {
        try {
            // A failed lookup leaves COUNT_FIELD null, and stackCount then reports 1 for every
            // orb.
            return ObfuscationReflectionHelper.findField(ExperienceOrb.class, "f_147072_");
        } catch (final Throwable ignored) {
            return null;
        }
    }

    /** Returns stack count (>=1). */
    public static int stackCount(ExperienceOrb orb) {
        if (COUNT_FIELD == null || orb == null) return 1;
        try {
            // Clamped so a zero or negative count still counts the orb once.
            return Math.max(1, COUNT_FIELD.getInt(orb));
        } catch (Throwable ignored) {
            return 1;
        }
    }

    // --- conversions ---

    /** Converts orb value (vanilla orb count) to rpg xp amount. */
    public static int rpgXpFromOrbValue(int orbValue) {
        if (orbValue <= 0) return 0;
        // Floor division with a minimum of 1, so 1->1, 4->1, 5->1, 8->2...
        int v = orbValue / VALUE_SCALE;
        return Math.max(1, v);
    }

    /** Converts rpg xp amount to orb value (vanilla orb count). */
    public static int orbValueFromRpgXp(int rpgXp) {
        if (rpgXp <= 0) return 0;
        // Round trip with rpgXpFromOrbValue: 3 becomes 12 and converts back to 3.
        return rpgXp * VALUE_SCALE;
    }

    // --- visuals ---

    public static ResourceLocation textureForRpgXp(int rpgXp) {
        // Thresholds go by RPG XP: 12 uses orb_10, 7 uses orb_5 and 4 uses orb_1.
        if (rpgXp >= 10) return new ResourceLocation("lucrpg", "textures/items/orb_10.png");
        if (rpgXp >= 5)  return new ResourceLocation("lucrpg", "textures/items/orb_5.png");
        return new ResourceLocation("lucrpg", "textures/items/orb_1.png");
    }

    // --- spawning/splitting ---

    /** Spawns a single RPG orb at block center with a small random offset. */
    public static void spawnRpgOrb(ServerLevel level, BlockPos pos, int rpgXpAmount) {
        if (level == null || pos == null) return;
        if (rpgXpAmount <= 0) return;

        RandomSource r = level.f_46441_;
        // The orb lands within 0.175 of the block centre horizontally and 0.5 to 0.7 above the
        // block's base.
        double x = pos.m_123341_() + 0.5 + (r.m_188500_() - 0.5) * 0.35;
        double y = pos.m_123342_() + 0.60 + (r.m_188500_() - 0.5) * 0.20;
        double z = pos.m_123343_() + 0.5 + (r.m_188500_() - 0.5) * 0.35;

        ExperienceOrb orb = new ExperienceOrb(level, x, y, z, orbValueFromRpgXp(rpgXpAmount));
        // Tagged before the orb is added to the level, so isRpgOrb matches it as soon as it exists
        // there.
        orb.m_20049_(TAG_RPG);
        // Record the game tick the orb was spawned at
        orb.getPersistentData().m_128356_("lucrpg_spawn_t", level.m_46467_());

        level.m_7967_(orb);
    }

    /** Spawns the given number of RPG orbs worth 1 RPG XP each. */
    public static void spawnOneXpOrbs(ServerLevel level, BlockPos pos, int count) {
        if (level == null || pos == null || count <= 0) return;

        for (int i = 0; i < count; i++) {
            spawnRpgOrb(level, pos, 1);
        }
    }

    /**
     * Consolidates nearby RPG orbs into split stacks (10/5/1) based on total RPG XP, bounded work.
     *
     * @param radius area around pos; non-positive values fall back to 1.75.
     */
    public static void consolidateNearby(ServerLevel level, BlockPos pos, double radius) {
        if (level == null || pos == null) return;
        if (radius <= 0) radius = 1.75;

        Vec3 c = Vec3.m_82512_(pos);
        AABB box = new AABB(c, c).m_82400_(radius);

        List<ExperienceOrb> orbs = level.m_6443_(ExperienceOrb.class, box, RpgOrbUtil::isRpgOrb);
        // A single orb has nothing to merge with.
        if (orbs.size() <= 1) return;

        // Safety cap on the number of orbs processed
        if (orbs.size() > 100) {
            // Orbs past the first 100 are neither counted nor removed, so their XP stays where it
            // is.
            orbs = orbs.subList(0, 100);
        }

        int totalRpg = 0;
        for (ExperienceOrb rpgOrb : orbs) {
            // Each orb counts once per stack entry: value 8 with stack count 3 gives 6 RPG XP.
            totalRpg += rpgXpFromOrbValue(rpgOrb.m_20801_()) * stackCount(rpgOrb);
        }
        if (totalRpg <= 0) return;

        // Remove old orbs
        for (ExperienceOrb rpgOrb : orbs) {
            // The list was gathered before respawning, so the new orbs at pos are not merged again
            // in this call.
            rpgOrb.m_146870_();
        }

        // Respawn as split stack(s) at the center
        for (int amount : RpgOrbValues.split1051(totalRpg)) {
            spawnRpgOrb(level, pos, amount);
        }
    }

}
