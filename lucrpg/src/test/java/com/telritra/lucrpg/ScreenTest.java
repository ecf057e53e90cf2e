/*
 * Opens the mod's screen with key G in a single-player session and drives it with clicks, wheel
 * steps and drags, then checks the text it draws. Widgets are found by their drawn text through
 * at, while row buttons use the fixed x columns below. screen(x, y) renders with the mouse at that
 * point, so any tooltip appears among the returned lines. Points staged with + and − stay on the
 * client until Apply sends them, and some server changes reach the screen only after a tick.
 * Shift-clicks depend on Screen.shiftDown, which the tests set by hand.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;

import com.telritra.lucrpg.client.quests.ClientQuests;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.msg.MsgCombatFloat;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The screen's tabs, the Stats page (spend, reset, scrolling, tooltips) and the Equipment page. */
class ScreenTest extends ClientTest {

    // Stats page: the middle of a row's + and - (14 px wide, starting 34 and 16 px left of the list's right edge,
    // contentRight - 8 = 409; 12 px further left when the list scrolls, to make room for the scrollbar).
    static final int PLUS = 382, MINUS = 400, PLUS_SCROLLED = 370;

    /**
     * Clicks 4 px below the top of the row label, inside the row, at column x.
     */
    static void clickRow(String stat, int x, int times) {
        for (int i = 0; i < times; i++) click(x, at(stat).y() + 4);
    }

    static List<String> shown() {
        return plain(screen(0, 0));
    }

    /**
     * Renders with the mouse on Reset so its tooltip gives the reason a reset would be refused, or
     * the hint for confirming it.
     */
    static List<String> resetTip() {
        var r = at("Reset");
        return plain(screen(r.x(), r.y()));
    }

    /**
     * With a null command the screen opens on a fresh player; otherwise the command runs first, so
     * the screen opens on its result.
     */
    static SinglePlayer open(String command) {
        SinglePlayer s = start("Screeny");
        if (command != null) command(s, command);
        press(s, GLFW_KEY_G);
        return s;
    }

    @Test
    void theFourTabsShowTheirPages() {
        // ClientQuests holds static client state that other tests may have filled, so it is
        // cleared before checking for the empty-quests text.
        ClientQuests.clear();
        open(null);
        assertTrue(shown().contains("Pts: 0  Staged: 0"));
        click("mcMMO");
        assertTrue(shown().contains("mcMMO Skills"));
        click("Equipment");
        assertTrue(shown().contains("Summary"));
        click("CNPC Quests");
        assertTrue(shown().contains("No active quests."));
        click("Stats");
        assertTrue(shown().contains("Vitals"));
    }

    @Test
    void stagedPointsUndoThenApplySendsOneSpendPerStat() {
        SinglePlayer s = open("lrpg grantxp Screeny 520"); // level 5, 40 points
        // Three + clicks and one − click stage 2 points; the row shows staged over the cap of 80,
        // and Pts stays at 40 until Apply.
        clickRow("Health Points", PLUS, 3);
        clickRow("Health Points", MINUS, 1);
        assertTrue(shown().containsAll(List.of("Pts: 40  Staged: 2", "  2/80")));
        click("Undo");
        assertTrue(shown().containsAll(List.of("Pts: 40  Staged: 0", "  0/80")));
        clickRow("Health Points", PLUS, 2);
        click("Movement");
        clickRow("Speed", PLUS, 1);
        // The inbox is cleared just before Apply so the count of 2 floats matches the two stats
        // sent, one spend each rather than one per click.
        SimpleChannel.clientReceived.clear();
        click("Apply");
        assertEquals(2, received(MsgCombatFloat.class).size());
        PlayerRpgData d = data(s.player("Screeny"));
        // 40 − 2 − 1 leaves 37 points on the server.
        assertEquals(List.of(2, 1, 37), List.of(d.spentHp, d.spentSpeed, d.points));
        assertTrue(shown().contains("Pts: 37  Staged: 0"));
    }

    @Test
    void plusStopsAtTwoPerLevelAndAtThePoints() {
        open("lrpg grantpoints Screeny 5");
        // At level 1 each stat takes at most 2 of the 5 points: 2 + 2 + 1 stages all 5, and the
        // third click on Health Points is refused.
        clickRow("Health Points", PLUS, 3);
        clickRow("Hunger", PLUS, 3);
        clickRow("Regeneration", PLUS, 3);
        assertTrue(shown().contains("Pts: 5  Staged: 5"));
        int y = at("Health Points").y();
        assertTrue(plain(screen(PLUS, y + 4)).contains("Max 2 points per level \u2014 reach level 2 for more"));
    }

