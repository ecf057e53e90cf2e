package com.telritra.lucrpg.events;

import com.telritra.lucrpg.util.RpgOrbUtil;
import com.telritra.lucrpg.util.RpgOrbValues;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DropXpToRpgOrbs {

    /**
     * Hoe krachtig de RPG-orbs zijn t.o.v. XP.
     * 1.0 = 1:1, 2.0 = x2, 4.0 = x4, ...
     */
    private static final double RPG_FRACTION = 4.0D;
    private static final int MAX_ORBS = 20;

    @SubscribeEvent
    public void onXpDrop(LivingExperienceDropEvent e) {
        if (!(e.getAttackingPlayer() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return; // Creative/Spectator -> geen orbs
        if (!(sp.m_9236_() instanceof ServerLevel level)) return;

        int xp = e.getDroppedExperience();
        if (xp <= 0) return;

        int rpg = (int) Math.floor(xp * RPG_FRACTION);
        if (rpg <= 0) return;

        BlockPos pos = e.getEntity().m_20183_();

        List<Integer> denominations = RpgOrbValues.split1051(rpg);
        int count = 0;
        int remainder = 0;
        for (int v : denominations) {
            if (count < MAX_ORBS) {
                RpgOrbUtil.spawnRpgOrb(level, pos, v);
                count++;
            } else {
                remainder += v; // tail sommeren
            }
        }
        if (remainder > 0) {
            RpgOrbUtil.spawnRpgOrb(level, pos, remainder); // grote tail-orb
        }
    }
}
