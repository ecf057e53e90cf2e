/*
 * Registers the client-only LucRPG key mappings on the mod event bus and swaps in a custom
 * experience-orb renderer. The three KeyMapping fields stay null until register runs, which is why
 * KeyInputHandler and HudOverlay null-check them before reading.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.render.LucRpgXpOrbRenderer;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "lucrpg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Keys {

    public static KeyMapping OPEN_GUI;
    public static KeyMapping TOGGLE_OVERLAY;
    public static KeyMapping TOGGLE_NIGHT_VISION;

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent e) {
        // The mappings start bound to G, H and N and share the key.categories.lucrpg category;
        // they are created and registered in this one event.
        OPEN_GUI              = new KeyMapping("key.lucrpg.open_gui",           GLFW.GLFW_KEY_G, "key.categories.lucrpg");
        TOGGLE_OVERLAY        = new KeyMapping("key.lucrpg.toggle_overlay",     GLFW.GLFW_KEY_H, "key.categories.lucrpg");
        TOGGLE_NIGHT_VISION   = new KeyMapping("key.lucrpg.toggle_night_vision",GLFW.GLFW_KEY_N, "key.categories.lucrpg");
        e.register(OPEN_GUI);
        e.register(TOGGLE_OVERLAY);
        e.register(TOGGLE_NIGHT_VISION);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // Every experience orb entity is drawn with LucRpgXpOrbRenderer rather than the renderer
        // normally used for that type.
        e.registerEntityRenderer(EntityType.EXPERIENCE_ORB, LucRpgXpOrbRenderer::new);
    }
}
