// Stand-in for Forge's ForgeRegistry (the game is not available here): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<V, ResourceLocation> byValue = Collections.synchronizedMap(new HashMap<>());

    public ForgeRegistry(String name) { this.name = new ResourceLocation("minecraft", name); }
    public ResourceLocation getRegistryName() { return name; }
    public ResourceLocation getKey(V value) { return value == null ? null : byValue.get(value); }
    public V getValue(ResourceLocation key) { return byId.get(key); }
    public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }

    /** The entries in registration order (read-only). */
    public Map<ResourceLocation, V> entries() { return Collections.unmodifiableMap(byId); }

    public synchronized void register(ResourceLocation id, V value) {
        V old = byId.get(Objects.requireNonNull(id));
        if (old == value) return;
        if (old != null) throw new IllegalStateException("Duplicate registration of " + id + " in " + name);
        byId.put(id, Objects.requireNonNull(value));
        byValue.putIfAbsent(value, id);
    }
}
