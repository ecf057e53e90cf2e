package com.telritra.lucrpg.client;

import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.gui.GuiHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KeyInputHandler {

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;

        if (Keys.OPEN_GUI != null && Keys.OPEN_GUI.m_90859_()) {
            if (mc.f_91080_ == null){
                GuiHandler.openClientGui();
            }
        }

        if (Keys.TOGGLE_OVERLAY != null && Keys.TOGGLE_OVERLAY.m_90859_()) {
            // Flip in config AND mirror to the in-memory field for instant effect.
            boolean newVal = !LucRpgClientConfig.HUD_ENABLED.get();
            LucRpgClientConfig.HUD_ENABLED.set(newVal);
            com.telritra.lucrpg.client.ClientState.overlayEnabled = newVal;
        }
    }
}
