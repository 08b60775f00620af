// Stand-in for the game's IntegratedServer (the game is not available here): only what the mod calls.
package net.minecraft.client.server;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

/** The single-player server that runs inside the client, on one world folder. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir) { super(worldDir); }
}
