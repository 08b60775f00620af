// Stand-in for the game's Bootstrap (the game is not available here): only what the mod calls.
package net.minecraft.server;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** Fills the registries with the game's own entries (under minecraft:), once. */
public class Bootstrap {
    private static boolean done;
    private static final Map<String, String> ITEM_SRG = Map.of("f_42448_", "lava_bucket");

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Object o : staticValues(EntityType.class, EntityType.class)) {
            EntityType<?> t = (EntityType<?>) o;
            add(ForgeRegistries.ENTITY_TYPES, new ResourceLocation("minecraft", t.getId()), t);
        }
        for (Field f : Items.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && Item.class.isAssignableFrom(f.getType())) {
                // Fields whose names start with f_ are registered only when ITEM_SRG lists them,
                // and each other item takes its lower-cased field name as its id, whereas the game
                // registers every item under its own id.
                String id = f.getName().startsWith("f_") ? ITEM_SRG.get(f.getName()) : f.getName().toLowerCase(Locale.ROOT);
                if (id != null) add(ForgeRegistries.ITEMS, new ResourceLocation("minecraft", id), (Item) get(f));
            }
        for (Object o : staticValues(Blocks.class, Block.class)) add(ForgeRegistries.BLOCKS, ((Block) o).getId(), (Block) o);
        for (Object o : staticValues(SoundEvents.class, Object.class)) {
            Object v = o instanceof Holder<?> h ? h.m_203334_() : o;
            if (v instanceof SoundEvent s) add(ForgeRegistries.SOUND_EVENTS, s.getLocation(), s);
        }
    }

    private static <V> void add(IForgeRegistry<V> reg, ResourceLocation id, V value) {
        if (value != null && !reg.containsKey(id) && reg.getKey(value) == null) reg.register(id, value);
    }

    private static java.util.List<Object> staticValues(Class<?> holder, Class<?> type) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Field f : holder.getFields())
            if (Modifier.isStatic(f.getModifiers()) && type.isAssignableFrom(f.getType())) out.add(get(f));
        return out;
    }

    private static Object get(Field f) {
        try { return f.get(null); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
}
