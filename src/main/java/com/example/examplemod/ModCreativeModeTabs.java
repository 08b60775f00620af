/*
 * Registers one creative tab through a deferred register. The tab's icon and its only listed item
 * are both the shadow tape. It exists only after register has attached CREATIVE_MODE_TABS to an
 * event bus.
 */
package com.example.examplemod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "examplemod");

    public static final RegistryObject<CreativeModeTab> SHADOW_TAB =
            CREATIVE_MODE_TABS.register("shadow_tab", () ->
                    CreativeModeTab.builder()
                            .m_257737_(() -> new ItemStack(ModItems.SHADOW_TAPE.get()))
                            .m_257941_(Component.m_237115_("creativetab.shadow_tab"))
                            .m_257501_((parameters, output) -> {
                                // This lambda runs when the tab's contents are built, not when the
                                // class loads, so ModItems.SHADOW_TAPE.get() is resolved only
                                // after item registration.
                                output.m_246326_(ModItems.SHADOW_TAPE.get());
                            })
                            .m_257652_());

    public static void register(IEventBus bus) {
        CREATIVE_MODE_TABS.register(bus);
    }
}
