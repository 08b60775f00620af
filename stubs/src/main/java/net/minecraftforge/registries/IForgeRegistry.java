// Stand-in for Forge's IForgeRegistry (the game is not available here): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.Set;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);
    Collection<V> getValues();
    Set<ResourceLocation> getKeys();

    /** Stand-in internal: adds an entry (the loader and the vanilla bootstrap call it). */
    void register(ResourceLocation id, V value);
}
