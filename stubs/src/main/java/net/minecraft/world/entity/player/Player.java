// Stand-in for the game's Player (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData food = new FoodData();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        if (profile.getId() != null) setUUID(profile.getId());
    }

    public GameProfile m_36316_() { return profile; } // getGameProfile

    public Inventory m_150109_() { return inventory; } // getInventory

    public FoodData m_36324_() { return food; } // getFoodData

    public abstract boolean m_7500_(); // isCreative

    public boolean m_5833_() { return false; } // isSpectator

    /**
     * Fixed here; the game's eye height follows pose, lower when crouching or swimming.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    protected void onDeath() {}

    /** drop: throws the stack from the player's feet as an item entity; null if nothing was dropped. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // Spawns at the feet with no motion; the game throws it from near the eyes.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        e.m_146922_(m_146908_());
        return m_9236_().m_7967_(e) ? e : null;
    }
}
