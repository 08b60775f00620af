// Stand-in for the game's Biome (the game is not available here): only what the mod calls.
package net.minecraft.world.level.biome;

/** A biome; levels hand it out as a Holder.Reference named by a Biomes key. */
public class Biome {
}
