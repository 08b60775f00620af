// Stand-in for Forge's mod loader (the game is not available here): only what the mod calls.
package net.minecraftforge.fml;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/** Loads the mod as the game does at start: finds its classes, constructs it, fills its registers. */
public class ModLoader {
    public static final Map<EntityType<?>, AttributeSupplier> ENTITY_ATTRIBUTES = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, CreativeModeTab> CREATIVE_TABS = ForgeRegistries.CREATIVE_MODE_TABS.entries();
    /**
     * One bus is shared by every mod loaded here, unlike Forge, which gives each mod container its
     * own mod event bus.
     */
    private static final EventBus MOD_BUS = new EventBus();
    private static String modId = "examplemod";
    private static boolean loaded;

    public static IEventBus modBus() { return MOD_BUS; }

    /** The id of the mod being loaded (from its @Mod value). */
    public static String currentModId() { return modId; }

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Bootstrap.bootStrap();
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                for (String name : classNames(toml)) {
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        System.err.println("[loader] cannot load " + name + ": " + e);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod's classes", e);
        }
        if (classes.isEmpty()) System.err.println("[loader] no mod classes beside a META-INF/mods.toml on the class path");
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            modId = mod.value();
            try {
                c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The loader always behaves as a client: a subscriber is registered only if its value
            // includes CLIENT, and one limited to DEDICATED_SERVER is skipped, whereas Forge
            // decides by the side it is actually running on.
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
        }
        // Registers other than creative tabs first: the tabs' suppliers read the items.
        for (DeferredRegister<?> r : MOD_BUS.deferredRegisters) if (r.getRegistry() != ForgeRegistries.CREATIVE_MODE_TABS) r.fill();
        for (DeferredRegister<?> r : MOD_BUS.deferredRegisters) if (r.getRegistry() == ForgeRegistries.CREATIVE_MODE_TABS) r.fill();
        MOD_BUS.post(new EntityAttributeCreationEvent());
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        MOD_BUS.post(new RegisterGuiOverlaysEvent());
    }

    /** The class names (sorted) under the class-path folder that holds this mods.toml, game packages left out. */
    private static List<String> classNames(URL toml) throws Exception {
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(f -> f.endsWith(".class") && !f.startsWith("net/minecraft") && !f.startsWith("com/mojang/"))
                    .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
        }
    }
}
