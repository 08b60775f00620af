// Stand-in for the game's Blocks (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** Vanilla blocks; any other id is made on demand by byName. */
public final class Blocks {
    private static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();
    private static final Set<String> BUSHES = Set.of("grass", "fern", "dead_bush", "tall_grass", "large_fern", "seagrass", "tall_seagrass",
        "brown_mushroom", "red_mushroom", "crimson_fungus", "warped_fungus", "crimson_roots", "warped_roots", "nether_sprouts",
        "sweet_berry_bush", "lily_pad", "wheat", "carrots", "potatoes", "beetroots", "azalea");

    public static final Block f_50016_ = byName("air"); // AIR
    public static final Block f_50454_ = byName("structure_void"); // STRUCTURE_VOID
    public static final Block f_50627_ = byName("cave_air"); // CAVE_AIR
    public static final Block f_50626_ = byName("void_air"); // VOID_AIR
    public static final Block f_49992_ = byName("sand"); // SAND
    public static final Block f_50493_ = byName("dirt"); // DIRT
    public static final Block f_50069_ = byName("stone"); // STONE
    public static final Block f_50652_ = byName("cobblestone"); // COBBLESTONE
    public static final Block AIR = f_50016_, DIRT = f_50493_, STONE = f_50069_, SAND = f_49992_, COBBLESTONE = f_50652_;
    public static final Block GRASS_BLOCK = byName("grass_block"), OAK_PLANKS = byName("oak_planks"), OAK_LOG = byName("oak_log"),
        WATER = byName("water"), LAVA = byName("lava"), GRASS = byName("grass"),
        TORCH = byName("torch"), GLASS = byName("glass"), BEDROCK = byName("bedrock");

    private Blocks() {}

    /** The block with this id ("minecraft:" if none), made and kept on first use; plants are BushBlocks. */
    public static synchronized Block byName(ResourceLocation id) {
        return BY_ID.computeIfAbsent(id, k -> {
            String p = k.getPath();
            // Only vanilla names become BushBlocks; a mod's plant stays a plain Block here, though
            // the game keeps the class it registered.
            boolean bush = k.getNamespace().equals("minecraft") && (BUSHES.contains(p) || p.endsWith("_sapling")
                || Block.FLOWERS.contains(p) && !p.endsWith("_leaves") && !p.equals("spore_blossom"));
            return bush ? new BushBlock(k) : new Block(k);
        });
    }

    public static Block byName(String id) { return byName(new ResourceLocation(id)); }
}
