// Stand-in for the game's AbstractSoundInstance (the game is not available here): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound with its event, category and playback settings. */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected boolean f_119578_;       // looping
    protected int f_119579_;           // delay between loops (ticks)
    protected float f_119573_ = 1.0F;  // volume
    protected float f_119574_ = 1.0F;  // pitch
    protected boolean f_119582_;       // relative to the listener

    /**
     * Ignores random, which the game keeps to pick a sound variant.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.getLocation();
        this.source = source;
    }

    @Override public ResourceLocation getLocation() { return location; }

    @Override public SoundSource getSource() { return source; }

    @Override public boolean isLooping() { return f_119578_; }

    @Override public float getVolume() { return f_119573_; }

    @Override public float getPitch() { return f_119574_; }
}
