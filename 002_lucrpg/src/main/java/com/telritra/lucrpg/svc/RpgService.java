package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Core RPG XP service.
 */
public final class RpgService {
  private RpgService() {}

  public static void awardXp(ServerPlayer p, PlayerRpgData d, int amount) {
    if (p == null || d == null) return;
    if (amount <= 0) return;

    // Creative/spectator = no RPG progression gain
    if (p.m_7500_() || p.m_5833_()) return;

    d.xp += amount;
    d.dirty = true;

    RpgLevels.ensureWindow(d);
    int gained = RpgLevels.tryLevelUpAll(d);
    if (gained > 0) {
      // Toast each level gained
      for (int lvl = d.lastToastLevel + 1; lvl <= d.level; lvl++) {
        Network.toastLevel(p, lvl);
      }
      d.lastToastLevel = d.level;
      StatApplier.apply(p, d);
    }

    // Always send latest stats to client
    Network.sendStats(p, d);
  }
}
