// Stand-in for the game's CommandSourceStack (the game is not available here): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, and with what permission; its feedback goes to that entity's chat. */
public class CommandSourceStack {
    private final Entity entity;
    private final Level level;
    private final Vec3 position;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, Level level, Vec3 position, int permissionLevel) {
        this.entity = entity; this.level = level; this.position = position; this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public ServerLevel m_81372_() { return (ServerLevel) level; } // getLevel

    public Level getLevel() { return level; }

    public Entity getEntity() { return entity; }

    public Vec3 getPosition() { return position; }

    /**
     * broadcastToOps is ignored here; the game also tells operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { deliver(message.get(), false); } // sendSuccess

    public void m_81352_(Component message) { deliver(message, true); } // sendFailure

    /** To the entity's chat (a failure in red), or the server log when there is no entity. */
    protected void deliver(Component message, boolean failure) {
        Component line = failure ? Component.m_237113_("§c" + message.getString()) : message;
        if (entity != null) entity.m_213846_(line);
        else System.out.println("[server] " + line.getString());
    }
}
