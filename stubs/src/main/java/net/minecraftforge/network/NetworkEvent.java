// Stand-in for net.minecraftforge.network.NetworkEvent (Forge 47): the Context a message handler receives; the stand-in delivers on the calling thread, so queued work runs at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a PLAY_TO_SERVER message; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The stand-in's channel needs no mark that a handler took the message. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
