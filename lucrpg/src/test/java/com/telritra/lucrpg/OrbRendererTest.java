/*
 * Spawns the orbs from one kill plus one separately made orb, renders each through the client's
 * EntityRenderDispatcher, and maps each orb's value to the render type name and texture it was
 * drawn with. The kill's orbs, of values 4, 20 and 40, get the mod's orb_1, orb_5 and orb_10
 * textures in a cutout render type. The orb of 3 keeps the vanilla texture and render type.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.client.render.LucRpgXpOrbRenderer;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Experience orbs render through LucRpgXpOrbRenderer, which picks the texture by the orb's value. */
class OrbRendererTest extends ClientTest {

    static String texture(EntityRenderDispatcher erd, ExperienceOrb orb) {
        // Reads only the first render type that the orb was drawn into.
        RenderType type = erd.render(orb, 0f).buffers.keySet().iterator().next();
        return type.name + " " + type.texture;
    }

    @Test
    void orbsFromAKillRenderWithTheTextureOfTheirValue() {
        SinglePlayer s = start("Orby");
        ServerPlayer p = s.player("Orby");
        ServerLevel level = (ServerLevel) p.m_9236_();
        Mob zombie = new Mob(EntityType.ZOMBIE, level);
        zombie.setPos(3, 64, 3);
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(zombie, p, 4)); // 16 RPG XP: 10 + 5 + 1
        EntityRenderDispatcher erd = mc().m_91290_();
        Map<Integer, String> byValue = new TreeMap<>();
        // Collects every orb within 2 blocks of the zombie's bounding box, which is where the
        // kill's orbs spawn.
        for (ExperienceOrb orb : level.m_6443_(ExperienceOrb.class, zombie.m_20191_().m_82400_(2), o -> true)) {
            assertInstanceOf(LucRpgXpOrbRenderer.class, erd.getRenderer(orb));
            // An orb's value is four times its RPG XP, so the kill's 10, 5 and 1 are keyed as 40,
            // 20 and 4.
            byValue.put(orb.m_20801_(), texture(erd, orb));
        }
        // An orb of 3 made directly rather than by a kill keeps the vanilla look.
        byValue.put(3, texture(erd, new ExperienceOrb(level, 0, 64, 0, 3)));
        assertEquals(Map.of(
                3, "item_entity_translucent_cull minecraft:textures/entity/experience_orb.png",
                4, "entity_cutout_no_cull lucrpg:textures/items/orb_1.png",
                20, "entity_cutout_no_cull lucrpg:textures/items/orb_5.png",
                40, "entity_cutout_no_cull lucrpg:textures/items/orb_10.png"), byValue);
    }
}
