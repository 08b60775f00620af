// Stand-in for the game's BlockState (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** A block's state; here each block has only its default state (properties are not kept). */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean m_60713_(Block b) { return block == b; } // is(block)
    public boolean m_204336_(TagKey<Block> tag) { return block.isIn(tag); } // is(tag)
    public Block m_60734_() { return block; } // getBlock
    public boolean m_60795_() { return block.isAir(); } // isAir
    /**
     * The level and pos arguments are ignored; the answer comes from the block alone.
     */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.isSolidRender(); } // isSolidRender
    public FluidState m_60819_() { return block.getFluidState(); } // getFluidState

    @Override public String toString() { return block.toString(); }
}
