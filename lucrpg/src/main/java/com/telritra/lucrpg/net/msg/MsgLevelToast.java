/*
 * Sends a level number from server to client. On the client the handler passes it to
 * ClientNetHandlers.onLevelToast inside a client-only DistExecutor call.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** One-shot payload for level toast. */
public class MsgLevelToast {
    private final int level;

    public MsgLevelToast(int level){ this.level = level; }

    /**
     * The level is written as a fixed four-byte int, and decode must read it back with readInt to
     * stay aligned.
     */
    public static void encode(MsgLevelToast m, FriendlyByteBuf b){ b.writeInt(m.level); }
    public static MsgLevelToast decode(FriendlyByteBuf b){ return new MsgLevelToast(b.readInt()); }

    public static void handle(MsgLevelToast m, Supplier<NetworkEvent.Context> ctx){
        // The handler is deferred with enqueueWork, and the packet is marked handled right away,
        // before that work runs.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientNetHandlers.onLevelToast(m.level)));
        ctx.get().setPacketHandled(true);
    }
}
