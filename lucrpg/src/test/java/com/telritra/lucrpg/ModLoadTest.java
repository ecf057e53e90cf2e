/*
 * Checks what mod loading leaves behind: the network channel, the registered player capability and
 * the client config spec. Then it checks that a login attaches player data and delivers a level 1
 * stats snapshot to the client.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.gui.GuiMain;
import com.telritra.lucrpg.net.Network;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** LucRPG loads as Forge loads it, and a login reaches the client as JoinSync's stats sync. */
class ModLoadTest extends SessionTest {

    @Test
    void modLoadsAndLoginSyncsStatsToTheClient() {
        assertNotNull(Network.CH, "common setup's enqueued work made the channel");
        assertTrue(CapRpg.PLAYER_RPG.isRegistered());
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.getType() == ModConfig.Type.CLIENT && c.getSpec() == LucRpgClientConfig.SPEC));

        // Cleared first, so a snapshot left by an earlier test cannot satisfy the not-null check
        // below.
        GuiMain.CLIENT_SNAPSHOT = null;
        SinglePlayer s = start("Loader");

        assertNotNull(data(s, "Loader"), "RpgCapEvents attached the data");
        assertNotNull(GuiMain.CLIENT_SNAPSHOT, "JoinSync's MsgSyncStats reached the client");
        assertEquals(1, GuiMain.CLIENT_SNAPSHOT.level);
    }
}
