// Stand-in for the game's StructureProcessor (the game is not available here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

/** Changes or drops template blocks while a template is placed. */
public abstract class StructureProcessor {
    /** The state to place instead of this template block, or null to leave it out. */
    public abstract BlockState process(BlockState state);
}
