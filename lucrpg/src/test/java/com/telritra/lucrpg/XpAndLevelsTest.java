/*
 * Grants xp with the lrpg grantxp command, run as the player, and checks PlayerRpgData's level,
 * points and xp window together with the MsgLevelToast and MsgSyncStats messages the client
 * receives. The toasts helper reads each toast's private level field by reflection. Tests clear
 * the client inbox before the step under test, so only that step's messages are counted. Levels
 * lost in a reset toast again when regained, while a relog keeps the record of levels already
 * toasted.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgLevelToast;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSyncStats;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** XP, the level curve, level-ups with 10 points each, one toast per level, the cap of 100. */
class XpAndLevelsTest extends SessionTest {

    /**
     * Runs through the server's command dispatcher with the player's own command source, and the
     * player is an operator in these sessions.
     */
    private static void grant(SinglePlayer s, ServerPlayer p, int xp) {
        s.server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "lrpg grantxp " + p.getScoreboardName() + " " + xp);
    }

    private static List<Integer> toasts() {
        return received(MsgLevelToast.class).stream().map(m -> {
            try {
                Field f = MsgLevelToast.class.getDeclaredField("level");
                f.setAccessible(true);
                return f.getInt(m);
            } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        }).toList();
    }

    @Test
    void xpLevelsUpWithTenPointsAToastAndASync() {
        SinglePlayer s = start("Leveler");
        ServerPlayer p = s.player("Leveler");

        // 100 xp is exactly the cost from level 1 to 2, 80 + 20 × 1.
        grant(s, p, 100);

        PlayerRpgData d = data(p);
        assertEquals(2, d.level);
        assertEquals(10, d.points);
        assertEquals(List.of(2), toasts());
        // A grant that crosses levels sends a single stats sync.
        assertEquals(1, received(MsgSyncStats.class).size());
        assertEquals(2, ClientState.level);
    }

    @Test
    void curveCostsEightyPlusTwentyPerLevel() {
        SinglePlayer s = start("Curver");
        ServerPlayer p = s.player("Curver");

        // 219 is one short of level 3, which starts at 100 + 120 = 220; the next level costs 140
        // more, so the window becomes 220 to 360.
        grant(s, p, 219);
        assertEquals(2, data(p).level);
        grant(s, p, 1);
        assertEquals(3, data(p).level);
        assertEquals(220, data(p).xpWindowLo);
        assertEquals(360, data(p).xpWindowHi);
    }

    @Test
    void oneGrantCrossingSeveralLevelsToastsEachLevel() {
        SinglePlayer s = start("Jumper");
        ServerPlayer p = s.player("Jumper");

        // 100 + 120 + 140 = 360 crosses three levels, each adding 10 points and sending its own
        // toast.
        grant(s, p, 360);                          // the start of level 4

        assertEquals(4, data(p).level);
        assertEquals(30, data(p).points);
        assertEquals(List.of(2, 3, 4), toasts());
        assertEquals(1, received(MsgSyncStats.class).size());
    }

    @Test
    void levelsStopAtTheCapOfOneHundred() {
        SinglePlayer s = start("Capper");
        ServerPlayer p = s.player("Capper");

        grant(s, p, 91_799);                       // the whole curve up to level 100, less one
        assertEquals(99, data(p).level);
        grant(s, p, 1);
        assertEquals(100, data(p).level);
        SimpleChannel.clientReceived.clear();
        grant(s, p, 1_000_000);

        assertEquals(100, data(p).level);
        // Points stop at 990, 10 for each of the 99 level-ups, and a million more xp brings
        // neither a level nor a toast.
        assertEquals(990, data(p).points);
        assertEquals(List.of(), toasts());
    }

    @Test
    void levelsRegainedAfterAResetToastAgainButNotAfterARelog() {
        SinglePlayer s = start("Toaster");
        ServerPlayer p = s.player("Toaster");
        grant(s, p, 900);                          // level 7
        data(p).spentHp = 2;
        Network.CH.sendToServer(new MsgResetStats()); // back to level 2
        SimpleChannel.clientReceived.clear();
        grant(s, p, 120);                          // level 3 again
        assertEquals(List.of(3), toasts(), "toasted again after the reset");
        s.logout(p);

        ServerPlayer back = s.login("Toaster", true);
        SimpleChannel.clientReceived.clear();
        // Starting from 220, where level 3 begins, 140 more reaches 360, the start of level 4.
        grant(s, back, 140);                       // level 4

        assertEquals(List.of(4), toasts(), "levels 2 and 3 were toasted before the relog");
    }
}
