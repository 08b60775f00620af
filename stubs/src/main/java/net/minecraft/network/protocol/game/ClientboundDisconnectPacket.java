// Stand-in for the game's ClientboundDisconnectPacket (the game is not available here): only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundDisconnectPacket implements Packet<Object> {
    private final Component reason;

    public ClientboundDisconnectPacket(Component reason) { this.reason = reason; }
}
