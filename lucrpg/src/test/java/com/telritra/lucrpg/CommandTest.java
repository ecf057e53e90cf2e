/*
 * Exercises the grant command on a running server. run issues one command from a given player's
 * command source and returns the feedback lines that source recorded. Each test compares those
 * lines, and the target's stored XP, level and points, with what valid, out-of-range and refused
 * commands should produce.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.gui.GuiMain;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The command /lrpg grantxp|grantpoints <player> <amount> (op level 2, amount bounds, unknown player). */
class CommandTest extends SessionTest {

    /** The feedback of one command typed by P, each line "OK: ..." or "FAIL: ...". */
    private static List<String> run(SinglePlayer s, ServerPlayer p, String command) {
        CommandSourceStack src = p.createCommandSourceStack();
        // Accepts the text with or without a leading slash, so both forms used below reach the
        // same command.
        s.server.getCommands().performPrefixedCommand(src, command);
        return src.feedback.stream().map(Object::toString).toList();
    }

    @Test
    void grantxpAndGrantpointsGiveToThePlayerNamed() {
        SinglePlayer s = start("Admin");
        ServerPlayer admin = s.player("Admin");
        ServerPlayer other = s.login("Other", false);

        assertEquals(List.of("OK: Granted 150 XP to Other"), run(s, admin, "lrpg grantxp Other 150"));
        assertEquals(List.of("OK: Granted 7 points to Admin"), run(s, admin, "/lrpg grantpoints Admin 7"));

        assertEquals(150, data(other).xp);
        assertEquals(2, data(other).level);
        assertEquals(7, data(admin).points);
        // The grant also reaches the client-side GUI snapshot, which here holds the admin's 7
        // points.
        assertEquals(7, GuiMain.CLIENT_SNAPSHOT.points);
    }

    @Test
    void amountsOutsideTheirBoundsAreRefused() {
        SinglePlayer s = start("Bounds");
        ServerPlayer p = s.player("Bounds");

        // The integer argument's bounds, 1 to 1,000,000 for XP and at most 10,000 for points,
        // refuse these before any grant, so XP and points stay 0.
        assertTrue(run(s, p, "lrpg grantxp Bounds 0").get(0).startsWith("FAIL: Integer must not be less than 1, found 0"));
        assertTrue(run(s, p, "lrpg grantxp Bounds 1000001").get(0).startsWith("FAIL: Integer must not be more than 1000000"));
        assertTrue(run(s, p, "lrpg grantpoints Bounds 10001").get(0).startsWith("FAIL: Integer must not be more than 10000"));
        assertEquals(0, data(p).xp);
        assertEquals(0, data(p).points);
        // 10,000 itself is accepted: the upper bound is inclusive.
        run(s, p, "lrpg grantpoints Bounds 10000");
        assertEquals(10_000, data(p).points);
    }

    @Test
    void unknownPlayerAndNonOperatorAreRefused() {
        SinglePlayer s = start("Oper");
        ServerPlayer op = s.player("Oper");
        ServerPlayer guest = s.login("Guest", false);

        assertEquals("FAIL: No player was found", run(s, op, "lrpg grantxp Nobody 5").get(0));
        // Below op level 2 the command is not offered at all, so it fails as unknown rather than
        // as denied.
        assertTrue(run(s, guest, "lrpg grantxp Guest 5").get(0).startsWith("FAIL: Unknown or incomplete command"));
        assertEquals(0, data(guest).xp);
    }
}
