// Stand-in for the game's ServerPlayer (the game is not available here): only what the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl f_8906_; // connection (set when the player joins)
    private GameType gameMode = GameType.SURVIVAL;
    public String language = "en_us";
    /**
     * Every player gets level 4 here; in the game the level comes from the server's operator list.
     */
    public int permissionLevel = 4; // the single-player owner's, with cheats allowed

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() { return server; }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    public GameType getGameMode() { return gameMode; }

    /** setGameMode: true if it changed. */
    public boolean m_143403_(GameType mode) {
        if (mode == null || mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public Component m_8957_() { return null; } // getTabListDisplayName: the plain name

    public String getLanguage() { return language; }

    @Override
    public void m_213846_(Component message) { // sendSystemMessage: to the player's chat
        if (f_8906_ != null) f_8906_.sendSystemMessage(message);
    }

    /** teleportTo: moves the player, also into another level. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        Level old = m_9236_();
        if (old != level) {
            if (old != null) old.removeEntity(this);
            level.addEntity(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        markTeleported();
    }

    public boolean m_20310_(int level) { return permissionLevel >= level; } // hasPermissions

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_9236_(), new Vec3(m_20185_(), m_20186_(), m_20189_()), permissionLevel);
    }

    @Override
    protected void onDeath() { server.m_6846_().m_240416_(Component.m_237113_(m_7755_().getString() + " died"), false); }
}
