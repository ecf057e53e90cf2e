/*
 * Presses each of the mod's keys G, H and N for one client tick in a fresh session and checks its
 * effect: G opens GuiMain, H flips the HUD through the client config and ClientState, and N
 * changes the night-vision flag in the server's player data. The config value and ClientState flag
 * are static and shared, so they are restored after each test.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.gui.GuiMain;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The mod's keys, pressed for a client tick. */
class KeysTest extends ClientTest {

    /**
     * Runs after every test, including failed ones, so a test that leaves the HUD off cannot blank
     * the HUD that later tests read.
     */
    @AfterEach
    void hudBackOn() {
        LucRpgClientConfig.HUD_ENABLED.set(true);
        ClientState.overlayEnabled = true;
    }

    @Test
    void gOpensTheScreen() {
        SinglePlayer s = start("Keys");
        assertNull(mc().f_91080_);
        press(s, GLFW_KEY_G);
        assertInstanceOf(GuiMain.class, mc().f_91080_);
    }

    @Test
    void hTurnsTheHudOffAndOnThroughTheClientConfig() {
        SinglePlayer s = start("Keys");
        s.tick();
        // "1" is the level number that the HUD draws for a new player.
        assertTrue(hud().contains("1"));
        press(s, GLFW_KEY_H);
        assertFalse(LucRpgClientConfig.HUD_ENABLED.get());
        assertFalse(ClientState.overlayEnabled);
        assertTrue(hud().isEmpty());
        press(s, GLFW_KEY_H);
        assertTrue(LucRpgClientConfig.HUD_ENABLED.get());
        assertTrue(hud().contains("1"));
    }

    @Test
    void nTogglesNightVisionOnTheServer() {
        SinglePlayer s = start("Keys");
        press(s, GLFW_KEY_N);
        assertFalse(data(s, "Keys").nightVisionOn);
    }
}
