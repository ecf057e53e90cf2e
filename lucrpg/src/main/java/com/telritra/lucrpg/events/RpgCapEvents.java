package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgGlideInput;
import com.telritra.lucrpg.svc.StatApplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Attach the player RPG capability and carry it over player transitions. */
public class RpgCapEvents {

    @SubscribeEvent
    public void attachCaps(AttachCapabilitiesEvent<Entity> e) {
        if (e.getObject() instanceof Player) {
            e.addCapability(CapRpg.ID, new CapRpg.Provider());
        }
    }

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone e) {
        // Copy our cap onto the new player; the old player's caps must be revived to read it.
        e.getOriginal().reviveCaps();
        try {
            e.getOriginal().getCapability(CapRpg.PLAYER_RPG).ifPresent(oldData -> {
                e.getEntity().getCapability(CapRpg.PLAYER_RPG).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                    // The copied data counts as changed for the new player object.
                    newData.dirty = true;
                    // Re-apply stats + re-sync the client.
                    if (e.getEntity() instanceof ServerPlayer sp) {
                        StatApplier.apply(sp, newData);
                        Network.sendStats(sp, newData);
                    }
                });
            });
        } finally {
            // Runs in finally so the old player's capabilities are invalidated again even if the
            // copy throws.
            e.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public void onGameModeChange(PlayerEvent.PlayerChangeGameModeEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            // Deferred to the server task queue, so the stat update runs after the game mode
            // switch has taken effect.
            sp.m_20194_().execute(() -> {
                StatApplier.apply(sp, d);
                Network.sendStats(sp, d);
            });
        });
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        Player p = e.getEntity();
        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            // Flags the data as changed on the way out.
            d.dirty = true;
        });
        // Drop any glide-input memory for this player so a future reconnect (new object,
        // same UUID) starts clean instead of inheriting stale input state.
        MsgGlideInput.clearState(p.m_20148_());
    }

    /** Clear glide-input state on respawn and dimension change. */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        // Respawn creates a new player object with the same UUID, so old glide input is dropped.
        MsgGlideInput.clearState(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        MsgGlideInput.clearState(e.getEntity().m_20148_());
    }
}