    @Test
    void resetNeedsLevelSixSpentPointsAndShift() {
        SinglePlayer s = open(null);
        // Shift is held from the start, so the tooltips show the refusals rather than the confirm
        // hint.
        Screen.shiftDown = true;
        assertTrue(resetTip().contains("Need level 6+ to reset"));
        click("Reset");
        assertTrue(received(MsgCombatFloat.class).isEmpty());
        // At level 7 nothing has been spent yet; applying 2 points is what makes a reset
        // available.
        command(s, "lrpg grantxp Screeny 900"); // level 7
        assertTrue(resetTip().contains("No points spent to reset"));
        clickRow("Health Points", PLUS, 2);
        click("Apply");
        assertTrue(resetTip().contains("Shift+Click to confirm"));
        // A click without shift must leave the level at 7, while the shift-click drops it to 7 − 5
        // = 2 and clears the hp points.
        Screen.shiftDown = false;
        click("Reset");
        assertEquals(7, data(s.player("Screeny")).level);
        Screen.shiftDown = true;
        click("Reset");
        PlayerRpgData d = data(s.player("Screeny"));
        assertEquals(List.of(2, 0), List.of(d.level, d.spentHp));
    }

    @Test
    void theListScrollsByWheelTrackAndKnob() {
        open(null);
        click("Defense");
        assertTrue(shown().contains("Knockback Resist"));
        assertFalse(shown().contains("Fireproof"));
        // Two wheel steps of −1 over the list scroll far enough to bring Fireproof into view and
        // push Knockback Resist out, and +2 scrolls back until it shows again.
        mc().f_91080_.m_6050_(300, 150, -1);
        mc().f_91080_.m_6050_(300, 150, -1);
        assertTrue(shown().contains("Fireproof"));
        assertFalse(shown().contains("Knockback Resist"));
        mc().f_91080_.m_6050_(300, 150, 2);
        assertTrue(shown().contains("Knockback Resist"));
        click(405, 190); // the scrollbar's track, below the knob
        assertTrue(shown().contains("Fireproof"));
        mc().f_91080_.m_6375_(405, 150, 0); // the knob, now at the bottom
        // Dragging the knob up by 90 and releasing it at y 60 scrolls back to the top rows.
        mc().f_91080_.m_7979_(405, 60, 0, 0, -90);
        mc().f_91080_.m_6348_(405, 60, 0);
        assertTrue(shown().contains("Knockback Resist"));
    }

    @Test
    void tooltipsAndTheDescriptionFollowTheMouse() {
        open("lrpg grantpoints Screeny 5");
        var eq = at("Equipment");
        // Tab and category buttons have hover tooltips; the Defense one gives its skill count.
        assertTrue(plain(screen(eq.x(), eq.y())).contains("Final attributes"));
        var def = at("Defense");
        assertTrue(plain(screen(def.x(), def.y())).contains("Defense (12 skills)"));
        int y = at("Health Points").y();
        List<String> hover = plain(screen(PLUS, y + 4));
        assertTrue(hover.contains("+1 Health Points"));
        assertTrue(hover.stream().anyMatch(t -> t.startsWith("+1 heart per 2 points")), hover::toString);
    }

    @Test
    void equipmentShowsFinalAttributesAndKnockbackPast38Points() {
        SinglePlayer s = open("lrpg grantxp Screeny 6820"); // level 23, 220 points
        // 4 hp points raise the maximum to 24; the 45 knockback clicks need the scrolled + column
        // because the Defense list scrolls, and level 23 allows up to 2 × 23 = 46 per stat.
        clickRow("Health Points", PLUS, 4);
        click("Defense");
        clickRow("Knockback Resist", PLUS_SCROLLED, 45);
        click("Apply");
        s.tick(); // the attribute update reaches the client
        click("Equipment");
        assertTrue(shown().contains("\u2764 Health: 20.0 / 24.0"), shown()::toString);
        // Ten wheel steps bring the skill lines into view, each shown with its bonus and
        // spent/cap.
        for (int i = 0; i < 10; i++) mc().f_91080_.m_6050_(300, 120, -1);
        assertTrue(shown().containsAll(List.of("Health Points: +2\u2764 [4/80]", "Knockback Resist: +0.45 [45/50]")), shown()::toString);
    }

    @Test
    void hoveringAnEquippedItemShowsItsDurabilityEnchantmentsAndModifiers() {
        SinglePlayer s = open(null);
        ItemStack sword = new ItemStack(Items.byName("diamond_sword"));
        // A damage value of 100 on the 1561 total leaves the 1461 that the tooltip reports.
        sword.setDamageValue(100);
        sword.enchant(Enchantments.SHARPNESS, 3);
        sword.addAttributeModifier(Attributes.f_22281_, new AttributeModifier(UUID.randomUUID(), "test", 6, AttributeModifier.Operation.ADDITION),
                EquipmentSlot.MAINHAND);
        s.player("Screeny").setItemSlot(EquipmentSlot.MAINHAND, sword);
        s.tick(); // the inventory update reaches the client
        click("Equipment");
        List<String> hover = plain(screen(250, 70)); // the main-hand slot, fifth under the Equipment heading
        assertTrue(hover.containsAll(List.of("Diamond Sword", "Main  |  Dur: 1461/1561", "Sharpness III", "+6.0 attack damage")), hover::toString);
    }
}
