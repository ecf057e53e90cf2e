/*
 * Extends the common setup with client-only listeners: init first runs the shared registrations,
 * then registers HUD, floating text, input and quest handlers on the Forge event bus.
 */
package com.telritra.lucrpg.proxy;

import com.telritra.lucrpg.client.BottomCueOverlay;
import com.telritra.lucrpg.client.FloatingTextClient;
import com.telritra.lucrpg.client.GlideInputHandler;
import com.telritra.lucrpg.client.HudOverlay;
import com.telritra.lucrpg.client.JumpBoostClient;
import com.telritra.lucrpg.client.KeyInputHandler;
import com.telritra.lucrpg.client.ThresholdCueTicker;
import com.telritra.lucrpg.client.quests.ClientQuestLifecycle;

import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {
    @Override
    public void init() {
        // Calling super first keeps the shared handlers registered on the client too; dropping it
        // would leave the client without them.
        super.init();
        // Client-side handlers on the Forge event bus.
        MinecraftForge.EVENT_BUS.register(new HudOverlay());
        MinecraftForge.EVENT_BUS.register(new FloatingTextClient());
        MinecraftForge.EVENT_BUS.register(new ThresholdCueTicker());
        MinecraftForge.EVENT_BUS.register(new KeyInputHandler());
        MinecraftForge.EVENT_BUS.register(new BottomCueOverlay());
        MinecraftForge.EVENT_BUS.register(new GlideInputHandler());
        MinecraftForge.EVENT_BUS.register(new JumpBoostClient());
        // Each handler is a fresh instance, so calling init twice registers duplicates.
        MinecraftForge.EVENT_BUS.register(new ClientQuestLifecycle());
    }
}
