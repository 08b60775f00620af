// Stand-in for the game's SoundEvents (the game is not available here): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds each sound event straight from its minecraft id; unlike the game, nothing is put into the
 * sound-event registry.
 */
public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = ref("ambient.cave"); // AMBIENT_CAVE
    public static final Holder.Reference<SoundEvent> f_12490_ = ref("ui.button.click"); // UI_BUTTON_CLICK
    public static final SoundEvent f_11850_ = make("entity.enderman.scream"); // ENDERMAN_SCREAM
    public static final SoundEvent f_11851_ = make("entity.enderman.stare"); // ENDERMAN_STARE
    public static final SoundEvent f_11852_ = make("entity.enderman.teleport"); // ENDERMAN_TELEPORT

    private SoundEvents() {}

    private static SoundEvent make(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }

    private static Holder.Reference<SoundEvent> ref(String id) {
        SoundEvent e = make(id);
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.SOUND_EVENT, e.getLocation()), e);
    }
}
