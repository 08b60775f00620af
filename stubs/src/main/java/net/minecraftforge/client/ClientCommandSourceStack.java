// Stand-in for Forge's ClientCommandSourceStack (the game is not available here): only what the mod calls.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The source of client commands: its messages go straight into the local chat. */
public class ClientCommandSourceStack extends CommandSourceStack {
    public ClientCommandSourceStack(Entity entity, Level level, Vec3 position) {
        super(entity, level, position, 4);
    }

    @Override
    protected void deliver(Component message, boolean failure) {
        Component line = failure ? Component.m_237113_("§c" + message.getString()) : message;
        Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(line);
    }
}
