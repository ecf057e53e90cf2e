/*
 * Sends MsgSpendStat and MsgResetStats over the network channel as the client would, then checks
 * the server's PlayerRpgData, the player's attribute values, the floating texts and the client
 * snapshot. The player helper sets level and points directly, so each test starts from an exact
 * budget. Spending is limited by the points held, by two points per level for each stat, and by a
 * cap on each stat. A reset removes five levels and recomputes points and xp.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.gui.GuiMain;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSpendStat;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Spending points (allowance, hard caps, attribute modifiers) and resetting them. */
class SpendAndResetTest extends SessionTest {

    /**
     * One message may ask for several points; the server grants what the rules allow and answers
     * with a float.
     */
    private static void spend(String stat, int n) { Network.CH.sendToServer(new MsgSpendStat(stat, n)); }

    private static PlayerRpgData player(SinglePlayer s, String name, int level, int points) {
        PlayerRpgData d = data(s, name);
        d.level = level;
        d.points = points;
        return d;
    }

    @Test
    void spendingRaisesTheStatAppliesItAndSyncs() {
        SinglePlayer s = start("Spender");
        // At level 2, four hp points are the most allowed, two per level.
        PlayerRpgData d = player(s, "Spender", 2, 10);

        spend("hp", 4);

        assertEquals(4, d.spentHp);
        assertEquals(6, d.points);
        // 4 points take the value from 20 to 24, one heart for every 2 points.
        assertEquals(24, s.player("Spender").m_21233_());
        assertEquals(List.of("§a+4 §fHP"), floats());
        assertEquals(6, GuiMain.CLIENT_SNAPSHOT.points);
    }

    @Test
    void anOddHpPointGivesNoHalfHeart() {
        SinglePlayer s = start("Odd");
        player(s, "Odd", 3, 20);

        // 5 points are within the 6 allowed at level 3, but the odd point adds nothing, so the
        // value is 20 + 4 = 24.
        spend("hp", 5);

        assertEquals(24, s.player("Odd").m_21233_(), "one heart per 2 points");
    }

    @Test
    void eachLevelAllowsTwoPointsAStat() {
        SinglePlayer s = start("Allower");
        PlayerRpgData d = player(s, "Allower", 3, 20);

        // A request for 10 at level 3 is cut to the 6 allowed and charges only those 6; the next
        // single point is refused with a float that names level 4.
        spend("melee", 10);
        assertEquals(6, d.spentMelee);
        assertEquals(14, d.points);
        spend("melee", 1);

        assertEquals(6, d.spentMelee);
        assertEquals(14, d.points);
        assertEquals("§cLevel 4 needed", floats().get(1));
    }

    @Test
    void hardCapsStopSpendingAndCapTheModifiers() {
        SinglePlayer s = start("Maxer");
        ServerPlayer p = s.player("Maxer");
        PlayerRpgData d = player(s, "Maxer", 100, 500);

        // Each stat asks for 100 and stops at its cap, so the points charged are 25, 80, 60, 50,
        // 50, 35 and 40, 340 in all, leaving 160 of the 500.
        for (String stat : List.of("crit", "hp", "speed", "kb_resist", "atkspeed", "luck", "swim")) spend(stat, 100);
        spend("crit", 1);

        assertEquals(25, d.spentCrit);
        assertEquals(80, d.spentHp);
        assertEquals(500 - 25 - 80 - 60 - 50 - 50 - 35 - 40, d.points);
        assertEquals("§cStat capped", floats().get(floats().size() - 1));
        // At the cap, 80 hp points make 20 + 80 = 100.
        assertEquals(100, p.m_21233_());
        assertEquals(0.1 * 1.304, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(0.5, p.m_21133_(Attributes.f_22278_), 1e-9);
        assertEquals(4 * 1.25, p.m_21133_(Attributes.f_22283_), 1e-9);
        assertEquals(3.5, p.m_21133_(Attributes.f_22286_), 1e-9);
        assertEquals(1.4, p.m_21133_(ForgeMod.SWIM_SPEED.get()), 1e-9);
    }

    @Test
    void spendingWithoutPointsOrAnUnknownStatDoesNothing() {
        SinglePlayer s = start("Broke");
        PlayerRpgData d = player(s, "Broke", 5, 0);
        // With 0 points nothing is spent, and an unknown stat name is ignored even when points are
        // available; neither case sends anything to the client.
        spend("hp", 1);
        d.points = 5;
        spend("mana", 1);

        assertEquals(0, d.totalSpent());
        assertEquals(5, d.points);
        assertEquals(List.of(), SimpleChannel.clientReceived);
    }

    @Test
    void resetRefundsPointsForFiveLevels() {
        SinglePlayer s = start("Resetter");
        PlayerRpgData d = player(s, "Resetter", 10, 70);
        // Points are recomputed for the new level at 10 for each level above 1: level 10 holds 70
        // + 20 = 90, so level 5 gets 40, and xp drops to where level 5 starts.
        d.spentHp = 10; d.spentCrit = 10;

        Network.CH.sendToServer(new MsgResetStats());

        assertEquals(5, d.level);
        assertEquals(0, d.totalSpent());
        assertEquals(40, d.points);
        assertEquals(520, d.xp, "the start of level 5");
        assertEquals(20, s.player("Resetter").m_21233_());
        assertEquals(List.of("§aSkills reset! §e-5 levels"), floats());
        assertEquals(5, GuiMain.CLIENT_SNAPSHOT.level);
    }

    @Test
    void resetIsRefusedBelowLevelSixOrWithNothingSpent() {
        SinglePlayer s = start("Refused");
        PlayerRpgData d = player(s, "Refused", 5, 0);
        d.spentHp = 4;
        // Level 5 is refused because of the level even with points spent; level 6 is then refused
        // because nothing is spent, and each refusal sends its own float.
        Network.CH.sendToServer(new MsgResetStats());
        assertEquals(5, d.level);
        assertEquals(4, d.spentHp);
        d.level = 6; d.spentHp = 0;
        Network.CH.sendToServer(new MsgResetStats());

        assertEquals(6, d.level);
        assertEquals(List.of("§cNeed level 6+ to reset", "§7No points to reset"), floats());
    }
}
