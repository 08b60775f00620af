// Stand-in for the game's ClientboundPlayerInfoUpdatePacket (the game is not available here): only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** Tab-list entries, read from the players when the packet is made. */
public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    public enum Action { ADD_PLAYER, UPDATE_LISTED, UPDATE_DISPLAY_NAME }

    /** displayName is null when the player has none (the name is shown). */
    public record Entry(UUID profileId, String name, Component displayName) {}

    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = EnumSet.copyOf(actions);
        // Without UPDATE_DISPLAY_NAME this nulls it; the game always records it.
        this.entries = players.stream().map(p -> new Entry(p.m_20148_(), p.m_36316_().getName(),
            this.actions.contains(Action.UPDATE_DISPLAY_NAME) ? p.m_8957_() : null)).toList();
    }

    public List<Entry> entries() { return entries; }
}
