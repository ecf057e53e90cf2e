/*
 * Checks that quests held in the CustomNPCs player journal reach the client's ClientQuests list
 * and its screen tab, and that ClientQuests decodes each blob format it accepts. The first test
 * changes the journal, ticks the session and counts MsgCnpcQuestSync messages to see that a sync
 * is sent only when something changes. The other tests hand bytes straight to applySyncBlob,
 * either made by QuestBlobCodec.encode or written by hand. Each applySyncBlob call replaces the
 * entry list, so the entries are read again after every call.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;

import com.telritra.lucrpg.client.quests.ClientQuests;
import com.telritra.lucrpg.net.msg.MsgCnpcQuestSync;
import com.telritra.lucrpg.server.quests.QuestBlobCodec;
import com.telritra.lucrpg.server.quests.QuestView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import noppes.npcs.controllers.PlayerDataController;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.QuestData;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** CustomNPCs quests reach the client's quests tab through QuestSyncTicker, QuestBlobCodec and ClientQuests. */
class QuestSyncTest extends ClientTest {

    /**
     * Flattens an entry into a fixed field order, so a whole quest can be compared with a single
     * List.of.
     */
    static List<Object> entry(ClientQuests.Entry e) {
        return List.of(e.id, e.title, e.giver, e.completed, e.description, e.objectives, e.rewards);
    }

    @Test
    void aGivenQuestReachesTheTabWithin40TicksAndIsSentAgainOnlyWhenItChanges() {
        SinglePlayer s = start("Questor");
        PlayerData journal = PlayerDataController.getInstance().getPlayerData(s.player("Questor"));
        journal.startQuest(new QuestData(7, "Wolf Trouble", "Hunter Bram", "Wolves raid the farm at night.",
                List.of("Kill 3 wolves", "Talk to Bram"), List.of("50 coins", "Iron Sword")));
        // 40 ticks is the window within which a newly started quest must have been synced.
        ticks(s, 40);
        assertEquals(1, ClientQuests.getEntries().size());
        assertEquals(List.of(7, "Wolf Trouble", "Hunter Bram", false, "Wolves raid the farm at night.",
                List.of("Kill 3 wolves", "Talk to Bram"), List.of("50 coins", "Iron Sword")), entry(ClientQuests.getEntries().get(0)));
        // Taking the count now and again after 80 idle ticks shows that an unchanged journal is
        // not sent a second time.
        int sent = received(MsgCnpcQuestSync.class).size();
        ticks(s, 80);
        assertEquals(sent, received(MsgCnpcQuestSync.class).size());

        press(s, GLFW_KEY_G);
        click("CNPC Quests");
        List<String> tab = plain(screen(0, 0));
        // The giver follows an em dash and each objective follows a triangle bullet; the leading
        // spaces are part of what is matched.
        assertTrue(tab.containsAll(List.of("CNPC Quests (1 active)", "Wolf Trouble", " \u2014 Hunter Bram",
                "  \u25b8 Kill 3 wolves", "  \u25b8 Talk to Bram", "  Rewards: 50 coins, Iron Sword")), tab::toString);
        var title = at("Wolf Trouble");
        // The description shows up when the mouse rests on the quest title.
        assertTrue(plain(screen(title.x(), title.y())).contains("Wolves raid the farm at night."));

        // Completing the quest counts as a change, so exactly one more sync arrives within 40
        // ticks and the header moves the quest from active to done.
        journal.completeQuest(7);
        ticks(s, 40);
        assertEquals(sent + 1, received(MsgCnpcQuestSync.class).size());
        assertTrue(ClientQuests.getEntries().get(0).completed);
        assertTrue(plain(screen(0, 0)).contains("CNPC Quests (0 active, 1 done)"));
    }

    @Test
    void codecRoundTripIntoClientQuests() {
        QuestView full = new QuestView();
        full.id = 300;
        // Non-ASCII text, a 5000-character description and an empty objective check that text and
        // length survive the round trip, while fields left unset come back as 0, empty strings,
        // false or empty lists.
        full.title = "Gr\u00fc\u00dfe \u2713";
        full.completed = true;
        full.description = "d".repeat(5000);
        full.objectives.addAll(List.of("one", ""));
        QuestView empty = new QuestView();
        ClientQuests.applySyncBlob(QuestBlobCodec.encode(List.of(full, empty)));
        List<ClientQuests.Entry> got = ClientQuests.getEntries();
        assertEquals(List.of(300, "Gr\u00fc\u00dfe \u2713", "", true, "d".repeat(5000), List.of("one", ""), List.of()), entry(got.get(0)));
        assertEquals(List.of(0, "", "", false, "", List.of(), List.of()), entry(got.get(1)));
        // Encoding an empty list gives a blob that clears every entry.
        ClientQuests.applySyncBlob(QuestBlobCodec.encode(List.of()));
        assertTrue(ClientQuests.getEntries().isEmpty());
    }

    @Test
    void clientQuestsFallBackToJsonToTheLegacyFormatThenToAPlaceholder() {
        // A JSON blob is also accepted, and any field it leaves out defaults as in an empty
        // QuestView.
        ClientQuests.applySyncBlob("{\"quests\":[{\"id\":5,\"title\":\"From JSON\",\"objectives\":[\"a\"]}]}".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of(5, "From JSON", "", false, "", List.of("a"), List.of()), entry(ClientQuests.getEntries().get(0)));
        java.io.ByteArrayOutputStream legacy = new java.io.ByteArrayOutputStream();   // fixed ints: count, id, then int-long strings
        java.io.DataOutputStream out = new java.io.DataOutputStream(legacy);
        assertDoesNotThrow(() -> {
            out.writeInt(1);
            out.writeInt(9);
            // writeBytes writes one byte per char, so the int before each string equals its byte
            // count only for ASCII text such as these two strings.
            for (String t : new String[]{"Old Format", "Bram"}) { out.writeInt(t.length()); out.writeBytes(t); }
            out.writeBoolean(true);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
        });
        ClientQuests.applySyncBlob(legacy.toByteArray());
        assertEquals(List.of(9, "Old Format", "Bram", true, "", List.of(), List.of()), entry(ClientQuests.getEntries().get(0)));
        // Two bytes match neither JSON nor the legacy layout, so a single placeholder entry
        // appears instead of an error.
        ClientQuests.applySyncBlob(new byte[]{1, 0});
        assertEquals("Quest sync received (unknown format)", ClientQuests.getEntries().get(0).title);
    }
}
