// Stand-in for the game's ItemStack (the game is not available here): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** An item and a count; air or a count of 0 is empty. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; } // isEmpty
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); } // getHoverName

    public ItemStack copy() { return m_41619_() ? EMPTY : new ItemStack(item, count); }

    /** "<count> <id>" */
    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
