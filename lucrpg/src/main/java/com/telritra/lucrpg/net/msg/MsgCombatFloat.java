/*
 * Carries one short line of text from server to client, where the enqueued work hands it to
 * ClientNetHandlers.onCombatFloat. The DistExecutor wrapper keeps that client-only call from
 * running anywhere but the client.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Small combat-message payload (floating hit feedback). Null becomes empty; max length 256. */
public class MsgCombatFloat {
    private final String text;

    /**
     * Null becomes "", so encode always has a string to write.
     */
    public MsgCombatFloat(String text){ this.text = (text == null) ? "" : text; }

    /**
     * Encode and decode both use the same 256 limit and must stay in step.
     */
    public static void encode(MsgCombatFloat m, FriendlyByteBuf b){ b.m_130072_(m.text, 256); }
    public static MsgCombatFloat decode(FriendlyByteBuf b){ return new MsgCombatFloat(b.m_130136_(256)); }

    public static void handle(MsgCombatFloat m, Supplier<NetworkEvent.Context> ctx){
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientNetHandlers.onCombatFloat(m.text)));
        ctx.get().setPacketHandled(true);
    }
}
