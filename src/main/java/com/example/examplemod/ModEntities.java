/*
 * Registers the stalker entity type through a deferred register, then on the mod event bus gives
 * that type its attribute set and, on the client only, its renderer. Both handlers call
 * STALKER.get(), so ENTITY_TYPES has to be registered on the mod bus first, which ExampleMod's
 * constructor does before these events fire.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "examplemod");

    /**
     * A player-sized monster; the "examplemod" namespace lets it past MobSpawnManager's filter.
     */
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER =
            ENTITY_TYPES.register("stalker", () ->
                    EntityType.Builder.<StalkerEntity>m_20704_(StalkerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20712_("stalker"));

    /**
     * Static and on the MOD bus, so the class-level subscriber annotation wires it in without an
     * instance.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // The attribute set comes from StalkerEntity.createAttributes; ModLoadingTest reads one of
        // its base values back as 0.0 for this type.
        event.put(STALKER.get(), StalkerEntity.createAttributes().m_22265_());
    }

    /**
     * Nested with value = Dist.CLIENT so the renderer hook, which names client rendering classes,
     * is subscribed only on the client.
     */
    @Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(STALKER.get(), StalkerRenderer::new);
        }
    }
}
