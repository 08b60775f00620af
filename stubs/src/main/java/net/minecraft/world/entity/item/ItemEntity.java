// Stand-in for the game's ItemEntity (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item lying in the world; it despawns after five minutes. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_7678_(x, y, z, 0F, 0F);
        item = stack;
    }

    public ItemStack getItem() { return item; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Despawns without posting Forge's ItemExpireEvent, which in the game can extend the
        // lifespan.
        if (tickCount >= 6000) m_146870_();
    }
}
