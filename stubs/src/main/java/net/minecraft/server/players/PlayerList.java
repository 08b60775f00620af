// Stand-in for the game's PlayerList (the game is not available here): only what the mod calls.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The players logged in to the server. */
public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    public void add(ServerPlayer p) { if (!players.contains(p)) players.add(p); }

    public void remove(ServerPlayer p) { players.remove(p); }

    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** broadcastSystemMessage: every player's chat gets it; the server log shows it once. */
    public void m_240416_(Component message, boolean actionBar) {
        // actionBar is ignored; the game puts those above the hotbar.
        System.out.println("[server] " + message.getString());
        for (ServerPlayer p : players) p.m_213846_(message);
    }
}
