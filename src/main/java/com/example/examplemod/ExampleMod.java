package com.example.examplemod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: attaches the deferred registers to the mod bus and puts the Shadow
 * handler on the Forge bus.
 */
@Mod("examplemod")
public class ExampleMod {

    public ExampleMod() {
        // Deferred registers attach to the mod bus while the mod is being constructed; one left
        // out here registers none of its entries.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModEntities.ENTITY_TYPES.register(bus);
        ModSounds.SOUND_EVENTS.register(bus);
        ShadowChat.SOUNDS.register(bus);
        ModCreativeModeTabs.register(bus);

        // ShadowChat's handlers are instance methods, so one instance is registered by hand.
        MinecraftForge.EVENT_BUS.register(new ShadowChat());
    }
}
