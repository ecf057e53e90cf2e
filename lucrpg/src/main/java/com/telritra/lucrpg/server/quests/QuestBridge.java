package com.telritra.lucrpg.server.quests;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Optional integrations implement this interface. */
public interface QuestBridge {
    /** Return true if the mod is present and compatible. */
    boolean isAvailable();
    /** Return active quests for the player (never null). */
    List<QuestView> getQuests(ServerPlayer player);
}
