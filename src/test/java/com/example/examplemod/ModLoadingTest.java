/*
 * Starts the game once through Game and then reads back from Forge's registries and ModLoader's
 * tables what the mod put there during loading: the record item and its sound, both sound events,
 * the stalker type with its attribute set and renderer, the creative tab and the overlay order. It
 * ends by playing a new world to show that ShadowChat's instance handlers react to the first join.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest {

    @Test
    void theModLoadsAsTheGameLoadsIt() {
        // Game.start returns only what this start printed, so the intro screen has to open during
        // this start.
        assertTrue(Game.start().contains("[screen] IntroCinematicScreen"));

        RecordItem tape = (RecordItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("examplemod", "shadow_tape"));
        // The item's sound must be the very registry object ModItems built it with, not just an
        // equal name.
        assertEquals(ModSounds.SHADOW_MUSIC.get(), tape.getSound());
        for (String sound : List.of("shadow_music", "player_breathe")) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("examplemod", sound)), sound);
        }

        EntityType<?> stalker = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("examplemod", "stalker"));
        assertEquals(ModEntities.STALKER.get(), stalker);
        // The attribute set the registerAttributes handler put, looked up by the entity type.
        assertEquals(0.0, ModLoader.ENTITY_ATTRIBUTES.get(stalker).getBaseValue(Attributes.f_22279_));
        // The renderer comes from the provider ModEntities.ClientEvents registered, built here
        // with an empty Context.
        @SuppressWarnings("unchecked")
        EntityRenderer<StalkerEntity> renderer = ((EntityRendererProvider<StalkerEntity>) ModLoader.ENTITY_RENDERERS.get(stalker))
                .create(new EntityRendererProvider.Context());
        // Its m_5478_ result for a null entity must be the stalker texture under the mod's
        // namespace.
        assertEquals(new ResourceLocation("examplemod", "textures/entity/stalker.png"), renderer.m_5478_(null));

        assertEquals("Shadow", ModLoader.CREATIVE_TABS.get(new ResourceLocation("examplemod", "shadow_tab")).getDisplayName().getString());

        List<NamedGuiOverlay> overlays = GuiOverlayManager.getOverlays();
        // The mod's overlay has to sit directly after the vignette, at index 1 of the overlay
        // list.
        assertEquals(new ResourceLocation("minecraft", "vignette"), overlays.get(0).id());
        assertEquals(new ResourceLocation("examplemod", "vhs_overlay"), overlays.get(1).id());

        // ShadowChat's instance handlers are on the Forge bus: its warning comes on the first join.
        assertTrue(Game.playNewWorld("ModLoadingTest").contains("[screen] ShadowWarningScreen"));
    }
}
