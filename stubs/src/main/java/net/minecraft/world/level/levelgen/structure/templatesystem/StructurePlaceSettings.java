// Stand-in for the game's StructurePlaceSettings (the game is not available here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;
    private boolean ignoreEntities;
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings m_74379_(Rotation r) { rotation = r; return this; } // setRotation
    public StructurePlaceSettings m_74377_(Mirror m) { mirror = m; return this; } // setMirror
    /**
     * The flag is stored but never read here, unlike the game, whose placement skips the
     * template's entities when it is set.
     */
    public StructurePlaceSettings m_74392_(boolean b) { ignoreEntities = b; return this; } // setIgnoreEntities
    public StructurePlaceSettings m_74383_(StructureProcessor p) { processors.add(p); return this; } // addProcessor

    public Rotation getRotation() { return rotation; }
    public Mirror getMirror() { return mirror; }
    public List<StructureProcessor> getProcessors() { return processors; }
}
