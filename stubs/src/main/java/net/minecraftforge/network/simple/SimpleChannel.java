// Stand-in for Forge's SimpleChannel (the game is not available here): only what the mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, IndexedMessageCodec.MessageHandler<?>> byIndex = new ConcurrentHashMap<>();
    private final Map<Class<?>, IndexedMessageCodec.MessageHandler<?>> byType = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        var codec = new IndexedMessageCodec.MessageHandler<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, codec) != null) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        byType.put(type, codec);
        return codec;
    }

    /** Encodes the message, carries it to the target player's client (this JVM), decodes and handles it there. */
    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        var codec = (IndexedMessageCodec.MessageHandler<MSG>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        String line = "[packet] " + name + " " + message.getClass().getSimpleName();
        if (target.target() instanceof ServerPlayer player && player.f_8906_ == null) {
            System.out.println(line + " dropped: player not connected");
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        System.out.println(line);
        // The message is decoded and handled at once on the sending thread with no network in
        // between, whereas Forge delivers it to the receiving side's network thread later.
        byIndex.get((int) buf.readUnsignedByte()).receive(buf);
        buf.release();
    }
}
