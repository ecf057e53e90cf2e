/*
 * Flips a player's night-vision toggle on the server when the client asks; the message itself
 * carries no payload. The flag lives in the player's RPG capability and is marked dirty for
 * saving. Turning it on applies the effect at once only if enough points were spent in night
 * vision, and turning it off removes the current effect when it passes the check below; each case
 * shows a floating text message.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.events.SkillTickHandler;
import com.telritra.lucrpg.net.Network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.network.NetworkEvent;

public class MsgToggleNightVision {
    public static void encode(MsgToggleNightVision msg, FriendlyByteBuf buf) {}
    public static MsgToggleNightVision decode(FriendlyByteBuf buf) {
        return new MsgToggleNightVision();
    }

    public static void handle(MsgToggleNightVision msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            // With no sender there is no player to toggle, so the request is dropped.
            if (p == null) return;
            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                d.nightVisionOn = !d.nightVisionOn;
                d.dirty = true;
                // Immediate feedback on toggle.
                if (d.nightVisionOn) {
                    // Below the minimum the flag is still stored as on; no effect is applied and
                    // only the message differs.
                    if (d.spentNightVis >= SkillTickHandler.NIGHT_VIS_MIN_POINTS) {
                        SkillTickHandler.applyNightVision(p);
                        Network.combatFloat(p, "§aNight Vision: ON");
                    } else {
                        Network.combatFloat(p, "§aNight Vision: ON §7(needs 10 points)");
                    }
                } else {
                    // Strip the ambient effect immediately when toggled off.
                    MobEffectInstance nv = p.m_21124_(MobEffects.f_19611_);
                    if (nv != null && nv.m_19571_()) {
                        p.m_21195_(MobEffects.f_19611_);
                    }
                    Network.combatFloat(p, "§cNight Vision: OFF");
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
