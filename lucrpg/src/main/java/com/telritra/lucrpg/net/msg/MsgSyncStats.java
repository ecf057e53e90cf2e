/*
 * Carries a player's RPG data to the client: encode writes it with writeBuf, decode fills a new
 * PlayerRpgData with readBuf, and handle passes it to the client stats handler on the main thread.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;
import com.telritra.lucrpg.data.PlayerRpgData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class MsgSyncStats {
    private final PlayerRpgData data;

    public MsgSyncStats(PlayerRpgData data) {
        this.data = data;
    }

    public static void encode(MsgSyncStats msg, FriendlyByteBuf buf) {
        msg.data.writeBuf(buf);
    }

    public static MsgSyncStats decode(FriendlyByteBuf buf) {
        PlayerRpgData d = new PlayerRpgData();
        // Must read exactly what writeBuf wrote, in the same order, or every later field is
        // misread.
        d.readBuf(buf);
        return new MsgSyncStats(d);
    }

    public static void handle(MsgSyncStats msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> ClientNetHandlers.onStats(msg.data)));
        ctx.get().setPacketHandled(true);
    }
}
