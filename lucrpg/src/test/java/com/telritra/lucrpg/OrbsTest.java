/*
 * Covers the server path of kill XP. A LivingExperienceDropEvent for a zombie turns vanilla XP
 * into RPG orbs worth four times as much, split into tens, fives and ones. Touching the orbs
 * grants RPG XP, and RPG orbs are removed after a fixed time. The helpers post the event directly
 * and read orbs from the overworld, dividing each RPG orb's value by 4. Other tests check which
 * players get nothing and that a vanilla orb's XP is mirrored into RPG XP.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.util.RpgOrbUtil;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Kill XP becomes RPG orbs, orbs are picked up as RPG XP (vanilla orbs mirrored), RPG orbs decay. */
class OrbsTest extends SessionTest {

    /** MOB killed by the player drops XP vanilla experience. */
    private static void kill(ServerPlayer killer, int xp) {
        Mob zombie = new Mob(EntityType.ZOMBIE, killer.m_9236_());
        zombie.setPos(5, 64, 5);
        EVENT_BUS.post(new LivingExperienceDropEvent(zombie, killer, xp));
    }

    private static List<ExperienceOrb> orbs(SinglePlayer s) {
        return s.server.overworld().getEntities().stream()
                .filter(e -> e instanceof ExperienceOrb).map(e -> (ExperienceOrb) e).toList();
    }

    /** The RPG XP each RPG orb of the level carries, in spawn order. */
    private static List<Integer> rpgValues(SinglePlayer s) {
        // RpgOrbUtil.isRpgOrb skips vanilla orbs, and value / 4 recovers the RPG XP; for example,
        // an orb of 40 reads as 10.
        return orbs(s).stream().filter(RpgOrbUtil::isRpgOrb).map(o -> o.m_20801_() / 4).toList();
    }

    @Test
    void killSpawnsRpgOrbsWorthFourTimesTheVanillaXp() {
        SinglePlayer s = start("Killer");
        kill(s.player("Killer"), 4);

        // 4 vanilla XP makes 16 RPG XP, spawned as 10 + 5 + 1 in that order.
        assertEquals(List.of(10, 5, 1), rpgValues(s));
        assertEquals(3, orbs(s).size());
        // The first orb lies within 0.2 of x 5.5, near the zombie placed at x 5.
        assertEquals(5.5, orbs(s).get(0).m_20185_(), 0.2);
    }

    @Test
    void killSplitsIntoAtMostTwentyOrbsPlusTheRemainder() {
        SinglePlayer s = start("Slayer");
        kill(s.player("Slayer"), 60);             // 240 RPG XP: 24 tens

        List<Integer> values = rpgValues(s);
        // 240 RPG XP would make 24 orbs of ten; only 20 are spawned on their own, and a 21st
        // carries the other four tens as 40.
        assertEquals(21, values.size());
        assertEquals(40, values.get(20));
        assertEquals(240, values.stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    void noOrbsForCreativeSpectatorOrFakePlayers() {
        SinglePlayer s = start("Watcher");
        ServerPlayer p = s.player("Watcher");
        p.setGameMode(GameType.CREATIVE);
        kill(p, 5);
        p.setGameMode(GameType.SPECTATOR);
        kill(p, 5);
        // A FakePlayer killer also spawns no orbs.
        kill(new FakePlayer(s.server.overworld(), "[Quarry]"), 5);

        assertEquals(List.of(), orbs(s));
    }

    @Test
    void pickingUpAnRpgOrbGivesRpgXpInsteadOfVanillaXp() {
        SinglePlayer s = start("Picker");
        ServerPlayer p = s.player("Picker");
        kill(p, 5);                                // two orbs of 10

        orbs(s).forEach(o -> o.playerTouch(p));

        // Two orbs of 10 give 20 RPG XP.
        assertEquals(20, data(p).xp);
        assertEquals(0, p.totalExperience, "vanilla pickup cancelled");
        assertEquals(List.of(), orbs(s), "orbs discarded");
    }

    @Test
    void pickupCountsStackedOrbsAndMirrorsVanillaOrbs() {
        SinglePlayer s = start("Stacker");
        ServerPlayer p = s.player("Stacker");
        ServerLevel level = s.server.overworld();
        kill(p, 5);                                // two orbs of 10, merged into one of count 2
        orbs(s).get(0).merge(orbs(s).get(1));
        ExperienceOrb vanilla = new ExperienceOrb(level, 0, 64, 0, 7);
        level.m_7967_(vanilla);

        orbs(s).forEach(o -> o.playerTouch(p));

        assertEquals(20 + 7, data(p).xp, "stack count 2, and XpMirror's 7");
        assertEquals(7, p.totalExperience, "the vanilla orb still gives vanilla XP");
    }

    @Test
    void creativePlayerGetsNoRpgXpFromOrbs() {
        SinglePlayer s = start("Builder");
        ServerPlayer p = s.player("Builder");
        kill(p, 5);
        // Creative is set after the orbs exist, so the kill still spawns them, but touching them
        // then gives neither RPG XP nor vanilla XP.
        p.setGameMode(GameType.CREATIVE);

        orbs(s).forEach(o -> o.playerTouch(p));

        assertEquals(0, data(p).xp);
        assertEquals(0, p.totalExperience);
    }

    @Test
    void rpgOrbsDespawnSixThousandTicksAfterTheirSpawnTag() {
        SinglePlayer s = start("Waiter");
        ServerLevel level = s.server.overworld();
        kill(s.player("Waiter"), 4);
        // A vanilla orb is added alongside the RPG orbs to show that the removal affects only RPG
        // orbs.
        level.m_7967_(new ExperienceOrb(level, 0, 64, 0, 7));

        // After 5999 ticks all three RPG orbs remain; the 6000th tick removes them, so the limit
        // counts from the spawn tick.
        for (int i = 0; i < 5999; i++) s.tick();
        assertEquals(3, rpgValues(s).size());
        s.tick();

        assertEquals(List.of(), rpgValues(s));
        assertEquals(1, orbs(s).size(), "vanilla orbs stay");
    }

    @Test
    void untaggedRpgOrbIsTaggedAtTheNextCheckAndDecaysFromThere() {
        SinglePlayer s = start("Tagger");
        ServerLevel level = s.server.overworld();
        // Fifty ticks first, so the orb spawns between two checks.
        for (int i = 0; i < 50; i++) s.tick();
        ExperienceOrb orb = new ExperienceOrb(level, 0, 64, 0, 40);
        // The orb is marked with RpgOrbUtil.TAG_RPG but gets no spawn tag; the check at tick 100
        // tags it, so it must outlive tick 6000 and is gone by 6100, that is, 100 + 6000.
        orb.m_20049_(RpgOrbUtil.TAG_RPG);
        level.m_7967_(orb);

        for (int i = 50; i < 6000; i++) s.tick();
        assertFalse(orb.m_213877_(), "tagged at tick 100, not at its spawn");
        for (int i = 6000; i < 6100; i++) s.tick();
        assertTrue(orb.m_213877_());
    }
}
