/*
 * Holds the client's quest list and rebuilds it from sync blobs. applySyncBlob clears the shared
 * static list, then tries the varint binary decoder, the legacy fixed-int decoder and a JSON
 * parser in that order, and keeps the first non-null result. A decoder rejects a blob by returning
 * null or throwing; either way control moves to the next one. GUI code reads the list through
 * getEntries, and clear empties it on disconnect; the list itself has no locking.
 */
package com.telritra.lucrpg.client.quests;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/** Client-side quest cache + decoder (varint binary primary, legacy/JSON fallback). */
public final class ClientQuests {

    /**
     * Mutable quest record that the decoders fill field by field. Strings default to empty and
     * both lists start empty, so a partial JSON object still yields values the GUI can render.
     */
    public static final class Entry {
        public int id;
        public String title = "";
        public String giver = "";
        public boolean completed;
        public String description = "";
        public final List<String> objectives = new ArrayList<>();
        public final List<String> rewards = new ArrayList<>();
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();

    private ClientQuests() {}

    /** Clear client cache (disconnect). */
    public static void clear() {
        ENTRIES.clear();
    }

    /** Read-only view for GUI rendering. */
    public static List<Entry> getEntries() {
        // The view is live: a later sync clears and refills this same list, so a caller holding it
        // sees the new entries rather than a frozen copy.
        return Collections.unmodifiableList(ENTRIES);
    }

    /** Alias for getEntries(). */
    public static List<Entry> snapshot() {
        return getEntries();
    }

    /** Manual injection path. */
    public static void applySync(List<Entry> list) {
        ENTRIES.clear();
        // The given Entry objects are added by reference, so later changes to them show in the
        // cache; a null list leaves the cache empty.
        if (list != null) ENTRIES.addAll(list);
    }

    /** Entry point: called from packet handling. */
    public static void applySyncBlob(final byte[] blob) {
        // Clearing first means every outcome, including an empty blob or a total decode failure,
        // discards the previous quest list.
        ENTRIES.clear();
        if (blob == null || blob.length == 0) return;

        // 1) Varint binary decoder
        try {
            List<Entry> decoded = decodeFromBinary(blob);
            if (decoded != null) {
                ENTRIES.addAll(decoded);
                return;
            }
        } catch (Throwable ignored) {}

        // 2) Legacy fixed-int binary decoder
        try {
            List<Entry> decoded = decodeLegacyBinary(blob);
            if (decoded != null) {
                ENTRIES.addAll(decoded);
                return;
            }
        } catch (Throwable ignored) {}

        // 3) JSON fallback as raw UTF-8 (in case payload is plain JSON)
        try {
            final String text = new String(blob, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty() && (text.startsWith("[") || text.startsWith("{"))) {
                List<Entry> decoded = decodeFromJson(text);
                if (decoded != null) {
                    ENTRIES.addAll(decoded);
                    return;
                }
            }
        } catch (Throwable ignored) {}

        // Fallback placeholder so the UI shows something if we got bytes but couldn't decode.
        Entry e = new Entry();
        // Reached only when bytes were present and all three decoders failed; id -1 marks this
        // entry as synthetic. An empty JSON array, by contrast, decodes to an empty list and adds
        // nothing.
        e.id = -1;
        e.title = "Quest sync received (unknown format)";
        e.description = "Blob length: " + blob.length + " bytes";
        ENTRIES.add(e);
    }

    // ----------------------------------------------------------------------------------------
    // Decoders / helpers

    private static List<Entry> decodeFromBinary(byte[] data) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        int n = buf.m_130242_();
        // An entry count outside 0..512 rejects the blob as this format. The same null return is
        // used when a per-entry count exceeds 256, which sends the caller on to the legacy
        // decoder.
        if (n < 0 || n > 512) return null;

        List<Entry> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Entry e = new Entry();
            e.id = buf.m_130242_();
            e.title = buf.m_130136_(4096);
            e.giver = buf.m_130136_(4096);
            e.completed = buf.readBoolean();
            e.description = buf.m_130136_(16384);

            int m = buf.m_130242_();
            if (m < 0 || m > 256) return null;
            for (int j = 0; j < m; j++) {
                e.objectives.add(buf.m_130136_(4096));
            }

