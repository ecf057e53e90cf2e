package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;

import com.telritra.lucrpg.client.BottomCueOverlay;
import com.telritra.lucrpg.client.ClientState;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The HUD's XP bar level, level-up banner, unspent-points cue and its reminders. */
class HudTest extends ClientTest {

    /**
     * The cue counts only when both of its lines are drawn.
     */
    static boolean cue(List<String> hud) {
        return hud.contains("Unspent skill points!") && hud.contains("Use [G]");
    }

    /** Whether the (pulsing) cue shows at some tick of one pulse period. */
    static boolean cueWithinPulse(SinglePlayer s) {
        // Eighty ticks is one pulse period. The cue can be hidden at any single tick, so a single
        // check is not enough.
        for (int i = 0; i < 80; i++) {
            s.tick();
            if (cue(hud())) return true;
        }
        return false;
    }

    /** A fresh session, after any banner of an earlier one is over. */
    static SinglePlayer session() {
        SinglePlayer s = start("Hud");
        // Sixty ticks outlast a banner left over from an earlier session.
        ticks(s, 60);
        return s;
    }

    @Test
    void levelToastShowsTheLevelThenTheBannerThenTheCue() {
        SinglePlayer s = session();
        assertFalse(hud().contains("LEVEL UP!"));
        // 300 XP takes a fresh player to level 3.
        command(s, "lrpg grantxp Hud 300");
        s.tick();                                 // the banner fades in from nothing
        List<String> hud = hud();
        assertTrue(hud.containsAll(List.of("3", "LEVEL UP!", "Level 3")), hud::toString);
        assertFalse(cue(hud), "the banner hides the cue");
        ticks(s, 60);
        assertFalse(hud().contains("LEVEL UP!"));
        assertTrue(cueWithinPulse(s));
    }

    @Test
    void aLevelRiseInTheSyncedSnapshotAloneShowsTheBanner() {
        SinglePlayer s = session();
        data(s, "Hud").level = 100;               // above any level an earlier session showed
        ClientState.lastLevelCueMs = 0;           // no toast in the last 3 s
        command(s, "lrpg grantpoints Hud 5");     // a sync, no toast
        ticks(s, 2);                              // seen, then fading in
        List<String> hud = hud();
        assertTrue(hud.containsAll(List.of("LEVEL UP!", "Level 100")), hud::toString);
    }

    @Test
    void theCueNeedsPointsAndNoOpenScreen() {
        SinglePlayer s = session();
        // With no unspent points, the cue never shows.
        assertFalse(cueWithinPulse(s));
        command(s, "lrpg grantpoints Hud 5");
        // With the screen open, the cue stays hidden even though points remain.
        press(s, GLFW_KEY_G);
        assertFalse(cueWithinPulse(s));
        mc().m_91152_(null);
        assertTrue(cueWithinPulse(s));
    }

    @Test
    void aDueReminderBringsTheCueBackWhileThePulseHidesIt() throws Exception {
        SinglePlayer s = session();
        command(s, "lrpg grantpoints Hud 5");
        assertTrue(cueWithinPulse(s));
        // Ticks until the pulse hides the cue. The loop gives up after 80 ticks.
        for (int i = 0; i < 80 && cue(hud()); i++) s.tick();
        assertFalse(cue(hud()), "the pulse hides the cue for about 7 ticks");
        // The 90-180 s wait and the 45 s since the last cue have passed.
        Field inst = BottomCueOverlay.class.getDeclaredField("INSTANCE");
        inst.setAccessible(true);
        Object cues = inst.get(null);
        for (String f : List.of("nextReminderAtMs", "lastCueAtMs")) {
            Field t = BottomCueOverlay.class.getDeclaredField(f);
            t.setAccessible(true);
            // A time of 1 ms is long past, so both waits count as over.
            t.setLong(cues, 1L);
        }
        ticks(s, 2);
        assertTrue(cue(hud()));
    }

    @Test
    void armorRaisesTheLevelNumberAboveTheArmorRow() {
        SinglePlayer s = session();
        int bare = hudDrawn().get(0).y();           // the level number is drawn first
        ItemStack helmet = new ItemStack(Items.byName("iron_helmet"));
        helmet.addAttributeModifier(Attributes.f_22284_, new AttributeModifier(UUID.randomUUID(), "helmet", 2, AttributeModifier.Operation.ADDITION), EquipmentSlot.HEAD);
        s.player("Hud").setItemSlot(EquipmentSlot.HEAD, helmet);
        s.tick();                                   // the server applies its modifiers; the client is sent the armor
        // Two armor points move the number up by 10 pixels.
        assertEquals(bare - 10, hudDrawn().get(0).y());
    }
}
