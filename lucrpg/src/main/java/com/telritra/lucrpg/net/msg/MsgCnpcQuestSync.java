package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client sync of the CNPC quest-journal state as a single byte-array blob.
 * A null blob is sent as an empty array.
 */
public class MsgCnpcQuestSync {
    /**
     * The caller's array is kept as is, not copied.
     */
    private final byte[] blob;

    public MsgCnpcQuestSync(byte[] blob) {
        // Because null becomes empty, encode never gets null, and the client cannot tell a null
        // blob from an empty one.
        this.blob = (blob == null) ? new byte[0] : blob;
    }

    public static void encode(MsgCnpcQuestSync m, FriendlyByteBuf b) { b.m_130087_(m.blob); }

    public static MsgCnpcQuestSync decode(FriendlyByteBuf b) { return new MsgCnpcQuestSync(b.m_130052_()); }

    public static void handle(MsgCnpcQuestSync m, Supplier<NetworkEvent.Context> ctx) {
        // The client call runs only on the client dist; elsewhere the queued task does nothing.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientNetHandlers.onCnpcQuestBlob(m.blob)));
        ctx.get().setPacketHandled(true);
    }
}
