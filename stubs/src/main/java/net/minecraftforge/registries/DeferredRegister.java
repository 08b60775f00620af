// Stand-in for Forge's DeferredRegister (the game is not available here): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean filled;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    /** Finds the registry by the key's name (e.g. minecraft:creative_mode_tab). */
    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        for (IForgeRegistry<?> r : ForgeRegistries.ALL) {
            if (r.getRegistryName().equals(key.location())) return new DeferredRegister<>((IForgeRegistry<T>) r, modid);
        }
        throw new IllegalArgumentException("No registry " + key.location() + " in this stand-in");
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (filled) throw new IllegalStateException("Cannot register new entries to DeferredRegister after it was filled");
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is not caught here, unlike Forge, which throws at once; it only surfaces
        // when fill() registers it.
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /** Attaches this register to the mod bus; the loader fills it while loading. */
    public void register(IEventBus bus) { ((EventBus) bus).deferredRegisters.add(this); }
    public IForgeRegistry<T> getRegistry() { return registry; }

    /** Stand-in internal: runs each supplier in order, adds its value to the registry and fills its RegistryObject. */
    public void fill() {
        if (filled) return;
        filled = true;
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.register(object.getId(), value);
            object.value = value;
        });
    }
}
