package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.svc.RpgLevels;
import com.telritra.lucrpg.svc.StatApplier;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MsgResetStats {

    public static final int RESET_COST_LEVELS = 5;

    public MsgResetStats() {}

    public static void encode(MsgResetStats msg, FriendlyByteBuf buf) {}

    public static MsgResetStats decode(FriendlyByteBuf buf) {
        return new MsgResetStats();
    }

    public static void handle(MsgResetStats msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                if (d.level < 6) {
                    Network.combatFloat(p, "§cNeed level 6+ to reset");
                    return;
                }

                int totalSpent = 0;
                for (RpgStats s : RpgStats.values()) {
                    totalSpent += d.getStat(s);
                }

                if (totalSpent <= 0) {
                    Network.combatFloat(p, "§7No points to reset");
                    return;
                }

                d.spentHp = 0;
                d.spentSpeed = 0;
                d.spentKbResist = 0;
                d.spentMelee = 0;
                d.spentRanged = 0;
                d.spentHunger = 0;
                d.spentResAll = d.spentResExplosion = d.spentResFireLava = d.spentResLightning = 0;
                d.spentResFall = d.spentResAsphyx = d.spentResPoison = d.spentResWither = 0;
                d.spentRegen = d.spentOxygen = d.spentJump = d.spentGlide = d.spentSwim = 0;
                d.spentSprint = d.spentAtkSpeed = d.spentCrit = d.spentLifesteal = 0;
                d.spentArrowSave = d.spentDodge = d.spentThorns = d.spentFireproof = 0;
                d.spentMining = d.spentLuck = d.spentNightVis = d.spentMagnet = 0;

                d.points += totalSpent;

                d.level -= RESET_COST_LEVELS;
                if (d.level < 1) d.level = 1;

                RpgLevels.recalcWindow(d);
                if (d.xp > d.xpWindowHi) d.xp = d.xpWindowHi - 1;
                if (d.xp < d.xpWindowLo) d.xp = d.xpWindowLo;

                d.dirty = true;

                StatApplier.apply(p, d);
                Network.sendStats(p, d);
                Network.combatFloat(p, "§aSkills reset! §e-" + RESET_COST_LEVELS + " levels");
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
