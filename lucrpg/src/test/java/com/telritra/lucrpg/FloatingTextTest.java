/*
 * Checks the client's in-world combat text. Two server actions each produce a float, and world
 * captures what the level-stage render draws, so the test can read the raw strings, their centred
 * x and when they vanish.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSpendStat;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Each combat float the server sends is drawn in the world, centred, for 30 ticks. */
class FloatingTextTest extends ClientTest {

    static List<GuiGraphics.Text> world() {
        Font font = mc().f_91062_;
        // Clearing first keeps earlier frames out, and the copy stops later draws from changing
        // the result.
        font.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack()));
        return List.copyOf(font.drawn);
    }

    @Test
    void combatFloatsShowWithoutFormattingForThirtyTicks() {
        SinglePlayer s = start("Floaty");
        ticks(s, 30);
        assertTrue(world().isEmpty());
        command(s, "lrpg grantpoints Floaty 5");
        // Spending on HP and asking for a reset at level 1 give the two floats checked below.
        Network.CH.sendToServer(new MsgSpendStat(RpgStats.HP, 3));
        Network.CH.sendToServer(new MsgResetStats());
        s.tick();
        List<GuiGraphics.Text> texts = world();
        assertEquals(List.of("+2 HP", "Need level 6+ to reset"), texts.stream().map(GuiGraphics.Text::raw).toList());
        // Centred on the anchor: x is minus half the text's width.
        for (GuiGraphics.Text t : texts) assertEquals(-mc().f_91062_.m_92895_(t.raw()) / 2, t.x());
        // The delivering tick plus 28 more keep both floats drawn; the next tick, the thirtieth,
        // removes them.
        ticks(s, 28);
        assertEquals(2, world().size());
        s.tick();
        assertTrue(world().isEmpty());
    }
}
