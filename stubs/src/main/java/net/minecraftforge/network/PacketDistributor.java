// Stand-in for net.minecraftforge.network.PacketDistributor (Forge 47): picks the receivers of a server-to-client message; only PLAYER (one player) here.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(player -> List.of(player.get()), NetworkDirection.PLAY_TO_CLIENT);

    private final Function<Supplier<T>, List<ServerPlayer>> receivers;
    private final NetworkDirection direction;

    public PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> receivers, NetworkDirection direction) {
        this.receivers = receivers;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> receivers.apply(input), direction);
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> receivers;
        private final NetworkDirection direction;

        PacketTarget(Supplier<List<ServerPlayer>> receivers, NetworkDirection direction) {
            this.receivers = receivers;
            this.direction = direction;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The players the message goes to, resolved at send time. */
        public List<ServerPlayer> getReceivers() {
            return receivers.get();
        }
    }
}
