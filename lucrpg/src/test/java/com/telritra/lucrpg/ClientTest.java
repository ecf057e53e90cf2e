package com.telritra.lucrpg;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.SinglePlayer;

/** Client-side input and rendering for the client tests: keys, the open screen, the HUD. */
abstract class ClientTest extends SessionTest {

    /** The client shows no screen and no Shift is held when a test starts or ends. */
    @BeforeEach
    @AfterEach
    void clientAtRest() {
        // Closes any screen left open so that one test's state cannot leak into the next.
        mc().m_91152_(null);
        Screen.shiftDown = false;
    }

    static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    /** A key held down for one client tick, then released. */
    static void press(SinglePlayer s, int glfwKey) {
        KeyMapping.keyPress(glfwKey, true);
        // The key is seen down for exactly one tick, so key handlers fire once.
        s.tick();
        KeyMapping.keyPress(glfwKey, false);
    }

    /** A command typed by the local player (without the slash). */
    static void command(SinglePlayer s, String command) {
        s.localPlayer.f_108617_.m_246623_(command);
    }

    static void ticks(SinglePlayer s, int n) {
        for (int i = 0; i < n; i++) s.tick();
    }

    /** Renders the open screen once with the mouse at (mx, my): the texts it drew. */
    static List<GuiGraphics.Text> screen(int mx, int my) {
        GuiGraphics g = new GuiGraphics(mc(), mc().m_91269_().m_110104_());
        // Drawn with partial tick 0.
        mc().f_91080_.m_88315_(g, mx, my, 0f);
        return g.drawn;
    }

    /** Renders the HUD once, after the vanilla health overlay: the texts it drew, plain. */
    static List<String> hud() {
        return plain(hudDrawn());
    }

    /** Renders the HUD once, after the vanilla health overlay: the texts it drew, with their positions. */
    static List<GuiGraphics.Text> hudDrawn() {
        GuiGraphics g = new GuiGraphics(mc(), mc().m_91269_().m_110104_());
        // Only handlers listening for the Post event of the health overlay draw here.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, VanillaGuiOverlay.PLAYER_HEALTH.type()));
        return g.drawn;
    }

    static List<String> plain(List<GuiGraphics.Text> drawn) {
        return drawn.stream().map(GuiGraphics.Text::plain).toList();
    }

    /** Where the open screen draws this text (first one; mouse away). */
    static GuiGraphics.Text at(String text) {
        // With the mouse at (0,0), hover text stays out of the lookup. Only the first match
        // counts, so a label drawn twice resolves to its first drawing.
        return screen(0, 0).stream().filter(t -> t.plain().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + text));
    }

    /** A left click, pressed and released at (x, y). */
    static void click(double x, double y) {
        // Both press and release go to the screen, since a widget may act on either.
        mc().f_91080_.m_6375_(x, y, 0);
        mc().f_91080_.m_6348_(x, y, 0);
    }

    /** A left click on the text the open screen draws. */
    static void click(String text) {
        GuiGraphics.Text t = at(text);
        // One pixel inside the text's top-left corner, so the click lands on the text.
        click(t.x() + 1, t.y() + 1);
    }
}
