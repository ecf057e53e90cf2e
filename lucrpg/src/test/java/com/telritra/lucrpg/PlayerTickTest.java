/*
 * Drives a fresh single-player session tick by tick and checks what spent points do to one player
 * each tick: healing, night vision and its network toggle, fire, exhaustion, air, pulling nearby
 * entities, and the periodic re-apply of stats. Each test writes spent* fields straight into the
 * player's PlayerRpgData, then counts ticks with the ticks helper and reads the results through
 * the player's m_ accessors. The order of the floating texts, read back through floats, records
 * each night-vision toggle.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgToggleNightVision;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The player tick: regeneration, night vision and its toggle, fireproof, hunger and sprint drain, oxygen, magnet, re-apply. */
class PlayerTickTest extends SessionTest {

    /**
     * Advances the whole session n times; an n of 0 or less does nothing.
     */
    private static void ticks(SinglePlayer s, int n) { for (int i = 0; i < n; i++) s.tick(); }

    private static MobEffectInstance nightVision(ServerPlayer p) { return p.m_21124_(MobEffects.f_19611_); }

    /**
     * Sent as the client would send it; the assertions straight after each call show the server
     * has already handled it when the call returns, with no tick in between.
     */
    private static void toggleNightVision() { Network.CH.sendToServer(new MsgToggleNightVision()); }

    @Test
    void regenerationHealsOneEveryIntervalOfTicks() {
        SinglePlayer s = start("Healer");
        ServerPlayer p = s.player("Healer");
        data(p).spentRegen = 10;                  // every 200 - 30 = 170 ticks
        p.m_21153_(10);

        // 169 ticks is one short of the 170-tick interval, so nothing is healed yet; the 170th
        // tick adds exactly one.
        ticks(s, 169);
        assertEquals(10f, p.m_21223_());
        s.tick();
        assertEquals(11f, p.m_21223_());
    }

    @Test
    void regenerationNeedsFoodFourteenAndWaitsAtLeastFortyTicks() {
        SinglePlayer s = start("Hungry");
        ServerPlayer p = s.player("Hungry");
        // By the rule in the previous test, 60 points would give 200 - 3 × 60 = 20 ticks, which is
        // below the 40-tick floor under test: 40 ticks at food 13 heal nothing, and 40 more at
        // food 14 heal exactly one.
        data(p).spentRegen = 60;
        p.m_21153_(10);
        p.m_36324_().setFoodLevel(13);

        ticks(s, 40);
        assertEquals(10f, p.m_21223_());
        p.m_36324_().setFoodLevel(14);
        ticks(s, 40);
        assertEquals(11f, p.m_21223_());
    }

    @Test
    void nightVisionIsKeptOnAndTheToggleSwitchesItAtTenPoints() {
        SinglePlayer s = start("Owl");
        ServerPlayer p = s.player("Owl");
        PlayerRpgData d = data(p);
        d.spentNightVis = 10;

        // At ten points the tick keeps the effect on and marks it ambient.
        ticks(s, 300);
        assertTrue(nightVision(p).m_19571_(), "ambient night vision");
        // Toggling off removes the effect at once, and the 300 ticks that follow show that the
        // tick does not bring it back.
        toggleNightVision();
        assertNull(nightVision(p));
        ticks(s, 300);
        assertNull(nightVision(p), "stays off");
        toggleNightVision();
        assertNotNull(nightVision(p), "on at once");
        // Below ten points the toggle still flips nightVisionOn, which ends true after the two
        // flips, but no effect is applied and the ON text carries the needs-10 note.
        d.spentNightVis = 5;
        toggleNightVision();
        toggleNightVision();

        assertNull(nightVision(p));
        assertTrue(d.nightVisionOn);
        assertEquals(List.of("§cNight Vision: OFF", "§aNight Vision: ON", "§cNight Vision: OFF",
                "§aNight Vision: ON §7(needs 10 points)"), floats());
    }

    @Test
    void togglingOffKeepsAPotionsNightVision() {
        SinglePlayer s = start("Drinker");
        ServerPlayer p = s.player("Drinker");
        // This 3600-tick effect comes from outside the skill, so after the toggle turns
        // nightVisionOn false the effect must still be there.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 3600, 0));

        toggleNightVision();

        assertNotNull(nightVision(p));
        assertFalse(data(p).nightVisionOn);
    }

