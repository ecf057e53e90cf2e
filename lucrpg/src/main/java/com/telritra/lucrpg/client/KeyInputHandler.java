/*
 * Polls the three LucRPG key mappings at the END phase of each client tick, and opens the client
 * GUI, flips the HUD config flag, or asks the server to toggle night vision.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.gui.GuiHandler;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgToggleNightVision;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KeyInputHandler {

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;

        // The Keys fields stay null until their registration event runs, hence the null checks;
        // the GUI opens only while mc.f_91080_ is null.
        if (Keys.OPEN_GUI != null && Keys.OPEN_GUI.m_90859_()) {
            if (mc.f_91080_ == null) GuiHandler.openClientGui();
        }

        if (Keys.TOGGLE_OVERLAY != null && Keys.TOGGLE_OVERLAY.m_90859_()) {
            // The config value and ClientState.overlayEnabled are written together so both hold
            // the same flag.
            boolean newVal = !LucRpgClientConfig.HUD_ENABLED.get();
            LucRpgClientConfig.HUD_ENABLED.set(newVal);
            ClientState.overlayEnabled = newVal;
        }

        if (Keys.TOGGLE_NIGHT_VISION != null && Keys.TOGGLE_NIGHT_VISION.m_90859_()) {
            if (mc.f_91080_ == null && Network.CH != null) {
                Network.CH.sendToServer(new MsgToggleNightVision());
            }
        }
    }
}
