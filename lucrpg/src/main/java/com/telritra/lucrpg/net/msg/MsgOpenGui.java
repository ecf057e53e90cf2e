/*
 * Signals the client, with no payload, to open the main GUI: encode writes nothing, decode returns
 * a new instance, and handle passes the open on to the client handler.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server asks the client to open the main GUI (no payload). */
public class MsgOpenGui {

    public MsgOpenGui(){}

    public static void encode(MsgOpenGui m, FriendlyByteBuf b){}
    public static MsgOpenGui decode(FriendlyByteBuf b){ return new MsgOpenGui(); }

    public static void handle(MsgOpenGui m, Supplier<NetworkEvent.Context> ctx){
        // Runs later on the main thread, and only when on the client distribution.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientNetHandlers.onOpenGui()));
        ctx.get().setPacketHandled(true);
    }
}
