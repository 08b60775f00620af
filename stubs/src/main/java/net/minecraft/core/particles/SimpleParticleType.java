// Stand-in for the game's SimpleParticleType (the game is not available here): only what the mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** A particle type without options; it is its own ParticleOptions. */
public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation id;

    public SimpleParticleType(ResourceLocation id) { this.id = id; }

    @Override public ResourceLocation getId() { return id; }
    @Override public String toString() { return id.toString(); }
}
