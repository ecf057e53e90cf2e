// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.20.1): a map of named values (Integer, Long, Byte for booleans, nested
// tags); numeric getters convert like vanilla and return 0 when the key is missing; toString() prints SNBT.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Values are kept as plain Integer, Long and Byte objects, unlike vanilla's IntTag, LongTag
     * and ByteTag, so get gives null for them where vanilla returns the tag.
     */
    private final Map<String, Object> tags = new HashMap<>();

    public CompoundTag() {}

    public void m_128405_(String key, int value) { tags.put(key, value); }

    public void m_128356_(String key, long value) { tags.put(key, value); }

    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }

    /** put (a nested tag). */
    public Tag m_128365_(String key, Tag value) { tags.put(key, value); return value; }

    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }

    public long m_128454_(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }

    public boolean m_128471_(String key) { return tags.get(key) instanceof Number n && n.byteValue() != 0; }

    /** get (a nested tag, or null). */
    public Tag m_128423_(String key) { return tags.get(key) instanceof Tag t ? t : null; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        Collections.sort(keys);
        return keys.stream().map(k -> quoteKey(k) + ":" + snbt(tags.get(k))).collect(Collectors.joining(",", "{", "}"));
    }

    private static String quoteKey(String k) { return k.matches("[A-Za-z0-9._+-]+") ? k : quote(k); }

    private static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    private static String snbt(Object v) {
        if (v instanceof Long) return v + "L";
        if (v instanceof Byte) return v + "b";
        return String.valueOf(v);
    }
}
