// Stand-in for the game's ServerLevel (the game is not available here): only what the mod calls.
package net.minecraft.server.level;

import java.util.Locale;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int groundY) {
        super(dimension, false, groundY);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    /** sendParticles: shown as one line; returns the count sent. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double spreadX, double spreadY, double spreadZ, double speed) {
        System.out.printf(Locale.ROOT, "[particles] %s %.1f %.1f %.1f %d%n", type, x, y, z, count);
        // Returns count; the game returns how many players got the particles.
        return count;
    }

    public StructureTemplateManager m_215082_() { return server.getStructureManager(); } // getStructureManager

    public void m_8615_(long time) { setDayTime(time); } // setDayTime
}
