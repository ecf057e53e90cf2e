/*
 * On login, repairs the player's RPG XP window when its stored bounds are unusable, then reapplies
 * stat effects and sends the stats to the client.
 */
package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.svc.RpgLevels;
import com.telritra.lucrpg.svc.StatApplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** On join, ensure cap window math is current and sync the client. */
public class JoinSync {
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            // An inverted or empty window, or a negative low bound, triggers a recalculation. The
            // xp value is then raised to the new low bound and the data marked dirty.
            if (d.xpWindowHi <= d.xpWindowLo || d.xpWindowLo < 0) {
                RpgLevels.recalcWindow(d);
                if (d.xp < d.xpWindowLo) d.xp = d.xpWindowLo;
                d.dirty = true;
            }
            // Re-apply stats from the persisted cap.
            StatApplier.apply(sp, d);
            Network.sendStats(sp, d);
        });
    }
}
