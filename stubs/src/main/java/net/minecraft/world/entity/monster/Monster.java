// Stand-in for the game's Monster (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** createMonsterAttributes: the base hostile-mob values. */
    public static AttributeSupplier.Builder m_33035_() {
        // Only four attributes; the game's monster set also holds armor and knockback ones.
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.ATTACK_DAMAGE, 2.0).m_22268_(Attributes.FOLLOW_RANGE, 16.0);
    }
}
