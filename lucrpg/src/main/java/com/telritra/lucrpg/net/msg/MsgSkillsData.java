/*
 * Carries a whole CompatBukkitBridge.BridgeData snapshot from server to client. The snapshot
 * serializes itself through write and read, and the client-side handler hands it to
 * ClientNetHandlers.onSkills.
 */
package com.telritra.lucrpg.net.msg;

import com.telritra.lucrpg.client.net.ClientNetHandlers;
import com.telritra.lucrpg.compat.CompatBukkitBridge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: full mcMMO snapshot for the Skills tab. */
public class MsgSkillsData {
    private final CompatBukkitBridge.BridgeData data;

    public MsgSkillsData(CompatBukkitBridge.BridgeData data){
        // A null snapshot is replaced by a default BridgeData, so encode never dereferences null.
        this.data = (data == null) ? new CompatBukkitBridge.BridgeData() : data;
    }

    /**
     * BridgeData.write and read define the wire layout together and must mirror each other field
     * for field.
     */
    public static void encode(MsgSkillsData m, FriendlyByteBuf b){ m.data.write(b); }
    public static MsgSkillsData decode(FriendlyByteBuf b){
        // Decode fills a fresh BridgeData from the buffer rather than keeping a reference to the
        // buffer.
        var d = new CompatBukkitBridge.BridgeData();
        d.read(b);
        return new MsgSkillsData(d);
    }

    public static void handle(MsgSkillsData m, Supplier<NetworkEvent.Context> ctx){
        // The client call is wrapped in DistExecutor so ClientNetHandlers is reached only on the
        // client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientNetHandlers.onSkills(m.data)));
        ctx.get().setPacketHandled(true);
    }
}
