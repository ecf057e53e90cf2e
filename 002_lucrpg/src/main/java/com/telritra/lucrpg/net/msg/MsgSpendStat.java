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

/** c->s: spend skill points (by internal key). Batched up to MAX_PER_SKILL_PER_APPLY per server accept. */
public class MsgSpendStat {
    private final String stat;
    private final int amount;

    public static final int MAX_PER_SKILL_PER_APPLY = 2;

    // ===== Hard caps (server-authoritative) =====
    private static final int CAP_HP           = 80;
    private static final int CAP_SPEED        = 60;
    private static final int CAP_KB           = 50;
    private static final int CAP_MELEE        = 75;
    private static final int CAP_RANGED       = 75;
    private static final int CAP_HUNGER       = 50;
    private static final int CAP_RES_ALL      = 50;
    private static final int CAP_RES_EXPLOSION= 50;
    private static final int CAP_RES_FIRE     = 50;
    private static final int CAP_RES_LIGHTNING= 50;
    private static final int CAP_RES_FALL     = 50;
    private static final int CAP_RES_ASPHYX   = 35;
    private static final int CAP_RES_POISON   = 50;
    private static final int CAP_RES_WITHER   = 50;
    private static final int CAP_REGEN        = 60;
    private static final int CAP_OXYGEN       = 40;
    private static final int CAP_JUMP         = 35;
    private static final int CAP_GLIDE        = 25;
    private static final int CAP_SWIM         = 40;
    private static final int CAP_SPRINT       = 40;
    private static final int CAP_ATK_SPEED    = 50;
    private static final int CAP_CRIT         = 25;
    private static final int CAP_LIFESTEAL    = 20;
    private static final int CAP_ARROW_SAVE   = 45;
    private static final int CAP_DODGE        = 20;
    private static final int CAP_THORNS       = 25;
    private static final int CAP_FIREPROOF    = 20;
    private static final int CAP_MINING       = 50;
    private static final int CAP_LUCK         = 35;
    private static final int CAP_NIGHT_VIS    = 15;
    private static final int CAP_MAGNET       = 25;

    public MsgSpendStat(String stat) { this(stat, 1); }
    public MsgSpendStat(RpgStats stat) { this(stat, 1); }
    public MsgSpendStat(RpgStats stat, int amount) { this(stat == null ? "" : stat.key, amount); }
    public MsgSpendStat(String stat, int amount) {
        this.stat = stat == null ? "" : stat.toLowerCase(java.util.Locale.ROOT);
        this.amount = Math.max(1, Math.min(MAX_PER_SKILL_PER_APPLY, amount));
    }

