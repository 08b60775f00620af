// Stand-in for the game's Block (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** A block kind, known by its id; being air or fluid, its tags and its shape follow from the id. */
public class Block {
    static final Set<String> FLOWERS = Set.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip",
        "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower",
        "sunflower", "lilac", "rose_bush", "peony", "pitcher_plant", "pink_petals", "flowering_azalea", "flowering_azalea_leaves",
        "cherry_leaves", "spore_blossom");
    private static final Set<String> REPLACEABLE = Set.of("air", "cave_air", "void_air", "water", "lava", "structure_void", "grass",
        "tall_grass", "fern", "large_fern", "dead_bush", "seagrass", "tall_seagrass", "fire", "soul_fire", "snow", "vine", "glow_lichen",
        "light", "hanging_roots", "nether_sprouts", "crimson_roots", "warped_roots");
    /** Names (or name endings after "_") of blocks that are not opaque full cubes. */
    private static final String[] NOT_FULL = {"glass", "pane", "slab", "stairs", "fence", "gate", "door", "trapdoor", "carpet", "button",
        "plate", "sign", "wall", "bed", "torch", "ladder", "rail", "chest", "lantern", "pot", "cobweb", "banner", "ice", "barrier",
        "candle", "chain", "bars", "scaffolding", "lever", "wire"};

    private final ResourceLocation id;
    private final BlockState defaultState = new BlockState(this);
    private final FluidState fluid;
    private final boolean air, leaves, logs, flowers, replaceable, solidRender;

    /**
     * Every trait here is worked out from the id's path when the block is made, unlike the game,
     * where a Block is built from behaviour properties rather than an id.
     */
    public Block(ResourceLocation id) {
        this.id = id;
        String p = id.getPath();
        boolean mc = id.getNamespace().equals("minecraft");
        air = mc && (p.equals("air") || p.equals("cave_air") || p.equals("void_air"));
        fluid = new FluidState(mc && (p.equals("water") || p.equals("lava")) ? id : null);
        leaves = p.endsWith("_leaves");
        logs = p.endsWith("_log") || p.endsWith("_wood") || p.endsWith("_stem") && !p.equals("mushroom_stem") || p.endsWith("_hyphae");
        flowers = mc && FLOWERS.contains(p);
        replaceable = mc && REPLACEABLE.contains(p);
        boolean full = !replaceable && !leaves && !flowers && !(this instanceof BushBlock);
        for (String s : NOT_FULL) full &= !p.equals(s) && !p.endsWith("_" + s);
        solidRender = full;
    }

    public ResourceLocation getId() { return id; }
    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    public boolean isAir() { return air; }
    public FluidState getFluidState() { return fluid; }
    /** An opaque full cube. */
    public boolean isSolidRender() { return solidRender; }

    /**
     * Tag membership is guessed from the name for only four tags, and every other tag answers
     * false, unlike the game, where block tags are loaded from data-pack tag files.
     */
    public boolean isIn(TagKey<Block> tag) {
        return tag.equals(BlockTags.f_13035_) ? leaves : tag.equals(BlockTags.f_13106_) ? logs
            : tag.equals(BlockTags.f_13041_) ? flowers : tag.equals(BlockTags.f_278394_) && replaceable;
    }

    @Override public String toString() { return id.toString(); }
}
