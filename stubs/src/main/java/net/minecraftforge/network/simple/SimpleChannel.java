// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge 47): indexed messages, each encoded to bytes (id varint first) and decoded again before its handler runs on the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Registers each message type under an id and a direction through MessageBuilder.add. On send it
 * looks the message up by class, checks the direction and encodes it. For the server or the local
 * client it then decodes the message from the same buffer by id and runs its handler with a
 * context naming the sender.
 */
public class SimpleChannel {
    /** Host hook: the server-side player of the local client's connection (sender of sendToServer, receiver of the client's messages). */
    public static ServerPlayer clientPlayer;
    /** Host hook: every decoded message handed to the local client, in order. */
    public static final List<Object> clientReceived = new ArrayList<>();

    private record Message<M>(int id, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <MSG> void sendToServer(MSG message) {
        transmit(message, NetworkDirection.PLAY_TO_SERVER, clientPlayer);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.getReceivers()) transmit(message, target.getDirection(), player);
    }

    @SuppressWarnings("unchecked")
    private <M> void transmit(M message, NetworkDirection direction, ServerPlayer player) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (out.direction != direction)
            throw new IllegalStateException("Message " + out.type.getName() + " is registered " + out.direction + " but was sent " + direction);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The id is written as a varint, unlike Forge, which writes the index as one unsigned
        // byte.
        buf.m_130130_(out.id);
        out.encoder.accept(message, buf);
        // Only the local client is simulated: a message to any other player leaves on its (absent) connection.
        if (direction == NetworkDirection.PLAY_TO_CLIENT && player != clientPlayer) return;
        receive(buf, out.id, direction, direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
    }

    private <M> void receive(FriendlyByteBuf buf, int sentId, NetworkDirection direction, ServerPlayer sender) {
        int id = buf.m_130242_();
        if (id != sentId) throw new IllegalStateException("Message bytes start with id " + id + ", expected " + sentId + " on channel " + name);
        @SuppressWarnings("unchecked")
        Message<M> in = (Message<M>) byId.get(id);
        if (in == null) throw new IllegalStateException("Received invalid discriminator byte " + id + " on channel " + name);
        M decoded = in.decoder.apply(buf);
        if (direction == NetworkDirection.PLAY_TO_CLIENT) clientReceived.add(decoded);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.consumer.accept(decoded, () -> context);
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the main thread (queued work) and the packet is marked handled, as Forge does. */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on channel " + channel.name);
            Message<MSG> m = new Message<>(id, type, direction, encoder, decoder, consumer);
            channel.byId.put(id, m);
            channel.byType.put(type, m);
        }
    }
}