    public static void encode(MsgSpendStat msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.stat, 32);
        buf.m_130130_(msg.amount);
    }

    public static MsgSpendStat decode(FriendlyByteBuf buf) { return new MsgSpendStat(buf.m_130136_(32), buf.m_130242_()); }

    public static void handle(MsgSpendStat msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
                PlayerRpgData d = (PlayerRpgData) cap;
                if (d.points <= 0) return;

                int toSpend = Math.min(d.points, msg.amount);
                int applied = 0;
                for (int i = 0; i < toSpend; i++) {
                    if (!applyOne(d, msg.stat)) break; // capped, stop early
                    applied++;
                }
                if (applied <= 0) {
                    // fully capped → feedback via floating text
                    Network.combatFloat(p, "§cStat capped");
                    Network.sendStats(p, d);
                    return;
                }

                d.points -= applied;
                d.dirty = true;

                StatApplier.apply(p, d);

                // small UI cue and sync
                Network.combatFloat(p, "§a+" + applied + " §f" + msg.stat.toUpperCase(Locale.ROOT));
                Network.sendStats(p, d);
            });
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Increments a single stat if cap not reached.
     * @return true if applied, false if capped.
     */
    private static boolean applyOne(PlayerRpgData d, String key) {
        switch (key) {
            case "hp":       if (d.spentHp        >= CAP_HP)              return false; d.spentHp++;         return true;
            case "speed":    if (d.spentSpeed     >= CAP_SPEED)           return false; d.spentSpeed++;      return true;
            case "kb_resist":
            case "kb":
            case "kbres":
            case "kbresist": if (d.spentKbResist  >= CAP_KB)              return false; d.spentKbResist++;   return true;
            case "melee":    if (d.spentMelee     >= CAP_MELEE)           return false; d.spentMelee++;      return true;
            case "ranged":   if (d.spentRanged    >= CAP_RANGED)          return false; d.spentRanged++;     return true;
            case "hunger":   if (d.spentHunger    >= CAP_HUNGER)          return false; d.spentHunger++;     return true;
            case "res_all":
            case "resall":   if (d.spentResAll    >= CAP_RES_ALL)         return false; d.spentResAll++;     return true;
            case "explosion":
            case "resexplosion":
            case "res_explosion": if (d.spentResExplosion >= CAP_RES_EXPLOSION) return false; d.spentResExplosion++; return true;
            case "fire_lava":
            case "resfire":
            case "reslava":
            case "resfirelava": if (d.spentResFireLava >= CAP_RES_FIRE) return false; d.spentResFireLava++; return true;
            case "lightning":
            case "reslightning": if (d.spentResLightning >= CAP_RES_LIGHTNING) return false; d.spentResLightning++; return true;
            case "fall":
            case "resfall":  if (d.spentResFall   >= CAP_RES_FALL)        return false; d.spentResFall++;    return true;
            case "asphyx":
            case "resasphyx":
            case "ressuffocate":
            case "resinwall": if (d.spentResAsphyx  >= CAP_RES_ASPHYX)    return false; d.spentResAsphyx++;  return true;
            case "poison":
            case "respoison": if (d.spentResPoison   >= CAP_RES_POISON)    return false; d.spentResPoison++;  return true;
            case "wither":
            case "reswither": if (d.spentResWither   >= CAP_RES_WITHER)    return false; d.spentResWither++;  return true;
            case "regen":    if (d.spentRegen     >= CAP_REGEN)           return false; d.spentRegen++;      return true;
            case "oxygen":   if (d.spentOxygen    >= CAP_OXYGEN)          return false; d.spentOxygen++;     return true;
            case "jump":     if (d.spentJump      >= CAP_JUMP)            return false; d.spentJump++;       return true;
            case "glide":    if (d.spentGlide     >= CAP_GLIDE)           return false; d.spentGlide++;      return true;
            case "swim":     if (d.spentSwim      >= CAP_SWIM)            return false; d.spentSwim++;       return true;
            case "sprint":   if (d.spentSprint    >= CAP_SPRINT)          return false; d.spentSprint++;     return true;
            case "atkspeed": if (d.spentAtkSpeed  >= CAP_ATK_SPEED)       return false; d.spentAtkSpeed++;   return true;
            case "crit":        if (d.spentCrit       >= CAP_CRIT)            return false; d.spentCrit++;       return true;
            case "lifesteal":   if (d.spentLifesteal  >= CAP_LIFESTEAL)       return false; d.spentLifesteal++;  return true;
            case "arrowsave":   if (d.spentArrowSave  >= CAP_ARROW_SAVE)      return false; d.spentArrowSave++;  return true;
            case "dodge":       if (d.spentDodge      >= CAP_DODGE)           return false; d.spentDodge++;      return true;
            case "thorns":      if (d.spentThorns     >= CAP_THORNS)          return false; d.spentThorns++;     return true;
            case "fireproof":   if (d.spentFireproof  >= CAP_FIREPROOF)       return false; d.spentFireproof++;  return true;
            case "mining":      if (d.spentMining     >= CAP_MINING)          return false; d.spentMining++;     return true;
            case "luck":        if (d.spentLuck       >= CAP_LUCK)            return false; d.spentLuck++;       return true;
            case "nightvis":    if (d.spentNightVis    >= CAP_NIGHT_VIS)      return false; d.spentNightVis++;   return true;
            case "magnet":      if (d.spentMagnet      >= CAP_MAGNET)         return false; d.spentMagnet++;     return true;
            default: return false;
        }
    }

    // ── ServerCaps — read-only cap lookup ────────────
    // Returns the max allowed points for a given stat.
    public static final class ServerCaps {
        private ServerCaps() {}

        public static int capFor(RpgStats s) {
            if (s == null) return 0;
            switch (s) {
                case HP:           return CAP_HP;
                case SPEED:        return CAP_SPEED;
                case KB_RESIST:    return CAP_KB;
                case MELEE:        return CAP_MELEE;
                case RANGED:       return CAP_RANGED;
                case HUNGER:       return CAP_HUNGER;
                case RES_ALL:      return CAP_RES_ALL;
                case EXPLOSION:    return CAP_RES_EXPLOSION;
                case FIRE_LAVA:    return CAP_RES_FIRE;
                case LIGHTNING:    return CAP_RES_LIGHTNING;
                case FALL:         return CAP_RES_FALL;
                case ASPHYX:       return CAP_RES_ASPHYX;
                case POISON:       return CAP_RES_POISON;
                case WITHER:       return CAP_RES_WITHER;
                case REGEN:        return CAP_REGEN;
                case OXYGEN:       return CAP_OXYGEN;
                case JUMP:         return CAP_JUMP;
                case GLIDE:        return CAP_GLIDE;
                case SWIM:         return CAP_SWIM;
                case SPRINT:       return CAP_SPRINT;
                case ATK_SPEED:    return CAP_ATK_SPEED;
                case CRIT:         return CAP_CRIT;
                case LIFESTEAL:    return CAP_LIFESTEAL;
                case ARROW_SAVE:   return CAP_ARROW_SAVE;
                case DODGE:        return CAP_DODGE;
                case THORNS:       return CAP_THORNS;
                case FIREPROOF:    return CAP_FIREPROOF;
                case MINING:       return CAP_MINING;
                case LUCK:         return CAP_LUCK;
                case NIGHT_VIS:    return CAP_NIGHT_VIS;
                case MAGNET:       return CAP_MAGNET;
                default:           throw new IncompatibleClassChangeError();
            }
        }
    }
}
