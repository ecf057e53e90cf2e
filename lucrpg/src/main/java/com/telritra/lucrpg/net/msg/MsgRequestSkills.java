package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.compat.mcmmo.QueryMcMMO;
import com.telritra.lucrpg.net.Network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: "run a mcMMO query for me and send back the result".
 * Server replies with MsgSkillsData; when the bridge or mcMMO is not available
 * the reply has available=false.
 */
public class MsgRequestSkills {
    public MsgRequestSkills() {}

    /**
     * Empty payload; the request carries no arguments.
     */
    public static void encode(MsgRequestSkills m, FriendlyByteBuf b) {}
    public static MsgRequestSkills decode(FriendlyByteBuf b) { return new MsgRequestSkills(); }

    public static void handle(MsgRequestSkills m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A missing sender means no player connection, so the request is dropped with no
            // reply.
            if (sp == null) return;
            CompatBukkitBridge.BridgeData out;
            // Both must be available. Otherwise the reply is an empty BridgeData with
            // available=false, so the client still gets an answer.
            if (CompatBukkitBridge.isBridgeAvailable() && QueryMcMMO.isAvailable()) {
                Object bp = CompatBukkitBridge.asBukkitPlayer(sp);
                out = QueryMcMMO.query(bp);
            } else {
                out = new CompatBukkitBridge.BridgeData();
                out.available = false;
            }
            Network.sendSkills(sp, out);
        });
        ctx.get().setPacketHandled(true);
    }
}
