/*
 * Client-side jump boost that adds upward speed, scaled by the synced spentJump stat, when the
 * LocalPlayer that is mc.f_91074_ jumps.
 */
package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.PlayerRpgData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class JumpBoostClient {

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        // Jump events fire for every living entity, so the type check and the identity check leave
        // only that one player instance.
        if (!(e.getEntity() instanceof LocalPlayer lp)) return;
        if (lp != mc.f_91074_) return;

        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (d == null || d.spentJump <= 0) return;

        // Each spent point adds 0.02 to the middle component of the Vec3 from m_20184_; spentJump
        // 5 adds 0.1.
        double extraY = d.spentJump * 0.02;
        Vec3 m = lp.m_20184_();
        lp.m_20334_(m.f_82479_, m.f_82480_ + extraY, m.f_82481_);
    }
}
