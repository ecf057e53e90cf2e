// Stand-in for net.minecraftforge.server.ServerLifecycleHooks (Forge 47): the running server, if any.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host hook: the server that has started (null once it stops), as Forge records it on server start. */
    public static void setCurrentServer(@Nullable MinecraftServer server) {
        currentServer = server;
    }
}
