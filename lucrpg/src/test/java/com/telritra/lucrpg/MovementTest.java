/*
 * Checks perks driven by the spent points in PlayerRpgData, on the server and on the client. Each
 * test writes points straight into the server's data. Where the client has to act on them, it
 * sends MsgRequestSync so the client's copy matches before any event is posted. Jump and
 * break-speed events are posted on both sides and compared. Arrow shots go through ArrowLooseEvent
 * with a tick for the queued refund. Glide tests hold the client's jump key and read vertical
 * motion after each tick.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgRequestSync;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Jump boost (server and client), mining speed, arrow recovery, glide (GlideInputHandler and MsgGlideInput). */
class MovementTest extends SessionTest {

    @Test
    void jumpBoostOnServerAndClient() {
        SinglePlayer s = start("Hopper");
        ServerPlayer p = s.player("Hopper");
        data(p).spentJump = 10;
        Network.CH.sendToServer(new MsgRequestSync());   // as the screen does: the client learns the points
        LocalPlayer lp = s.localPlayer;

        EVENT_BUS.post(new LivingEvent.LivingJumpEvent(p));
        EVENT_BUS.post(new LivingEvent.LivingJumpEvent(lp));

        // Ten jump points give the same vertical motion of 0.2 on both sides.
        assertEquals(0.2, p.m_20184_().f_82480_, 1e-9);
        assertTrue(p.f_19812_);
        assertEquals(0.2, lp.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void miningPointsRaiseBreakSpeedOnServerAndClient() {
        SinglePlayer s = start("Digger2");
        ServerPlayer p = s.player("Digger2");
        data(p).spentMining = 50;
        Network.CH.sendToServer(new MsgRequestSync());   // the client decides when breaking completes: it learns the points
        PlayerEvent.BreakSpeed e = new PlayerEvent.BreakSpeed(p, net.minecraft.world.level.block.Blocks.f_50069_.defaultBlockState(), 2f);
        PlayerEvent.BreakSpeed c = new PlayerEvent.BreakSpeed(s.localPlayer, net.minecraft.world.level.block.Blocks.f_50069_.defaultBlockState(), 2f);

        EVENT_BUS.post(e);
        EVENT_BUS.post(c);

        // Fifty mining points raise a base speed of 2 to 3, a rise of one half, and the two sides
        // agree.
        assertEquals(3f, e.getNewSpeed(), 1e-5);
        assertEquals(3f, c.getNewSpeed(), 1e-5);
    }

    @Test
    void arrowRecoveryRefundsOneArrowButNotWithInfinityWeakShotsOrCreative() {
        SinglePlayer s = start("Bowman");
        ServerPlayer p = s.player("Bowman");
        data(p).spentArrowSave = 100;             // above the spend cap: a sure refund
        ItemStack bow = new ItemStack(Items.f_42411_);
        p.setItemSlot(EquipmentSlot.MAINHAND, bow);
        ItemStack arrows = new ItemStack(Items.f_42412_, 5);
        p.m_150109_().setItem(1, arrows);

        // A charge of 20 is a full bow draw; the one refund raises the 5 arrows to 6.
        shoot(s, p, bow, 20);
        assertEquals(6, arrows.m_41613_());
        // A charge of 1 is too weak for a refund, so the stack stays at 6.
        shoot(s, p, bow, 1);
        assertEquals(6, arrows.m_41613_(), "too weak a draw");
        // Survival is restored before the Infinity shot so that each exclusion is tested on its
        // own; neither the creative shot nor the Infinity shot adds an arrow.
        p.setGameMode(GameType.CREATIVE);
        shoot(s, p, bow, 20);
        p.setGameMode(GameType.SURVIVAL);
        bow.enchant(Enchantments.INFINITY_ARROWS, 1);
        shoot(s, p, bow, 20);
        assertEquals(6, arrows.m_41613_());
    }

    private static void shoot(SinglePlayer s, ServerPlayer p, ItemStack bow, int charge) {
        EVENT_BUS.post(new ArrowLooseEvent(p, bow, p.m_9236_(), charge, true));
        s.tick();                                  // the refund is queued on the server
    }

    @Test
    void holdingJumpInTheAirGlidesAndTheServerCancelsTheFall() {
        SinglePlayer s = airborneGlider("Glider2");
        ServerPlayer p = s.player("Glider2");
        // The finally block releases jump and lands the player even when an assertion fails, so a
        // held key does not carry over into later tests.
        try {
            jump().setDown(true);
            // Each tick starts with a falling y motion of -0.1, so a y of exactly 0 after the tick
            // means the glide held the player level.
            s.localPlayer.m_20334_(0.2, -0.1, 0);
            s.tick();

            assertEquals(0, s.localPlayer.m_20184_().f_82480_, 1e-9, "held level");
            // The server zeroes the fall distance of 3 that airborneGlider set, so the glide also
            // cancels the fall.
            assertEquals(0f, p.f_19789_);
        } finally { land(s); }
    }

    @Test
    void aGlideLastsPointsTimesSixPointSixTicksOncePerJump() {
        SinglePlayer s = airborneGlider("Floater");
        try {
            jump().setDown(true);
            // 5 glide points times 6.6 ticks gives 33 held ticks out of the 50.
            assertEquals(33, glideTicks(s, 50));
            // One tick on the ground resets the once-per-jump limit, so the next stretch in the
            // air again glides for 33 ticks.
            s.localPlayer.onGround = true;
            s.tick();
            s.localPlayer.onGround = false;
            assertEquals(33, glideTicks(s, 50), "again after landing");
        } finally { land(s); }
    }

    /** Of N ticks, how many the client held the player level. */
    private static int glideTicks(SinglePlayer s, int n) {
        // Resets the motion before every tick, so each tick is counted on its own and the result
        // cannot exceed n.
        int held = 0;
        for (int i = 0; i < n; i++) {
            s.localPlayer.m_20334_(0.2, -0.1, 0);
            s.tick();
            if (s.localPlayer.m_20184_().f_82480_ == 0) held++;
        }
        return held;
    }

    /** A session whose player has 5 glide points (synced to the client) and stands, then is in the air with no screen open. */
    private static SinglePlayer airborneGlider(String name) {
        SinglePlayer s = start(name);
        // A fall distance of 3 gives the server something to cancel, and the server player is put
        // in the air so that it accepts a glide.
        s.player(name).f_19789_ = 3f;
        s.player(name).onGround = false;
        data(s, name).spentGlide = 5;
        Network.CH.sendToServer(new MsgRequestSync());
        Minecraft.m_91087_().m_91152_(null);
        // The client player lands first to start from a clean ground state, and only then leaves
        // the ground.
        land(s);
        s.localPlayer.onGround = false;
        return s;
    }

    /**
     * This is the client's shared jump key binding; tests hold it with setDown and land releases
     * it.
     */
    private static KeyMapping jump() { return Minecraft.m_91087_().f_91066_.f_92089_; }

    private static void land(SinglePlayer s) {
        jump().setDown(false);
        s.localPlayer.onGround = true;
        s.tick();
    }
}
