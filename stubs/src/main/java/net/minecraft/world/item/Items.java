// Stand-in for the game's Items (the game is not available here): only what the mod calls.
package net.minecraft.world.item;

/** Vanilla items (registered under minecraft: by Bootstrap). */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item DIRT = new Item(new Item.Properties());
    public static final Item STONE = new Item(new Item.Properties());
    public static final Item f_42448_ = new Item(new Item.Properties().m_41487_(1)); // LAVA_BUCKET

    private Items() {}
}
