package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.svc.RpgService;
import com.telritra.lucrpg.util.RpgOrbUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Intercepts XP pickup events for orbs recognised by {@link RpgOrbUtil#isRpgOrb} and routes
 * their value through {@link RpgService#awardXp} as RPG XP.
 *
 * The event is cancelled and the orb discarded so the player gets no vanilla XP on top.
 */
public class PickupRpgOrb {

    /**
     * HIGHEST priority makes this run before lower-priority listeners of the pickup, so they see
     * the cancellation.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPickupXp(PlayerXpEvent.PickupXp e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        ExperienceOrb orb = e.getOrb();
        if (orb == null) return;
        if (!RpgOrbUtil.isRpgOrb(orb)) return;

        // Total RPG XP is the per-orb value times the number of orbs merged into this entity.
        int rpgXp = RpgOrbUtil.rpgXpFromOrbValue(orb.m_20801_()) * RpgOrbUtil.stackCount(orb);
        if (rpgXp > 0) {
            sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                RpgService.awardXp(sp, d, rpgXp);
            });
        }
        // Cancelled and discarded even when the amount is zero or the capability is absent, so a
        // recognised orb never grants vanilla XP.
        e.setCanceled(true);
        orb.m_146870_();
    }
}
