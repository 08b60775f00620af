// Stand-in for the game's ParticleTypes (the game is not available here): only what the mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(new ResourceLocation("minecraft", "large_smoke")); // LARGE_SMOKE

    private ParticleTypes() {}
}
