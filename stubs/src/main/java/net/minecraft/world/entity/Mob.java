// Stand-in for the game's Mob (the game is not available here): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** A mob with a look control, a navigation and a target it walks to. */
public abstract class Mob extends LivingEntity {
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {} // registerGoals

    public LookControl m_21563_() { return lookControl; } // getLookControl

    public PathNavigation m_21573_() { return navigation; } // getNavigation

    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget

    public LivingEntity getTarget() { return target; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
        if (target != null) {
            lookControl.m_24960_(target, 30F, 30F);
            navigation.moveTo(target, Math.min(0.25, attributeValue(Attributes.f_22279_)));
        }
        navigation.tick();
    }
}
