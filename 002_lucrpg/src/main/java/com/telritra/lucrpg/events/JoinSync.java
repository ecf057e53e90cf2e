package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.svc.StatApplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JoinSync {
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
                PlayerRpgData d = (PlayerRpgData) cap;
                StatApplier.apply(sp, d);
                Network.sendStats(sp, d);
            });
        }
    }
}
