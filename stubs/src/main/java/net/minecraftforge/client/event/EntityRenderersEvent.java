// Stand-in for Forge's EntityRenderersEvent (the game is not available here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

public class EntityRenderersEvent extends Event {
    /** Mod bus: each call gives an entity type its renderer (ModLoader.ENTITY_RENDERERS). */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            ModLoader.ENTITY_RENDERERS.put(entityType, provider);
        }
    }
}
