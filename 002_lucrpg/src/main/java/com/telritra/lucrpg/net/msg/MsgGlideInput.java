package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class MsgGlideInput {

    private final boolean gliding;

    private static final Map<UUID, GlideState> GLIDE_STATES = new ConcurrentHashMap<>();

    public MsgGlideInput(boolean gliding) {
        this.gliding = gliding;
    }

    public static void encode(MsgGlideInput msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.gliding);
    }

    public static MsgGlideInput decode(FriendlyByteBuf buf) {
        return new MsgGlideInput(buf.readBoolean());
    }

    public static void handle(MsgGlideInput msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            UUID pid = p.m_20148_();

            if (!msg.gliding) {
                endGlide(p, pid);
                return;
            }

            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                if (d.spentGlide <= 0) return;

                if (p.m_20159_()) { endGlide(p, pid); return; }
                if (p.m_20069_() || p.m_20077_() || p.m_21255_() || p.m_150110_().f_35935_) {
                    endGlide(p, pid);
                    return;
                }

                if (p.m_20096_()) { endGlide(p, pid); return; }

                GlideState state = GLIDE_STATES.get(pid);
                if (state == null) {
                    double vy = p.m_20184_().f_82480_;
                    if (vy > 0.05) return;

                    int maxTicks = Math.round(d.spentGlide * 6.6f);

                    state = new GlideState(p.m_20186_(), maxTicks);
                    GLIDE_STATES.put(pid, state);
                }

                if (p.m_20186_() > state.peakY) {
                    state.peakY = p.m_20186_();
                }

                if (state.ticksRemaining <= 0) {
                    endGlide(p, pid);
                    return;
                }

                state.ticksRemaining--;

                if (!state.effectApplied || (state.ticksRemaining % 10 == 0)) {
                    p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19591_, 15, 255, true, false, false));
                    state.effectApplied = true;
                }

                // Hold the player at the highest point reached during this glide
                double drift = state.peakY - p.m_20186_();
                if (drift > 0.05) {
                    p.m_6021_(p.m_20185_(), state.peakY, p.m_20189_());
                    p.f_19864_ = true;
                }

                if (Math.abs(p.m_20184_().f_82480_) > 0.01) {
                    p.m_20334_(p.m_20184_().f_82479_, 0.0, p.m_20184_().f_82481_);
                    p.f_19864_ = true;
                }

                p.f_19789_ = 0;

                if (state.ticksRemaining % 2 == 0) {
                    Level level = p.m_9236_();
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_123796_,
                                p.m_20185_(), p.m_20186_(), p.m_20189_(),
                                5, 0.4, 0.0, 0.4, 0.01);
                    }
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }

    private static void endGlide(ServerPlayer p, UUID pid) {
        GlideState state = GLIDE_STATES.remove(pid);
        if (state != null && state.effectApplied) {
            p.m_21195_(MobEffects.f_19591_);
        }
    }

    public static void clearState(UUID pid) {
        GLIDE_STATES.remove(pid);
    }

    private static class GlideState {
        double peakY;
        int ticksRemaining;
        boolean effectApplied;

        GlideState(double y, int ticks) {
            this.peakY = y;
            this.ticksRemaining = ticks;
            this.effectApplied = false;
        }
    }
}
