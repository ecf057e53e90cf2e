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

/**
 * Client-to-server reset request. Costs {@link #RESET_COST_LEVELS} levels:
 * - Sets every stat to 0 (refunds all allocated points, minus 10 per level lost).
 * - Drops the player down {@link #RESET_COST_LEVELS} levels (clamped to >=1).
 * - Re-applies stats and syncs them to the client.
 */
public class MsgResetStats {
    public static final int RESET_COST_LEVELS = 5;

    public MsgResetStats() {}
    public static void encode(MsgResetStats m, FriendlyByteBuf b){}
    public static MsgResetStats decode(FriendlyByteBuf b){ return new MsgResetStats(); }

    public static void handle(MsgResetStats m, Supplier<NetworkEvent.Context> ctx){
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender(); if (p == null) return;
            p.getCapability(CapRpg.PLAYER_RPG).ifPresent((PlayerRpgData d) -> {
                // Since level is at least 6 here, level-5 is at least 1. The clamp below never
                // bites, so levelsLost is always 5.
                if (d.level < 6) {
                    Network.combatFloat(p, "\u00a7cNeed level 6+ to reset");
                    return;
                }
                // Read before the loop zeroes every stat, since the refund needs the old total.
                int totalSpent = d.totalSpent();
                if (totalSpent <= 0) {
                    Network.combatFloat(p, "\u00a77No points to reset");
                    return;
                }
                // Clear all stats
                for (RpgStats s : RpgStats.values()) {
                    d.setStat(s, 0);
                }
                // Drop levels (clamp to >=1)
                int oldLevel = d.level;
                d.level = Math.max(1, d.level - RESET_COST_LEVELS);
                int levelsLost = oldLevel - d.level;
                // Refund: totalSpent points minus the points_per_level * levelsLost cost
                d.points = Math.max(0, d.points + totalSpent - (levelsLost * RpgLevels.POINTS_PER_LEVEL));
                // Keeps lastToastLevel no higher than the lowered level.
                d.lastToastLevel = Math.min(d.lastToastLevel, d.level);
                RpgLevels.recalcWindow(d);
                // The window must be recalculated for the new level first; xp then restarts at its
                // lower bound.
                d.xp = d.xpWindowLo;
                d.dirty = true;
                // Apply server-side effects before syncing, so the client receives the final
                // values.
                StatApplier.apply(p, d);
                Network.sendStats(p, d);
                Network.combatFloat(p, "\u00a7aSkills reset! \u00a7e-" + RESET_COST_LEVELS + " levels");
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
