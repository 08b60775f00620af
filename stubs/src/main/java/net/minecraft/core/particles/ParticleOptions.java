// Stand-in for the game's ParticleOptions (the game is not available here): only what the mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public interface ParticleOptions {
    /** The particle type's id, e.g. minecraft:large_smoke. */
    ResourceLocation getId();
}
