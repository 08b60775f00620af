/*
 * Declares one sound event, shadow_music, in a deferred register under the examplemod namespace.
 * The entry becomes available only once SOUND_EVENTS is registered on an event bus, and this class
 * does not do that itself.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "examplemod");

    public static final RegistryObject<SoundEvent> SHADOW_MUSIC =
            SOUND_EVENTS.register("shadow_music", () ->
                    SoundEvent.m_262824_(new ResourceLocation("examplemod", "shadow_music")));
}
