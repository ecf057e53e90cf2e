/*
 * Serialises a quest list into a byte array in a fixed order: the count, then for each quest its
 * id, title, giver, completion flag, description, objective count and objectives, and reward count
 * and rewards. Null strings are written as empty strings, so a reader must follow this same order.
 */
package com.telritra.lucrpg.server.quests;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class QuestBlobCodec {
    private QuestBlobCodec(){}

    /** Simple binary encoding. */
    public static byte[] encode(List<QuestView> quests) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int n = (quests == null) ? 0 : quests.size();
        // At most 512 quests are written and later ones are dropped, so the count written always
        // matches the records that follow.
        n = Math.max(0, Math.min(n, 512)); // cap
        buf.m_130130_(n);
        for (int i = 0; i < n; i++) {
            QuestView q = quests.get(i);
            buf.m_130130_(q.id);
            buf.m_130072_(s(q.title), 4096);
            buf.m_130072_(s(q.giver), 4096);
            buf.writeBoolean(q.completed);

            buf.m_130072_(s(q.description), 16384);

            // objectives
            int ob = Math.min(q.objectives.size(), 256);
            // Objectives, and rewards below, are each capped at 256 entries, and the count written
            // is the capped one.
            buf.m_130130_(ob);
            for (int j = 0; j < ob && j < 256; j++) buf.m_130072_(s(q.objectives.get(j)), 4096);

            // rewards
            int rw = Math.min(q.rewards.size(), 256);
            buf.m_130130_(rw);
            for (int j = 0; j < rw && j < 256; j++) buf.m_130072_(s(q.rewards.get(j)), 4096);
        }
        // Copies only the bytes written, from index 0 up to the writer index.
        byte[] out = new byte[buf.writerIndex()];
        buf.getBytes(0, out);
        return out;
    }

    private static String s(String x){ return x == null ? "" : x; }
}
