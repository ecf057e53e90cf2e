// Stand-in for noppes.npcs.controllers.PlayerDataController (CustomNPCs, MC 1.20.1): the CustomNPCs data of each player, by UUID.
package noppes.npcs.controllers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import noppes.npcs.controllers.data.PlayerData;

public class PlayerDataController {
    private static final PlayerDataController INSTANCE = new PlayerDataController();
    private final Map<UUID, PlayerData> data = new HashMap<>();

    public static PlayerDataController getInstance() {
        return INSTANCE;
    }

    public PlayerData getPlayerData(ServerPlayer player) {
        // In this stub the data lives only in this map and is never loaded or saved, unlike
        // CustomNPCs, which keeps player data on disk.
        return data.computeIfAbsent(player.m_20148_(), id -> new PlayerData());
    }
}
