// Stand-in for the game's BlockTags (the game is not available here): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Block tags; which blocks are in them is decided by Block from the block's id. */
public final class BlockTags {
    public static final TagKey<Block> f_13035_ = create("leaves"); // LEAVES
    public static final TagKey<Block> f_13106_ = create("logs"); // LOGS
    public static final TagKey<Block> f_13041_ = create("flowers"); // FLOWERS
    public static final TagKey<Block> f_278394_ = create("replaceable"); // REPLACEABLE

    private BlockTags() {}

    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", name)); }
}
