/*
 * Every 40 server ticks, reads each online player's quests from the first available bridge and
 * hashes them. An encoded blob is sent only when that hash differs from the last one stored for
 * the player. Each hash is dropped on logout, so a player who rejoins gets a fresh send.
 */
package com.telritra.lucrpg.server.quests;

import com.telritra.lucrpg.net.Network;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Periodically compares quest hashes per player and sends an S2C packet on change.
 */
public final class QuestSyncTicker {
    private static final int INTERVAL_TICKS = 40; // ~2s

    /**
     * Bridges are tried in list order, and the first available one that returns a non-null list is
     * used.
     */
    private final List<QuestBridge> bridges = List.of(
            new CustomNpcsBridge()
    );

    private int tick = 0;
    private final Map<UUID, Integer> lastHash = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent e) {
        // Counting only the END phase gives one increment per server tick.
        if (e.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // The counter reaches 40 on the fortieth tick and then resets, so the first sync happens
        // 40 ticks after startup, not at once.
        if (++tick < INTERVAL_TICKS) return;
        tick = 0;

        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            // fetch quests
            List<QuestView> quests = fetchQuests(sp);

            // hash and compare
            int h = stableHash(quests);
            // The new hash is stored before the comparison. On a first sighting prev is null, so
            // the quests are always sent, even an empty list.
            Integer prev = lastHash.put(sp.m_20148_(), h);
            if (prev != null && prev == h) continue; // unchanged

            // encode and send
            byte[] blob = QuestBlobCodec.encode(quests);
            Network.sendCnpcQuestBlob(sp, blob);
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Removes the same UUID key that onServerTick stores.
        if (e.getEntity() instanceof ServerPlayer sp) lastHash.remove(sp.m_20148_());
    }

    private List<QuestView> fetchQuests(ServerPlayer sp) {
        for (QuestBridge b : bridges) {
            if (!b.isAvailable()) continue;
            List<QuestView> q = b.getQuests(sp);
            if (q != null) return q;
        }
        return List.of();
    }

    private static int stableHash(List<QuestView> quests) {
        int h = 1;
        if (quests == null) return h;
        for (QuestView q : quests) {
            // Uses 31-based mixing. The list sizes are folded in so that a string moving from
            // objectives to rewards still changes the hash, and 1231 and 1237 match
            // Boolean.hashCode.
            h = 31 * h + q.id;
            h = 31 * h + Objects.hashCode(q.title);
            h = 31 * h + Objects.hashCode(q.giver);
            h = 31 * h + (q.completed ? 1231 : 1237);
            h = 31 * h + Objects.hashCode(q.description);
            h = 31 * h + q.objectives.size();
            for (String s : q.objectives) h = 31 * h + Objects.hashCode(s);
            h = 31 * h + q.rewards.size();
            for (String s : q.rewards) h = 31 * h + Objects.hashCode(s);
        }
        return h;
    }
}
