/*
 * Sets up one Forge SimpleChannel, registers every message type with a sequential id and a
 * direction, and offers per-player helpers that send server-to-client messages. init must run
 * before any helper or direct use of CH, because the helpers use CH without checking it. Each id
 * comes from the registration order, so client and server must register the same list in the same
 * order. Inserting a message anywhere but the end shifts the ids of all messages after it.
 */
package com.telritra.lucrpg.net;

import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.msg.MsgCnpcQuestSync;
import com.telritra.lucrpg.net.msg.MsgCombatFloat;
import com.telritra.lucrpg.net.msg.MsgGlideInput;
import com.telritra.lucrpg.net.msg.MsgLevelToast;
import com.telritra.lucrpg.net.msg.MsgOpenGui;
import com.telritra.lucrpg.net.msg.MsgRequestSkills;
import com.telritra.lucrpg.net.msg.MsgRequestSync;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSkillsData;
import com.telritra.lucrpg.net.msg.MsgSpendStat;
import com.telritra.lucrpg.net.msg.MsgSyncStats;
import com.telritra.lucrpg.net.msg.MsgToggleNightVision;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Central network registration & helper senders. */
public final class Network {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private Network(){}

    /**
     * Both acceptance predicates compare the peer's channel version against this string, so only a
     * peer reporting exactly "1" is accepted.
     */
    private static final String PROTOCOL = "1";
    /**
     * Null until init runs. Public so other code can send on the channel directly.
     */
    public static SimpleChannel CH;
    /**
     * Next message id, advanced once per registration: MsgRequestSync gets 0, MsgGlideInput 4,
     * MsgSyncStats 5, MsgSkillsData 9, MsgCnpcQuestSync 10 and MsgToggleNightVision 11.
     */
    private static int id = 0;
    /**
     * Guard that makes init idempotent, so a second call neither recreates CH nor pushes id past
     * the registered range.
     */
    private static boolean inited = false;

    /**
     * Registers all twelve messages on a fresh channel; returns at once on any later call.
     */
    public static void init(){
        if (inited) return;
        inited = true;
        // The arguments are the channel name, the version this side reports, and the acceptance
        // tests for the client and server sides.
        CH = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("lucrpg","main"),
                () -> PROTOCOL, v -> PROTOCOL.equals(v), v -> PROTOCOL.equals(v)
        );

        // Client -> Server
        CH.messageBuilder(MsgRequestSync.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgRequestSync::decode).encoder(MsgRequestSync::encode)
                .consumerMainThread(MsgRequestSync::handle).add();
        // Each registration pairs the class's decode, encode and handle; the direction limits
        // which side may receive the message.
        CH.messageBuilder(MsgSpendStat.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgSpendStat::decode).encoder(MsgSpendStat::encode)
                .consumerMainThread(MsgSpendStat::handle).add();
        CH.messageBuilder(MsgRequestSkills.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgRequestSkills::decode).encoder(MsgRequestSkills::encode)
                .consumerMainThread(MsgRequestSkills::handle).add();
        CH.messageBuilder(MsgResetStats.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgResetStats::decode).encoder(MsgResetStats::encode)
                .consumerMainThread(MsgResetStats::handle).add();
        CH.messageBuilder(MsgGlideInput.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgGlideInput::decode).encoder(MsgGlideInput::encode)
                .consumerMainThread(MsgGlideInput::handle).add();

        // Server -> Client
        CH.messageBuilder(MsgSyncStats.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgSyncStats::decode).encoder(MsgSyncStats::encode)
                .consumerMainThread(MsgSyncStats::handle).add();
        CH.messageBuilder(MsgLevelToast.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgLevelToast::decode).encoder(MsgLevelToast::encode)
                .consumerMainThread(MsgLevelToast::handle).add();
        CH.messageBuilder(MsgCombatFloat.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgCombatFloat::decode).encoder(MsgCombatFloat::encode)
                .consumerMainThread(MsgCombatFloat::handle).add();
        CH.messageBuilder(MsgOpenGui.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgOpenGui::decode).encoder(MsgOpenGui::encode)
                .consumerMainThread(MsgOpenGui::handle).add();
        CH.messageBuilder(MsgSkillsData.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgSkillsData::decode).encoder(MsgSkillsData::encode)
                .consumerMainThread(MsgSkillsData::handle).add();

        // CustomNPCs quest journal, sent as one blob
        CH.messageBuilder(MsgCnpcQuestSync.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(MsgCnpcQuestSync::decode).encoder(MsgCnpcQuestSync::encode)
                .consumerMainThread(MsgCnpcQuestSync::handle).add();

        // Client -> Server: night vision toggle
        CH.messageBuilder(MsgToggleNightVision.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(MsgToggleNightVision::decode).encoder(MsgToggleNightVision::encode)
                .consumerMainThread(MsgToggleNightVision::handle).add();
    }

    // ===== helpers =====
    public static void sendStats(ServerPlayer p, PlayerRpgData d){
        // Silently skips a null player or data.
        if (p == null || d == null) return;
        // PacketDistributor.PLAYER targets only this player's connection.
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgSyncStats(d));
    }
    public static void toastLevel(ServerPlayer p, int lvl){
        if (p == null) return;
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgLevelToast(lvl));
    }
    public static void combatFloat(ServerPlayer p, String text){
        // Null text is dropped here, even though MsgCombatFloat itself would turn null into an
        // empty string.
        if (p == null || text == null) return;
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgCombatFloat(text));
    }
    public static void openGui(ServerPlayer p){
        if (p == null) return;
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgOpenGui());
    }
    public static void sendSkills(ServerPlayer p, CompatBukkitBridge.BridgeData data){
        // A null snapshot is dropped here rather than sent as the empty BridgeData that
        // MsgSkillsData would substitute.
        if (p == null || data == null) return;
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgSkillsData(data));
    }
    /** Send a single combined CNPC quest-journal blob. */
    public static void sendCnpcQuestBlob(ServerPlayer p, byte[] blob) {
        // Only the player is checked. A null blob is still sent, because MsgCnpcQuestSync replaces
        // it with an empty array.
        if (p == null) return;
        CH.send(PacketDistributor.PLAYER.with(() -> p), new MsgCnpcQuestSync(blob));
    }
}
