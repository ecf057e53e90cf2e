// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft 1.20.1): the client's connection; a typed command runs on the integrated server as the connected player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    /** Host hook: a connection whose server side is the given player. */
    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** sendCommand: the command without its leading slash. */
    public void m_246623_(String command) {
        // Runs synchronously; vanilla sends a packet instead.
        serverPlayer.m_20194_().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command);
    }
}
