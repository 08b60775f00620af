// Stand-in for the game's ClientPacketListener (the game is not available here): only what the mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundDisconnectPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ClientCommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

/** The client end of the connection to the integrated server: packets in, chat and commands out. */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final Map<UUID, ClientboundPlayerInfoUpdatePacket.Entry> tabList = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    private ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, MinecraftServer server) {
        this.minecraft = minecraft;
        this.server = server;
    }

    public void setServerPlayer(ServerPlayer player) { this.serverPlayer = player; }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public CommandDispatcher<CommandSourceStack> clientCommands() { return clientCommands; }

    public Map<UUID, ClientboundPlayerInfoUpdatePacket.Entry> getTabList() { return tabList; }

    /** A packet from the server (same thread): applied at once. */
    public void handle(Packet<?> packet) {
        // Every entry is stored and printed whatever the packet's actions, where the game applies
        // each listed action separately.
        if (packet instanceof ClientboundPlayerInfoUpdatePacket info) {
            for (ClientboundPlayerInfoUpdatePacket.Entry e : info.entries()) {
                tabList.put(e.profileId(), e);
                System.out.println("[packet] tab list + " + e.name() + " (" + (e.displayName() != null ? e.displayName().getString() : e.name()) + ")");
            }
        } else if (packet instanceof ClientboundDisconnectPacket) {
            minecraft.disconnected();
        }
    }

    /**
     * Calls the server's chat handler directly; the game signs the message and sends it as a
     * packet.
     */
    public void m_246175_(String text) { server.handleChat(serverPlayer, text); } // sendChat

    /**
     * Never refuses: the game's version returns false and sends nothing when the command has
     * arguments that need signing.
     */
    public boolean m_246979_(String command) { // sendUnsignedCommand
        server.performCommand(serverPlayer, command);
        return true;
    }

    /** A typed command (no slash): client commands first, as Forge does; anything else goes to the server. */
    public void sendCommand(String command) {
        LocalPlayer p = minecraft.f_91074_;
        CommandSourceStack source = new ClientCommandSourceStack(p, minecraft.f_91073_, new Vec3(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        ParseResults<CommandSourceStack> parse = clientCommands.parse(command, source);
        if (!parse.getExceptions().isEmpty()) {
            server.performCommand(serverPlayer, command);
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new CommandEvent(parse))) return;
        try {
            clientCommands.execute(parse);
        } catch (CommandSyntaxException e) {
            p.m_213846_(Component.m_237113_("§c" + e.getMessage()));
        }
    }
}
