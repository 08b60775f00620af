// Stand-in for the game's ItemLike (the game is not available here): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something that stands for an item (an item itself). */
public interface ItemLike {
    Item asItem();
}
