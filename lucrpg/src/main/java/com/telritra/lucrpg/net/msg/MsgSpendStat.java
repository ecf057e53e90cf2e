package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.svc.StatApplier;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to spend unspent points on one stat. The server decides how many points
 * actually land, so whatever amount arrives can spend no more than the player's points and the
 * per-level allowance permit.
 */
public class MsgSpendStat {
    private final String stat; // lower-cased RpgStats key
    private final int amount;

    // Each skill can be sunk up to TWO points on every character level
    // (2 per level). This ceiling is enforced on the server.
    public static final int MAX_PER_SKILL_PER_LEVEL = 2;

    /**
     * Upper bound per request. The constructor clamps the amount into 1..100, so 0 becomes 1 and
     * 500 becomes 100.
     */
    private static final int MAX_PER_MESSAGE = 100;

    // ---------- HARD ceiling (absolute max ever reachable) ----------
    // Per-level scaling (min(hardCap, 2*level)) is applied on top of this
    // via ServerCaps.capAtLevel().
    private static final int CAP_HP = 80;
    private static final int CAP_SPEED = 60;
    private static final int CAP_KB = 50;
    private static final int CAP_MELEE = 75;
    private static final int CAP_RANGED = 75;
    private static final int CAP_HUNGER = 50;
    private static final int CAP_RES_ALL = 50;
    // Per-cause damage resist.
    private static final int CAP_RES_EXPLOSION = 50;
    private static final int CAP_RES_FIRE = 50;
    private static final int CAP_RES_LIGHTNING = 50;
    private static final int CAP_RES_FALL = 50;
    private static final int CAP_RES_ASPHYX = 35;
    private static final int CAP_RES_POISON = 50;
    private static final int CAP_RES_WITHER = 50;
    private static final int CAP_REGEN = 60;
    private static final int CAP_OXYGEN = 40;
    // Movement/utility.
    private static final int CAP_JUMP = 35;
    private static final int CAP_GLIDE = 25;
    private static final int CAP_SWIM = 40;
    private static final int CAP_SPRINT = 40;
    private static final int CAP_ATK_SPEED = 50;
    private static final int CAP_CRIT = 25;
    private static final int CAP_LIFESTEAL = 20;
    private static final int CAP_ARROW_SAVE = 45;
    private static final int CAP_DODGE = 20;
    private static final int CAP_THORNS = 25;
    private static final int CAP_FIREPROOF = 20;
    private static final int CAP_MINING = 50;
    private static final int CAP_LUCK = 35;
    private static final int CAP_NIGHT_VIS = 15;
    private static final int CAP_MAGNET = 25;

    public MsgSpendStat(String stat) { this(stat, 1); }
    public MsgSpendStat(RpgStats stat) { this(stat, 1); }
    /**
     * Null maps to the empty key, so encode never sees null.
     */
    public MsgSpendStat(RpgStats stat, int amount) { this(stat == null ? "" : stat.key, amount); }
    public MsgSpendStat(String stat, int amount) {
        this.stat = stat == null ? "" : stat.toLowerCase(Locale.ROOT);
        // decode builds through this constructor too, so the clamp also applies to values read
        // from the wire.
        this.amount = Math.max(1, Math.min(MAX_PER_MESSAGE, amount));
    }

    public static void encode(MsgSpendStat msg, FriendlyByteBuf buf) {
        // Field order and the 32 length limit must match decode.
        buf.m_130072_(msg.stat, 32);
        buf.m_130130_(msg.amount);
    }

    public static MsgSpendStat decode(FriendlyByteBuf buf) {
        return new MsgSpendStat(buf.m_130136_(32), buf.m_130242_());
    }