    @Test
    void fireproofPutsOutFireOrShortensIt() {
        SinglePlayer s = start("Salamander");
        ServerPlayer p = s.player("Salamander");
        data(p).spentFireproof = 15;
        // At 15 points a single tick clears all 100 fire ticks.
        p.m_7311_(100);
        s.tick();
        assertEquals(0, p.m_20094_());

        // At 5 points the fire is only shortened, and the expected 90 assumes exactly one cut of 5
        // within the five ticks.
        data(p).spentFireproof = 5;
        p.m_7311_(100);
        ticks(s, 5);
        assertEquals(100 - 5 - 5, p.m_20094_(), "five burnt, five more taken off once in five ticks");
    }

    @Test
    void hungerAndSprintPointsCutExhaustionGained() {
        SinglePlayer s = start("Runner");
        ServerPlayer p = s.player("Runner");
        PlayerRpgData d = data(p);
        FoodData food = p.m_36324_();
        d.spentHunger = 50;
        // This first tick lets the hunger points take effect before any exhaustion is added.
        s.tick();

        food.addExhaustion(2);
        s.tick();
        // Exhaustion adds up across the steps: 2 × 0.5 = 1.0, then + 0.6 with both cuts while
        // sprinting, then + 2.0 with no cut, giving 3.6.
        assertEquals(1.0f, food.m_150380_(), 1e-5);
        d.spentSprint = 40;
        p.sprinting = true;
        food.addExhaustion(2);
        s.tick();
        assertEquals(1.0f + 0.6f, food.m_150380_(), 1e-5);
        p.sprinting = false;
        d.spentHunger = 0;
        food.addExhaustion(2);
        s.tick();
        assertEquals(3.6f, food.m_150380_(), 1e-5, "sprint points only while sprinting");
    }

    @Test
    void oxygenPointsRestoreAirUnderWater() {
        SinglePlayer s = start("Diver");
        ServerPlayer p = s.player("Diver");
        p.underWater = true;
        data(p).spentOxygen = 40;                 // one air back every 100 / 40 = 2 ticks

        // Over 20 ticks under water 20 air is lost and 10 comes back, one every 2 ticks, so 300 −
        // 20 + 10 = 290; with 0 points the next 20 ticks lose 20 with nothing back, down to 270.
        ticks(s, 20);
        assertEquals(300 - 20 + 10, p.m_20146_());
        data(p).spentOxygen = 0;
        ticks(s, 20);
        assertEquals(270, p.m_20146_());
    }

    @Test
    void magnetPullsItemsAndOrbsWithinItsRadius() {
        SinglePlayer s = start("Magnet");
        ServerPlayer p = s.player("Magnet");
        Level level = p.m_9236_();
        data(p).spentMagnet = 25;                 // 2 + 3 = 5 around the player's box (x up to 0.3); items reach 0.125 out
        // The near item's edge is at 5.35 − 0.125 = 5.225, inside the 0.3 + 5 = 5.3 reach; the far
        // item's edge at 5.375 is just past it, so the far item must not move.
        ItemEntity near = new ItemEntity(level, 5.35, 0, 0, new ItemStack(Items.byName("cobblestone")));
        ItemEntity far = new ItemEntity(level, 5.5, 0, 0, new ItemStack(Items.byName("cobblestone")));
        // The orb starts 4 out along the third coordinate, well inside the radius, which checks
        // that orbs are pulled as well as items.
        ExperienceOrb orb = new ExperienceOrb(level, 0, 0, 4, 3);
        level.m_7967_(near);
        level.m_7967_(far);
        level.m_7967_(orb);

        ticks(s, 20);

        assertTrue(near.m_20185_() < 5.35, "pulled in, at " + near.m_20185_());
        assertEquals(5.5, far.m_20185_(), "just outside");
        assertTrue(orb.m_20189_() < 4, "pulled in, at " + orb.m_20189_());
    }

    @Test
    void statsAreReappliedEveryHundredTicks() {
        SinglePlayer s = start("Periodic");
        ServerPlayer p = s.player("Periodic");
        data(p).spentHp = 10;

        // Ten hp points reach m_21233_ only when the 100th tick re-applies stats: 20 after 99
        // ticks, 30 after 100.
        ticks(s, 99);
        assertEquals(20, p.m_21233_());
        s.tick();
        assertEquals(30, p.m_21233_());
    }
}
