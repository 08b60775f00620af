// Stand-in for the game's BushBlock (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

/** A plant that sits on the ground (grass, flowers, saplings...). */
public class BushBlock extends Block {
    public BushBlock(ResourceLocation id) { super(id); }
}
