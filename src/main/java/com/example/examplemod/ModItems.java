package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The sound is passed as its RegistryObject, not its value, so the disc can be built before
     * the sound itself is looked up.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "examplemod");

    /**
     * The music disc that ShadowDropHandler hands out; it plays ModSounds.SHADOW_MUSIC. The length
     * is in ticks (3 minutes).
     */
    public static final RegistryObject<Item> SHADOW_TAPE =
            ITEMS.register("shadow_tape", () ->
                    new RecordItem(15, ModSounds.SHADOW_MUSIC, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 3600));
}
