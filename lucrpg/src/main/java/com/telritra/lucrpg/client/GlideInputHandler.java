/*
 * Drives a client-side glide for the local player. While airborne, with glide points in the synced
 * snapshot and the input the code calls holdingJump held, it starts at most one glide per airtime.
 * Each tick it steers a stored horizontal velocity, applies it with zero vertical motion, and
 * tells the server the glide is on. Any disqualifying state ends the glide and sends off once. The
 * speed sampled on the last grounded tick seeds the glide, so a running jump keeps its pace.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgGlideInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GlideInputHandler {
    private static final double TURN_RATE = 0.15;
    private static final double BRAKE     = 0.90;

    private static final double MIN_STEER_SPEED = 0.10;

    private boolean gliding = false;
    private boolean usedThisAirtime = false;
    private int ticksLeft = 0;

    /**
     * The horizontal glide velocity is carried across ticks and reapplied each tick, not read back
     * from the player.
     */
    private double vx, vz;
    private double groundSpeed = 0.0;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null || e.player != mc.f_91074_) return;

        LocalPlayer p = mc.f_91074_;

        // Any of these states ends the glide and re-arms it for the next airtime. Only the first
        // one also samples ground speed from the position change.
        if (p.m_20096_() || p.m_20069_() || p.m_20077_() || p.m_20159_() || p.m_21255_() || p.m_150110_().f_35935_) {
            if (p.m_20096_()) {
                double dx = p.m_20185_() - p.f_19854_;
                double dz = p.m_20189_() - p.f_19856_;
                groundSpeed = Math.sqrt(dx*dx + dz*dz); // blocks/tick
            }

            usedThisAirtime = false;
            stop();
            return;
        }

        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        boolean holdingJump = (mc.f_91080_ == null) && mc.f_91066_.f_92089_.m_90857_();
        if (d == null || d.spentGlide <= 0 || !holdingJump) {
            stop();
            return;
        }

        if (!gliding) {
            if (usedThisAirtime) return;
            // A glide can only begin once upward motion is at most 0.05, that is, near the top of
            // a jump or while falling.
            if (p.m_20184_().f_82480_ > 0.05) return;

            start(p, d);
        }

        if (ticksLeft <= 0) { stop(); return; }
        ticksLeft--;

        // When this flag is set, the stored velocity is resynced from the player's actual motion
        // instead of being reapplied unchanged.
        if (p.f_19862_) {
            Vec3 m = p.m_20184_();
            vx = m.f_82479_; vz = m.f_82481_;
        }

        steer(p);
        p.m_20334_(vx, 0, vz);
        p.f_19789_ = 0f;

        sendGlide(true);
    }

    private void start(LocalPlayer p, PlayerRpgData d) {
        gliding = true;
        usedThisAirtime = true;
        // The tick budget comes from spentGlide through MsgGlideInput.maxGlideTicks.
        ticksLeft = MsgGlideInput.maxGlideTicks(d.spentGlide);

        Vec3 m = p.m_20184_();
        double cur = Math.sqrt(m.f_82479_*m.f_82479_ + m.f_82481_*m.f_82481_);

        // Keeps the current heading but takes the larger of the airborne and last grounded speeds.
        // For example, motion (0.06, 0.08) has cur 0.1, and with groundSpeed 0.2 the glide starts
        // at (0.12, 0.16). Near-zero motion has no heading, so velocity starts at zero and steer
        // supplies one.
        double speed = Math.max(cur, groundSpeed);
        if (cur > 1e-4) {
            vx = (m.f_82479_ / cur) * speed;
            vz = (m.f_82481_ / cur) * speed;
        } else {
            vx = 0;
            vz = 0;
        }
    }

    private void steer(LocalPlayer p) {
        float fwd = p.f_108618_.f_108567_;
        float side = p.f_108618_.f_108566_;

        // With no movement input there is no steering, and the velocity continues unchanged.
        if (fwd*fwd + side*side < 1e-4) return;

        double yaw = Math.toRadians(p.m_146908_());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        // Rotates the input by the player's yaw into a world direction. The rotation keeps the
        // input's length, so ilen passes the earlier 1e-4 check and the division is nonzero.
        double ix = side * cos - fwd * sin;
        double iz = fwd * cos + side * sin;
        double ilen = Math.sqrt(ix*ix + iz*iz);
        ix /= ilen; iz /= ilen;

        double speed = Math.sqrt(vx*vx + vz*vz);

        // Below 0.10 blocks per tick the glide snaps straight to the input direction at that
        // minimum speed, which is how a glide that started at zero speed gets moving.
        if (speed < MIN_STEER_SPEED) {
            vx = ix * MIN_STEER_SPEED;
            vz = iz * MIN_STEER_SPEED;
            return;
        }

        double dx = vx / speed;
        double dz = vz / speed;

        double dot = dx*ix + dz*iz;
        // Input more than about 107 degrees off the direction of travel (dot below -0.30) brakes
        // by 10% per tick instead of turning. For example, a speed of 0.5 becomes 0.45.
        if (dot < -0.30) {
            vx *= BRAKE;
            vz *= BRAKE;
            return;
        }

        // Blends the heading 15% toward the input each tick and renormalises it, so only the
        // direction changes and the speed stays the same.
        double nx = dx + (ix - dx) * TURN_RATE;
        double nz = dz + (iz - dz) * TURN_RATE;
        double nlen = Math.sqrt(nx*nx + nz*nz);
        if (nlen < 1e-4) return;
        nx /= nlen; nz /= nlen;

        vx = nx * speed;
        vz = nz * speed;
    }

    /**
     * Sends off only on the transition out of gliding, so ticks spent on the ground send nothing.
     */
    private void stop() {
        if (gliding) {
            gliding = false;
            ticksLeft = 0;
            sendGlide(false);
        }
    }

    private void sendGlide(boolean on) {
        if (Network.CH != null) Network.CH.sendToServer(new MsgGlideInput(on));
    }
}
