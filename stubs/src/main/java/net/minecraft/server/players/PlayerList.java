// Stand-in for net.minecraft.server.players.PlayerList (Minecraft 1.20.1): the players online, in join order.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers. */
    public List<ServerPlayer> m_11314_() { return players; }

    /** Host hook: a player joins: listed, and added to its level (vanilla placeNewPlayer, without the login event). */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
    }

    /** Host hook: a player leaves: unlisted and taken out of its level (vanilla remove, without the logout event). */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** The online player with this name (case-insensitive, as vanilla), or null. */
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        return null;
    }
}
