/*
 * Looks up at runtime whether `ServerPlayer` has a `getBukkitEntity` method and, if so, calls it
 * to get a Bukkit-side player object. It also defines the `SkillEntry` and `BridgeData` payload,
 * with `write` and `read` that must keep the same field order on both sides. A volatile client
 * cache stores and hands out copies of that payload. `init` must run first: until it finds the
 * method, `isBridgeAvailable` is false and `asBukkitPlayer` returns null.
 */
package com.telritra.lucrpg.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public final class CompatBukkitBridge {

    private CompatBukkitBridge() {}

    private static boolean bridgeAvailable = false;

    private static Method serverPlayer_getBukkitEntity = null;

    public static void init() {
        bridgeAvailable = false;
        serverPlayer_getBukkitEntity = null;

        try {
            // `getMethod` finds only public methods, including inherited ones, so it is tried
            // first.
            serverPlayer_getBukkitEntity = ServerPlayer.class.getMethod("getBukkitEntity");
            bridgeAvailable = true;
            return;
        } catch (Throwable e) {

            // Fallback for a non-public method: walk up from `ServerPlayer` with
            // `getDeclaredMethod` and make the first match accessible.
            try {
                Method m = null;
                Class<?> c = ServerPlayer.class;
                while (c != null && m == null) {
                    try {
                        m = c.getDeclaredMethod("getBukkitEntity");
                        m.setAccessible(true);
                    } catch (Throwable ignored) {
                        // When the lookup fails on this class, move to its superclass; the loop
                        // stops once the class becomes null above `Object`.
                        c = c.getSuperclass();
                    }
                }
                if (m != null) {
                    serverPlayer_getBukkitEntity = m;
                    bridgeAvailable = true;
                }
            } catch (Throwable t) {

                bridgeAvailable = false;
                serverPlayer_getBukkitEntity = null;
            }
        }
    }

    public static boolean isBridgeAvailable() {
        return bridgeAvailable && serverPlayer_getBukkitEntity != null;
    }

    public static Object asBukkitPlayer(ServerPlayer player) {
        if (!isBridgeAvailable() || player == null) return null;
        try {
            // Any failure while invoking, such as the method throwing, is turned into a null
            // result rather than propagated.
            return serverPlayer_getBukkitEntity.invoke(player);
        } catch (Throwable t) {
            return null;
        }
    }

    public static final class SkillEntry {
        public String name = "";
        public int level = 0;
        public int xp = 0;
        public int xpNeeded = 0;

        public SkillEntry() {}
        public SkillEntry(String name, int level) {
            this(name, level, 0, 0);
        }
        /**
         * Clamps negative numbers to 0 and turns a null name into an empty string, so `write`
         * never sees a negative or null field from this constructor.
         */
        public SkillEntry(String name, int level, int xp, int xpNeeded) {
            this.name = (name == null) ? "" : name;
            this.level = Math.max(0, level);
            this.xp = Math.max(0, xp);
            this.xpNeeded = Math.max(0, xpNeeded);
        }
    }

    public static final class BridgeData {
        public boolean available = false;
        public int powerLevel = 0;
        public String mcjob = null;

        public int jobLevel = 0;

        public int jobXp = 0;

        public int jobXpMax = 0;

        public final List<SkillEntry> skills = new ArrayList<>();

        /**
         * Skill entries are rebuilt one by one, so changes to the copy's list or entries leave the
         * source untouched.
         */
        public BridgeData copy() {
            BridgeData d = new BridgeData();
            d.available = available;
            d.powerLevel = powerLevel;
            d.mcjob = mcjob;
            d.jobLevel = jobLevel;
            d.jobXp = jobXp;
            d.jobXpMax = jobXpMax;
            for (SkillEntry e : skills) {
                d.skills.add(new SkillEntry(e.name, e.level, e.xp, e.xpNeeded));
            }
            return d;
        }

        /**
         * A read-only view over the live list, so later changes to `skills` show through it.
         */
        public List<SkillEntry> skillsView() {
            return Collections.unmodifiableList(skills);
        }

        /**
         * Writes in this order: available flag, power level, skill count, then name, level, xp and
         * xpNeeded for each skill, then the job flag and, only if set, the job name and three
         * numbers. `read` consumes the same order.
         */
        public void write(FriendlyByteBuf buf) {
            buf.writeBoolean(available);
            buf.m_130130_(powerLevel);

            buf.m_130130_(skills.size());
            for (SkillEntry e : skills) {
                // Skill names use a 64-character limit here and 128 for the job name; `read` uses
                // the same limits.
                buf.m_130072_(e.name == null ? "" : e.name, 64);
                buf.m_130130_(Math.max(0, e.level));
                buf.m_130130_(Math.max(0, e.xp));
                buf.m_130130_(Math.max(0, e.xpNeeded));
            }

            // A name made only of whitespace counts as no job, so nothing but the false flag is
            // sent for it.
            boolean hasJob = mcjob != null && !mcjob.trim().isEmpty();
            buf.writeBoolean(hasJob);
            if (hasJob) {
                buf.m_130072_(mcjob, 128);
                buf.m_130130_(jobLevel);
                buf.m_130130_(jobXp);
                buf.m_130130_(jobXpMax);
            }
        }

        public void read(FriendlyByteBuf buf) {
            available = buf.readBoolean();
            powerLevel = Math.max(0, buf.m_130242_());

            // Clearing first keeps a second `read` into the same object from appending to old
            // skills.
            skills.clear();
            int n = Math.max(0, buf.m_130242_());
            for (int i = 0; i < n; i++) {
                String name = buf.m_130136_(64);
                int lvl = Math.max(0, buf.m_130242_());
                int xp  = Math.max(0, buf.m_130242_());
                int xpN = Math.max(0, buf.m_130242_());
                skills.add(new SkillEntry(name, lvl, xp, xpN));
            }

            boolean hasJob = buf.readBoolean();
            if (hasJob) {
                mcjob = buf.m_130136_(128);
                jobLevel = Math.max(0, buf.m_130242_());
                jobXp = Math.max(0, buf.m_130242_());
                jobXpMax = Math.max(0, buf.m_130242_());
            } else {
                mcjob = null;
                jobLevel = 0;
                jobXp = 0;
                jobXpMax = 0;
            }
        }
    }

    /**
     * Volatile so a cache set on one thread is seen by readers on another; copies on the way in
     * and out keep the cached object from being shared.
     */
    private static volatile BridgeData CLIENT_CACHE = null;

    public static void setClientCache(BridgeData d) {
        CLIENT_CACHE = (d == null) ? null : d.copy();
    }

    public static BridgeData query() {
        BridgeData d = CLIENT_CACHE;
        return (d == null) ? null : d.copy();
    }
}
