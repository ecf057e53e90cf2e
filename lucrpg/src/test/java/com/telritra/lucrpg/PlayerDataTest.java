/*
 * Checks the lifecycle of PlayerRpgData on the server. Data is saved at logout and loaded at
 * login, copied to the new player on respawn, and reapplied as stats after login, respawn and game
 * mode changes. Tests set fields directly, drive the session through logout, login, respawn or
 * events, and then read the new player's data, max health and the client's GuiMain snapshot. They
 * also check that glide state resets on respawn, dimension change and logout, and that login
 * repairs an XP window whose bounds are out of order.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.gui.GuiMain;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgGlideInput;
import com.telritra.lucrpg.net.msg.MsgSyncStats;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The player's data is saved, loaded, cloned and re-applied; login re-checks the XP window and syncs. */
class PlayerDataTest extends SessionTest {

    @Test
    void dataSurvivesLogoutAndLogin() {
        SinglePlayer s = start("Saver");
        PlayerRpgData d = data(s, "Saver");
        d.level = 4; d.points = 7; d.spentHp = 6; d.nightVisionOn = false;
        s.logout(s.player("Saver"));

        ServerPlayer back = s.login("Saver", true);
        PlayerRpgData e = data(back);
        assertEquals(4, e.level);
        assertEquals(7, e.points);
        assertEquals(6, e.spentHp);
        assertFalse(e.nightVisionOn);
        // Max health here is 20 plus one per HP point: 20 + 6 = 26.
        assertEquals(26, back.m_21233_(), "stats applied again on login");
    }

    @Test
    void respawnCopiesDataAppliesAndSyncsIt() {
        SinglePlayer s = start("Cloner");
        ServerPlayer old = s.player("Cloner");
        PlayerRpgData d = data(old);
        // Each stat gets a distinct value, its ordinal plus 4, so two swapped fields would fail
        // the check.
        for (RpgStats st : RpgStats.values()) d.setStat(st, st.ordinal() + 4);   // spentHp 4
        d.level = 3; d.xp = 250; d.points = 9; d.xpWindowLo = 220; d.xpWindowHi = 360;
        d.lastToastLevel = 3; d.gatherHalfXp = 1; d.nightVisionOn = false;

        ServerPlayer fresh = s.respawn(old);       // PlayerEvent.Clone after death

        PlayerRpgData e = data(fresh);
        for (RpgStats st : RpgStats.values()) assertEquals(st.ordinal() + 4, e.getStat(st), st.name());
        assertEquals(List.of(3, 250, 9, 220, 360, 3, 1),
                List.of(e.level, e.xp, e.points, e.xpWindowLo, e.xpWindowHi, e.lastToastLevel, e.gatherHalfXp));
        assertFalse(e.nightVisionOn);
        // 20 + 4 HP points = 24, so the stats are applied to the new player.
        assertEquals(24, fresh.m_21233_());
        // The client snapshot shows level 3, so the respawn was synced.
        assertEquals(3, GuiMain.CLIENT_SNAPSHOT.level);
    }

    @Test
    void gameModeChangeReappliesStatsOnTheNextServerTick() {
        SinglePlayer s = start("Moder");
        ServerPlayer p = s.player("Moder");
        data(p).spentHp = 10;

        p.setGameMode(GameType.CREATIVE);
        // Right after the mode change, max health is still 20; only the task queued for the next
        // server tick applies the 10 HP points (30) and sends exactly one MsgSyncStats.
        assertEquals(20, p.m_21233_());
        s.server.tick();                            // the next server tick's queued tasks, without a client tick's own sync request

        assertEquals(30, p.m_21233_());
        assertEquals(1, received(MsgSyncStats.class).size());
    }

    @Test
    void glideStateIsClearedOnRespawnDimensionChangeAndLogout() {
        SinglePlayer s = start("Glider");
        ServerPlayer p = s.player("Glider");
        data(p).spentGlide = 5;

        assertTrue(glides(p));
        // A second glide in the same stretch in the air is refused, so the fall distance stays at
        // 4.
        assertFalse(glides(p), "one glide per air stretch");
        EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        assertTrue(glides(p));
        EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, Level.OVERWORLD, Level.NETHER));
        assertTrue(glides(p));
        s.logout(p);
        // Logout and login give a new player object, and it can glide again.
        assertTrue(glides(s.login("Glider", true)));
    }

    /** In the air, the client starts a glide, then lets go; true if the server granted it (fall distance cancelled). */
    private static boolean glides(ServerPlayer p) {
        // The player is put in the air with a fall distance of 4, and start and stop are sent back
        // to back; a granted glide leaves the fall distance at 0.
        p.onGround = false;
        p.f_19789_ = 4f;
        Network.CH.sendToServer(new MsgGlideInput(true));
        Network.CH.sendToServer(new MsgGlideInput(false));
        return p.f_19789_ == 0f;
    }

    @Test
    void loginRechecksABrokenXpWindowAppliesStatsAndSyncs() {
        SinglePlayer s = start("Joiner");
        PlayerRpgData d = data(s, "Joiner");
        // The window's low bound 500 lies above its high bound 40; login rebuilds the window for
        // level 3 as 220 to 360, the same window the respawn test uses for level 3.
        d.level = 3; d.xp = 0; d.xpWindowLo = 500; d.xpWindowHi = 40; d.spentHp = 4;
        s.logout(s.player("Joiner"));

        ServerPlayer back = s.login("Joiner", true);

        PlayerRpgData e = data(back);
        assertEquals(220, e.xpWindowLo);
        assertEquals(360, e.xpWindowHi);
        assertEquals(220, e.xp, "XP raised to the start of the level");
        assertEquals(24, back.m_21233_());
        assertEquals(220, GuiMain.CLIENT_SNAPSHOT.xp);
    }
}
