// Stand-in for Forge's IForgeRegistry (the game is not available here): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);

    /** Stand-in internal: adds an entry (the loader and the vanilla bootstrap call it). */
    void register(ResourceLocation id, V value);
}
