/*
 * Handles an empty client request by looking up the sender's RPG capability and sending back the
 * full stats through Network.sendStats. If the capability is absent, no reply is sent and a
 * warning is logged.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client asks for full stats snapshot. */
public class MsgRequestSync {
    private static final Logger LOG = LoggerFactory.getLogger(MsgRequestSync.class);

    public MsgRequestSync() {}
    /**
     * The message has no payload, so encode writes nothing and decode simply builds a new
     * instance.
     */
    public static void encode(MsgRequestSync m, FriendlyByteBuf b){}
    public static MsgRequestSync decode(FriendlyByteBuf b){ return new MsgRequestSync(); }

    public static void handle(MsgRequestSync m, Supplier<NetworkEvent.Context> ctx){
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // Without a sending player there is nobody to reply to, so the request is dropped.
            if (sp == null) return;
            // map runs only when the capability is present, sending stats and yielding true;
            // otherwise orElse yields false, which drives the warning below.
            boolean present = sp.getCapability(CapRpg.PLAYER_RPG).map((PlayerRpgData d) -> {
                Network.sendStats(sp, d);
                return true;
            }).orElse(false);
            // The player's display text is logged as a string.
            if (!present) LOG.warn("[LucRPG] Capability missing for {} during sync request", sp.m_7755_().getString());
        });
        ctx.get().setPacketHandled(true);
    }
}
