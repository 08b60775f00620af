// Stand-in for the game's BlockIgnoreProcessor (the game is not available here): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Leaves the template blocks of the named blocks unplaced. */
public class BlockIgnoreProcessor extends StructureProcessor {
    private final List<Block> ignored;

    public BlockIgnoreProcessor(List<Block> ignored) { this.ignored = List.copyOf(ignored); }

    @Override public BlockState process(BlockState state) { return ignored.contains(state.m_60734_()) ? null : state; }
}
