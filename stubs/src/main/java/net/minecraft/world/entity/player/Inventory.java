// Stand-in for the game's Inventory (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots (hotbar 0-8) and the selected hotbar slot. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.EMPTY); // items
    public int f_35977_; // selected
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    /** add: into the selected slot if empty, else the first empty slot; false when full. */
    public boolean m_36054_(ItemStack stack) {
        // Never merges into a like stack or shrinks the given stack, unlike the game's add.
        if (stack.m_41619_()) return false;
        int slot = f_35974_.get(f_35977_).m_41619_() ? f_35977_ : -1;
        for (int i = 0; slot < 0 && i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) slot = i;
        if (slot < 0) return false;
        f_35974_.set(slot, stack);
        return true;
    }

    /**
     * 36 here; the game also counts armor and offhand, for 41.
     */
    @Override
    public int m_6643_() { return f_35974_.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < f_35974_.size() ? f_35974_.get(slot) : ItemStack.EMPTY; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < f_35974_.size()) f_35974_.set(slot, stack); }

    @Override
    public void m_6211_() { for (int i = 0; i < f_35974_.size(); i++) f_35974_.set(i, ItemStack.EMPTY); }

    /** Copies the other inventory's slots and selection (the client copy follows the server's). */
    public void replaceWith(Inventory other) {
        for (int i = 0; i < f_35974_.size(); i++) f_35974_.set(i, other.f_35974_.get(i).copy());
        f_35977_ = other.f_35977_;
    }
}
