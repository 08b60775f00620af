// Stand-in for the game's FluidState (the game is not available here): only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

/** The fluid in a block: none (null id), water or lava. */
public class FluidState {
    private final ResourceLocation fluid;

    public FluidState(ResourceLocation fluid) { this.fluid = fluid; }

    public boolean m_76178_() { return fluid == null; } // isEmpty
}