    public static void handle(MsgSpendStat msg, Supplier<NetworkEvent.Context> ctx) {
        // The body runs later on the server thread, while setPacketHandled below runs immediately
        // on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            RpgStats s = RpgStats.byKey(msg.stat);
            if (s == null) return;
            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                if (d.points <= 0) return;
                // Never try more than the player holds: with 3 points, a request for 10 tries 3.
                int toSpend = Math.min(d.points, msg.amount);
                int spent = 0;
                for (int i = 0; i < toSpend; i++) {
                    // Stops at the first refused point, and only points actually applied are
                    // deducted below.
                    if (!applyOne(d, s)) break;
                    spent++;
                }
                // Nothing could be applied (cap hit OR per-level allowance
                // exhausted): show a message and push a stat refresh.
                if (spent <= 0) {
                    // Tells the absolute ceiling apart from a level shortfall so the message names
                    // the right one.
                    boolean atHardCap = d.getStat(s) >= ServerCaps.capFor(s);
                    Network.combatFloat(p, atHardCap
                        ? "§cStat capped"
                        : ("§cLevel " + (d.getStat(s) / MAX_PER_SKILL_PER_LEVEL + 1) + " needed"));
                    Network.sendStats(p, d);
                    return;
                }
                // Points, the dirty flag, the attribute refresh and the sync happen once per
                // request, not once per point.
                d.points -= spent;
                d.dirty = true;
                StatApplier.apply(p, d);
                Network.combatFloat(p, "§a+" + spent + " §f" + s.key.toUpperCase(Locale.ROOT));
                Network.sendStats(p, d);
            });
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Apply ONE point to {@code s} only if it's below the per-level allowance
     * (level * {@link #MAX_PER_SKILL_PER_LEVEL}, clamped to the absolute cap).
     * Returns true on success.
     */
    private static boolean applyOne(PlayerRpgData d, RpgStats s) {
        int cur = d.getStat(s);
        if (cur >= ServerCaps.capAtLevel(s, d.level)) return false;
        d.setStat(s, cur + 1);
        return true;
    }

    /**
     * Server-side source of truth for stat caps. The effective ceiling is
     * min(hardCap, 2*level) -- see {@link #capAtLevel}.
     */
    public static final class ServerCaps {
        private ServerCaps() {}

        /**
         * Absolute hard ceiling for {@code s} -- the most a stat can ever be,
         * no matter how high the character level.
         */
        public static int capFor(RpgStats s) {
            if (s == null) return 0;
            // This switch expression has no default. Adding an RpgStats constant fails compilation
            // until the constant gets a cap here.
            return switch (s) {
                case HP -> CAP_HP;
                case SPEED -> CAP_SPEED;
                case KB_RESIST -> CAP_KB;
                case MELEE -> CAP_MELEE;
                case RANGED -> CAP_RANGED;
                case HUNGER -> CAP_HUNGER;
                case RES_ALL -> CAP_RES_ALL;
                case EXPLOSION -> CAP_RES_EXPLOSION;
                case FIRE_LAVA -> CAP_RES_FIRE;
                case LIGHTNING -> CAP_RES_LIGHTNING;
                case FALL -> CAP_RES_FALL;
                case ASPHYX -> CAP_RES_ASPHYX;
                case POISON -> CAP_RES_POISON;
                case WITHER -> CAP_RES_WITHER;
                case REGEN -> CAP_REGEN;
                case OXYGEN -> CAP_OXYGEN;
                case JUMP -> CAP_JUMP;
                case GLIDE -> CAP_GLIDE;
                case SWIM -> CAP_SWIM;
                case SPRINT -> CAP_SPRINT;
                case ATK_SPEED -> CAP_ATK_SPEED;
                case CRIT -> CAP_CRIT;
                case LIFESTEAL -> CAP_LIFESTEAL;
                case ARROW_SAVE -> CAP_ARROW_SAVE;
                case DODGE -> CAP_DODGE;
                case THORNS -> CAP_THORNS;
                case FIREPROOF -> CAP_FIREPROOF;
                case MINING -> CAP_MINING;
                case LUCK -> CAP_LUCK;
                case NIGHT_VIS -> CAP_NIGHT_VIS;
                case MAGNET -> CAP_MAGNET;
            };
        }

        /** Effective ceiling at a given character level: min(hardCap, 2*level). */
        public static int capAtLevel(RpgStats s, int level) {
            // Levels below 1 count as 1. NIGHT_VIS caps at 6 at level 3 and at its hard cap of 15
            // from level 8 on.
            return Math.min(capFor(s), MAX_PER_SKILL_PER_LEVEL * Math.max(1, level));
        }
    }
}
