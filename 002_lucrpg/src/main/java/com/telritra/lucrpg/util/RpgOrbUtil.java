package com.telritra.lucrpg.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Central place for:
 *
 * RPG XP -> Vanilla orb value
 * Orb value -> RPG XP
 * Custom orb tagging (so we only interfere with our own orbs)
 * Spawning
 */
public final class RpgOrbUtil {
private RpgOrbUtil() {}

public static final String TAG_RPG = "lucrpg_rpg_xp";

/**
 * How many Vanilla orb value units represent 1 RPG XP.
 */
public static final int VALUE_SCALE = 4;

/** Returns true if this orb is one of ours (has our tag). */
public static boolean isRpgOrb(ExperienceOrb orb) {
  return orb != null && orb.m_19880_().contains(TAG_RPG);
}

/** Converts an orb's vanilla value into our RPG XP amount (at least 1 for a positive value). */
public static int rpgXpFromOrbValue(int orbValue) {
  if (orbValue <= 0) return 0;
  int xp = orbValue / VALUE_SCALE;
  return Math.max(1, xp);
}

/** Converts RPG XP into the vanilla orb value. */
public static int orbValueFromRpgXp(int rpgXp) {
  if (rpgXp <= 0) return 0;
  return rpgXp * VALUE_SCALE;
}

/** Returns the texture path for a given RPG XP amount (1/5/10 buckets). */
public static ResourceLocation textureForRpgXp(int rpgXp) {
  if (rpgXp >= 10) return new ResourceLocation("lucrpg", "textures/items/orb_10.png");
  if (rpgXp >= 5)  return new ResourceLocation("lucrpg", "textures/items/orb_5.png");
  return new ResourceLocation("lucrpg", "textures/items/orb_1.png");
}

/**
 * Spawns one orb with the given RPG XP amount.
 * The orb is tagged so only our orbs get consolidated.
 */
public static void spawnRpgOrb(ServerLevel level, BlockPos pos, int rpgXpAmount) {
  if (level == null || pos == null || rpgXpAmount <= 0) return;

  RandomSource r = level.f_46441_;

  double x = pos.m_123341_() + 0.5D + (r.m_188500_() - 0.5D) * 0.35D;
  double y = pos.m_123342_() + 0.6D + (r.m_188500_() - 0.5D) * 0.20D;
  double z = pos.m_123343_() + 0.5D + (r.m_188500_() - 0.5D) * 0.35D;

  int orbValue = orbValueFromRpgXp(rpgXpAmount);

  ExperienceOrb orb = new ExperienceOrb(level, x, y, z, orbValue);
  orb.m_20049_(TAG_RPG);
  level.m_7967_(orb);
}

/**
 * Spawns N separate 1-RPG-XP orbs around the position.
 */
public static void spawnOneXpOrbs(ServerLevel level, BlockPos pos, int count) {
  if (level == null || pos == null || count <= 0) return;
  for (int i = 0; i < count; i++) {
    spawnRpgOrb(level, pos, 1);
  }
}

/**
 * Consolidates nearby RPG orbs: removes them and respawns their total RPG XP
 * split by RpgOrbValues.split1051.
 *
 * Only consolidates our RPG orbs (tagged), so it will not touch vanilla/other mod orbs.
 */
public static void consolidateNearby(ServerLevel level, BlockPos pos, double radiusBlocks) {
  if (level == null || pos == null) return;
  if (radiusBlocks <= 0.0D) radiusBlocks = 1.75D;

  Vec3 c = Vec3.m_82512_(pos);
  AABB box = new AABB(c, c).m_82400_(radiusBlocks);

  List<ExperienceOrb> orbs = level.m_6443_(ExperienceOrb.class, box, RpgOrbUtil::isRpgOrb);
  if (orbs.size() <= 1) return;

  // Merge at most 100 orbs at once
  if (orbs.size() > 100) orbs = orbs.subList(0, 100);

  int totalRpg = 0;
  for (ExperienceOrb o : orbs) {
    totalRpg += rpgXpFromOrbValue(o.m_20801_());
  }
  if (totalRpg <= 0) return;

  // Remove the old orbs
  for (ExperienceOrb o : orbs) {
    o.m_146870_();
  }

  // Spawn the replacement orbs
  for (int v : RpgOrbValues.split1051(totalRpg)) {
    spawnRpgOrb(level, pos, v);
  }
}
}
