package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgGlideInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Sends glide start/stop packets to the server based on client input.
 * Only activates when the player is holding jump while airborne and has spentGlide > 0
 * per the last-received sync snapshot.
 */
public class GlideInputHandler {

    private boolean wasGliding = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null) return;
        // Don't glide while a screen is open
        if (mc.f_91080_ != null) {
            if (wasGliding) {
                sendGlide(false);
                wasGliding = false;
            }
            return;
        }

        LocalPlayer p = mc.f_91074_;
        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (d == null || d.spentGlide <= 0) {
            if (wasGliding) { sendGlide(false); wasGliding = false; }
            return;
        }

        boolean holdingJump = mc.f_91066_.f_92089_.m_90857_();
        boolean airborne = !p.m_20096_()
                && !p.m_20069_()
                && !p.m_20077_()
                && !p.m_21255_()
                && !p.m_150110_().f_35935_;
        boolean ridingMount = p.m_20159_();

        if (holdingJump && airborne && !ridingMount) {
            sendGlide(true);
            wasGliding = true;
        } else if (wasGliding) {
            sendGlide(false);
            wasGliding = false;
        }
    }

    private void sendGlide(boolean enabled) {
        if (Network.CH != null) {
            Network.CH.sendToServer(new MsgGlideInput(enabled));
        }
    }
}
