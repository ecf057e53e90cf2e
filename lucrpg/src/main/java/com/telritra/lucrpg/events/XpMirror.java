/*
 * Copies the amount of each XP orb a server player picks up into RPG XP through
 * RpgService.awardXp. Orbs that RpgOrbUtil.isRpgOrb flags are skipped, and so are orbs whose
 * m_20801_ amount is zero or less.
 */
package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.svc.RpgService;
import com.telritra.lucrpg.util.RpgOrbUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class XpMirror {

    @SubscribeEvent
    public void onPickupXp(PlayerXpEvent.PickupXp e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;

        ExperienceOrb orb = e.getOrb();
        if (orb == null) return;

        if (RpgOrbUtil.isRpgOrb(orb)) return;

        int amount = orb.m_20801_();
        if (amount <= 0) return;

        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
            RpgService.awardXp(sp, rpg, amount);
        });
    }
}
