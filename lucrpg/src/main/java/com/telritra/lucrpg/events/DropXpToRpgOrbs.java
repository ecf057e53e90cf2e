package com.telritra.lucrpg.events;

import com.telritra.lucrpg.util.RpgOrbUtil;
import com.telritra.lucrpg.util.RpgOrbValues;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * When a player kills a mob, spawns RPG XP orbs worth a multiple of the vanilla XP dropped.
 * The vanilla drop itself is left untouched.
 *
 * Uses {@link RpgOrbUtil#spawnRpgOrb} to spawn the orbs.
 */
public class DropXpToRpgOrbs {

    /** RPG XP granted per point of vanilla XP dropped. */
    private static final double RPG_XP_PER_VANILLA_XP = 4.0;

    /** Cap on number of orbs spawned per event. Beyond this we roll the remainder into one orb. */
    private static final int MAX_ORBS = 20;

    @SubscribeEvent
    public void onXpDrop(LivingExperienceDropEvent e) {
        // Only real server-side players count. Kills by other entities or fake players drop no RPG
        // orbs.
        if (!(e.getAttackingPlayer() instanceof ServerPlayer sp)) return;
        if (sp instanceof FakePlayer) return;
        if (sp.m_7500_() || sp.m_5833_()) return;        // creative/spectator -> no drops

        if (!(sp.m_9236_() instanceof ServerLevel level)) return;

        int xp = e.getDroppedExperience();
        // A zero or negative vanilla drop spawns nothing.
        if (xp <= 0) return;

        // Scales vanilla XP by 4 and rounds down. For example, 7 vanilla XP gives 28 RPG XP.
        int rpg = (int) Math.floor(xp * RPG_XP_PER_VANILLA_XP);
        if (rpg <= 0) return;

        // Orbs spawn at the killed entity's block position, not at the player.
        BlockPos pos = e.getEntity().m_20183_();

        // The first MAX_ORBS values each get their own orb. The remaining values are summed into
        // one extra orb, so one kill spawns at most 21 orbs.
        List<Integer> denominations = RpgOrbValues.split1051(rpg);

        int count = 0;
        int remainder = 0;
        for (int value : denominations) {
            if (count < MAX_ORBS) {
                RpgOrbUtil.spawnRpgOrb(level, pos, value);
                count++;
            } else {
                remainder += value;
            }
        }
        // The overflow orb exists only when the split produced more than MAX_ORBS values.
        if (remainder > 0) {
            RpgOrbUtil.spawnRpgOrb(level, pos, remainder);
        }
    }
}
