/*
 * Checks that logging out resets the client's stat and quest caches. The player first earns XP and
 * starts a quest, and the synced level and quest list are confirmed on the client. After logout
 * both stat snapshots are null and the quest list is empty. The client's level, XP and next-level
 * threshold are back at 1, 0 and 50.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.client.quests.ClientQuests;
import com.telritra.lucrpg.gui.GuiMain;

import java.util.List;

import noppes.npcs.controllers.PlayerDataController;
import noppes.npcs.controllers.data.QuestData;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Logging out clears the client's cached stats and quests. */
class ClientLogoutTest extends ClientTest {

    @Test
    void loggingOutClearsCachedStatsAndQuests() {
        SinglePlayer s = start("Leaver");
        command(s, "lrpg grantxp Leaver 300");
        PlayerDataController.getInstance().getPlayerData(s.player("Leaver"))
                .startQuest(new QuestData(1, "Errand", "Ann", "", List.of("Go"), List.of()));
        // Forty ticks give the server's stat and quest syncs time to reach the client before the
        // checks.
        ticks(s, 40);
        assertEquals(3, ClientState.level);
        assertEquals(3, GuiMain.CLIENT_SNAPSHOT.level);
        assertFalse(ClientQuests.getEntries().isEmpty());
        s.logout(s.player("Leaver"));
        assertNull(MsgSyncStatsClient.CLIENT_SNAPSHOT);
        assertNull(GuiMain.CLIENT_SNAPSHOT);
        assertTrue(ClientQuests.getEntries().isEmpty());
        assertEquals(List.of(1, 0.0, 50.0), List.of(ClientState.level, ClientState.xp, ClientState.next));
    }
}
