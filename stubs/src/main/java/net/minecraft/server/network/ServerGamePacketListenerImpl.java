// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.20.1): a player's connection, kept for its
// anti-fly check: private f_9737_ (aboveGroundTickCount) counts ticks spent floating; past 80 the player is kicked, as vanilla.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** Host hook: why the server dropped this connection (the anti-fly kick), or null. */
    public String disconnectReason;
    private final ServerPlayer player;
    private int f_9737_;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** One tick of the anti-fly check: floating (not on ground, in a liquid, riding, flying, gliding, creative or spectating) counts up, else resets. */
    public void tick() {
        boolean floating = !player.onGround && !player.inWater && !player.inLava && !player.passenger && !player.m_150110_().f_35935_
                && !player.fallFlying && !player.m_5833_() && !player.m_7500_();
        if (!floating) f_9737_ = 0;
        else if (++f_9737_ > 80 && disconnectReason == null) disconnectReason = "Flying is not enabled on this server";
    }

    /** Host hook: the ticks spent floating so far (f_9737_). */
    public int aboveGroundTickCount() { return f_9737_; }
}
