package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server glide state.
 *
 * While the player has at least one point in Glide, the client reports whether it is gliding.
 * The server grants one glide per air stretch with a tick budget based on the spent points,
 * counts it down while gliding, cancels fall distance and resets the server's anti-fly
 * counter via {@link #resetAntiFlyCounter}.
 */
public class MsgGlideInput {

    /** Glide ticks granted per point (points -> ticks: {@code glidePoints x 6.6}, rounded). */
    public static final float TICKS_PER_POINT = 6.6f;
    /** Extra ticks added on top of the granted duration. */
    private static final int GRACE_TICKS = 5;

    /**
     * Server-side per-player airborne-flight state. Keyed by player UUID instead of player itself
     * so the timer is independent of any given ServerPlayer reference. Cleared on landing so the
     * air-time gate is automatic.
     */
    private static final Map<UUID, GlideState> GLIDE_STATES = new ConcurrentHashMap<>();

    /** UUIDs of players who have already glided during the current air stretch. */
    private static final Set<UUID> USED_THIS_AIRTIME = ConcurrentHashMap.newKeySet();

    /**
     * Reflected reference to ServerGamePacketListenerImpl.aboveGroundTickCount, resolved once
     * at class-init; null if it can't be found.
     */
    private static final Field ABOVE_GROUND_TICKS = findAboveGroundField();

    private final boolean gliding;
    public MsgGlideInput(boolean gliding) { this.gliding = gliding; }

    /**
     * Max glide ticks granted for a given point count.
     * Formula: ticks = points × TICKS_PER_POINT (6.6).
     */
    public static int maxGlideTicks(int glidePoints) {
        return Math.round(glidePoints * TICKS_PER_POINT);
    }

    /**
     * The payload is a single boolean; encode and decode must stay in the same order.
     */
    public static void encode(MsgGlideInput m, FriendlyByteBuf b) { b.writeBoolean(m.gliding); }
    public static MsgGlideInput decode(FriendlyByteBuf b) { return new MsgGlideInput(b.readBoolean()); }

    public static void handle(MsgGlideInput m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) return;
            UUID pid = p.m_20148_();

            // Releasing glide drops the timer but keeps the used flag. A second press in the same
            // air stretch is refused until tickLanding clears it.
            if (!m.gliding) { GLIDE_STATES.remove(pid); return; }

            p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                if (d.spentGlide <= 0) return;

                // No gliding while riding, in water or lava, elytra-flying, flying or on the ground.
                if (p.m_20159_() || p.m_20069_() || p.m_20077_() || p.m_21255_()
                        || p.m_150110_().f_35935_ || p.m_20096_()) {
                    // Only the timer is cleared here; the used flag stays until tickLanding or
                    // clearState.
                    GLIDE_STATES.remove(pid);
                    return;
                }

                GlideState state = GLIDE_STATES.get(pid);
                if (state == null) {
                    // First press this air-stretch. Refuse if this player already glided.
                    if (USED_THIS_AIRTIME.contains(pid)) return;
                    // Grant is fixed at the first press. With 3 points: round(3*6.6)=20, plus 5
                    // grace, gives 25 ticks.
                    state = new GlideState(maxGlideTicks(d.spentGlide) + GRACE_TICKS);
                    GLIDE_STATES.put(pid, state);
                    // Marked used as soon as the grant is made. Later gliding packets reuse the
                    // existing state instead of this branch.
                    USED_THIS_AIRTIME.add(pid);
                }
                // Once the budget runs out, packets are ignored. Nothing more is decremented, and
                // fall distance is no longer reset.
                if (state.ticksRemaining <= 0) return;
                // Each gliding packet spends one tick, so the budget counts packets rather than
                // server ticks.
                state.ticksRemaining--;
                p.f_19789_ = 0f;
                resetAntiFlyCounter(p);

                // Particle puff every other tick at the player's position while gliding.
                if ((state.ticksRemaining % 2) == 0 && p.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123796_, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            5, 0.4, 0.0, 0.4, 0.01);
                }
            });
        });
        // Marked handled right away; the glide logic itself runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Landing detection: clear the glide state once the player is back on the ground
     * (or in water/lava, or riding). Cheap O(1) when nothing to clear.
     */
    public static void tickLanding(ServerPlayer p) {
        if (p.m_20096_() || p.m_20069_() || p.m_20077_() || p.m_20159_()) {
            UUID pid = p.m_20148_();
            USED_THIS_AIRTIME.remove(pid);
            GLIDE_STATES.remove(pid);
        }
    }

    /** Server-side state for a player currently gliding (airborne flight). */
    private static class GlideState {
        int ticksRemaining;
        GlideState(int ticks) { this.ticksRemaining = ticks; }
    }

    /**
     * Drops both the timer and the used flag for the player.
     */
    public static void clearState(UUID pid) {
        GLIDE_STATES.remove(pid);
        USED_THIS_AIRTIME.remove(pid);
    }

    private static Field findAboveGroundField() {
        try {
            return net.minecraftforge.fml.util.ObfuscationReflectionHelper
                    .findField(net.minecraft.server.network.ServerGamePacketListenerImpl.class, "f_9737_");
        } catch (Throwable t) {
            // A null field turns resetAntiFlyCounter into a no-op rather than failing at class
            // init.
            return null;
        }
    }

    private static void resetAntiFlyCounter(ServerPlayer p) {
        if (ABOVE_GROUND_TICKS == null || p.f_8906_ == null) return;
        try {
            ABOVE_GROUND_TICKS.setInt(p.f_8906_, 0);
        } catch (Throwable ignored) {}
    }
}
