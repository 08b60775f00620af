// Stand-in for the game's ServerGamePacketListenerImpl (the game is not available here): only what the mod calls.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundDisconnectPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player's connection: packets and chat lines go to the client through the given consumers. */
public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final ServerPlayer player;
    private final Consumer<Packet<?>> client;
    private final Consumer<Component> chat;
    private boolean disconnected;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, Consumer<Packet<?>> client, Consumer<Component> chat) {
        this.server = server; this.player = player; this.client = client; this.chat = chat;
    }

    public void m_9829_(Packet<?> packet) { if (!disconnected) client.accept(packet); } // send

    public void sendSystemMessage(Component message) { if (!disconnected) chat.accept(message); }

    /** disconnect (kick): the player leaves the server and its level; the client is told why. */
    public void m_9942_(Component reason) {
        if (disconnected) return;
        System.out.println("[disconnect] " + reason.getString());
        server.logOut(player);
        disconnected = true;
        client.accept(new ClientboundDisconnectPacket(reason));
    }
}