            int r = buf.m_130242_();
            if (r < 0 || r > 256) return null;
            for (int j = 0; j < r; j++) {
                e.rewards.add(buf.m_130136_(4096));
            }

            out.add(e);
        }
        if (buf.isReadable()) return null; // bytes left over: another format (e.g. legacy, whose int count starts with 0)
        return out;
    }

    private static List<Entry> decodeLegacyBinary(final byte[] data) {
        final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        final int n = buf.readInt();
        // Legacy counts are four-byte ints with looser caps of 4096 entries and 8192 objectives or
        // rewards. Unlike the varint path, trailing bytes are not checked, so any blob that parses
        // this far is accepted.
        if (n < 0 || n > 4096) return null;

        final List<Entry> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            final Entry e = new Entry();
            e.id = buf.readInt();
            e.title = readUtfIntLen(buf);
            e.giver = readUtfIntLen(buf);
            e.completed = buf.readBoolean();
            e.description = readUtfIntLen(buf);

            final int m = buf.readInt();
            if (m < 0 || m > 8192) return null;
            for (int j = 0; j < m; j++) {
                e.objectives.add(readUtfIntLen(buf));
            }

            final int r = buf.readInt();
            if (r < 0 || r > 8192) return null;
            for (int j = 0; j < r; j++) {
                e.rewards.add(readUtfIntLen(buf));
            }

            out.add(e);
        }
        return out;
    }

    private static String readUtfIntLen(final FriendlyByteBuf buf) {
        int len = buf.readInt();
        // A negative or oversized length is treated as zero, so the field becomes an empty string
        // and no bytes are read for it. A length past the end of the buffer makes readBytes throw,
        // and applySyncBlob catches that.
        if (len < 0 || len > 1_000_000) len = 0;
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static List<Entry> decodeFromJson(final String json) {
        final com.google.gson.JsonElement el =
            com.google.gson.JsonParser.parseString(json);
        final List<Entry> out = new ArrayList<>();

        // Two shapes are accepted: a top-level array of quest objects, or an object whose quests
        // member is such an array. Non-object elements are skipped, and any other shape returns
        // null, which leads to the placeholder entry.
        if (el.isJsonArray()) {
            for (com.google.gson.JsonElement e : el.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                out.add(fromJson(e.getAsJsonObject()));
            }
            return out;
        }

        if (el.isJsonObject()) {
            com.google.gson.JsonObject obj = el.getAsJsonObject();
            if (obj.has("quests") && obj.get("quests").isJsonArray()) {
                for (com.google.gson.JsonElement e : obj.get("quests").getAsJsonArray()) {
                    if (!e.isJsonObject()) continue;
                    out.add(fromJson(e.getAsJsonObject()));
                }
                return out;
            }
        }
        return null;
    }

    private static Entry fromJson(com.google.gson.JsonObject o) {
        Entry e = new Entry();
        // Missing keys fall back to 0, an empty string or false. A present value that cannot
        // convert, such as an object given for id, throws and abandons the whole JSON decode.
        e.id = o.has("id") ? o.get("id").getAsInt() : 0;
        e.title = o.has("title") ? o.get("title").getAsString() : "";
        e.giver = o.has("giver") ? o.get("giver").getAsString() : "";
        e.completed = o.has("completed") && o.get("completed").getAsBoolean();
        e.description = o.has("description") ? o.get("description").getAsString() : "";

        if (o.has("objectives") && o.get("objectives").isJsonArray()) {
            for (com.google.gson.JsonElement x : o.get("objectives").getAsJsonArray()) {
                // Only primitives are kept, so a numeric objective 3 becomes "3", while nested
                // arrays or objects are dropped.
                if (x.isJsonPrimitive()) e.objectives.add(x.getAsString());
            }
        }
        if (o.has("rewards") && o.get("rewards").isJsonArray()) {
            for (com.google.gson.JsonElement x : o.get("rewards").getAsJsonArray()) {
                if (x.isJsonPrimitive()) e.rewards.add(x.getAsString());
            }
        }
        return e;
    }
}
