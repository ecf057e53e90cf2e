// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent (Forge 47): client connection events of the local player.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Fired when the client leaves the world (player may be null). */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) {
        }
    }
}
