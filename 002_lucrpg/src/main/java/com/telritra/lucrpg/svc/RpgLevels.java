package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;

/**
 * RPG level curve and level-up handling.
 */
public final class RpgLevels {
  private RpgLevels() {}

  /** Max level cap. */
  public static int hardCap() { return 200; }

  /** Makes sure the XP window cache is valid, recalculating it if not. */
  public static void ensureWindow(PlayerRpgData d) {
    if (d.xpWindowHi <= 0 || d.xpWindowHi <= d.xpWindowLo) {
      recalcWindow(d);
    }
  }

  /** Recalculate xpWindowLo/xpWindowHi based on current level. */
  public static void recalcWindow(PlayerRpgData d) {
    d.xpWindowLo = xpForLevel(d.level);
    d.xpWindowHi = xpForLevel(d.level + 1);
  }

  /** Total RPG XP required to reach a given level (starting at 1). */
  public static int xpForLevel(int lvl) {
    int xp = 0;
    for (int i = 1; i < lvl; i++) xp += xpPerLevel(i);
    return xp;
  }

  /** RPG XP needed to go from (level) to (level+1). */
  public static int xpPerLevel(int level) {
    if (level >= 90) return 1400;
    if (level >= 80) return 1350;
    if (level >= 70) return 1300;
    if (level >= 60) return 1200;
    if (level >= 50) return 1100;
    if (level >= 46) return 1000;

    return 80 + (level * 20);
  }

  /** Levels up as many times as XP allows. Returns number of levels gained. */
  public static int tryLevelUpAll(PlayerRpgData d) {
    ensureWindow(d);
    int gained = 0;

    while (d.level < hardCap() && d.xp >= d.xpWindowHi) {
      d.level++;
      d.points += 10;
      gained++;

      recalcWindow(d);
      d.dirty = true;
    }

    return gained;
  }
}
