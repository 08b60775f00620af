// Stand-in for the game's Item (the game is not available here): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** An item kind; its id is its key in ForgeRegistries.ITEMS. */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties p) { maxStackSize = p.maxStackSize; rarity = p.rarity; }

    @Override public Item asItem() { return this; }

    /** item.<ns>.<path> */
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * The full id with namespace; the game's Item.toString gives the path only.
     */
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? "unregistered_item" : id.toString(); }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) { maxStackSize = max; return this; } // stacksTo
        public Properties m_41497_(Rarity r) { rarity = r; return this; } // rarity
    }
}
