// Stand-in for the game's LivingEntity (the game is not available here): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.ModLoader;

public abstract class LivingEntity extends Entity {
    private float health;
    private boolean dead;
    public float f_20883_, f_20885_; // yBodyRot, yHeadRot

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /** The type's registered base value of the attribute, else the attribute's default. */
    public double attributeValue(Attribute a) {
        AttributeSupplier s = ModLoader.ENTITY_ATTRIBUTES.get(m_6095_());
        return s != null && s.hasAttribute(a) ? s.getBaseValue(a) : a.getDefaultValue();
    }

    public float m_21233_() { return (float) attributeValue(Attributes.f_22276_); } // getMaxHealth

    public float m_21223_() { return health; } // getHealth

    public void m_21153_(float hp) { health = Math.max(0F, Math.min(m_21233_(), hp)); } // setHealth


    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0F; }

    /** A hit from a player: LivingHurtEvent, damage, then knockback unless LivingKnockBackEvent is cancelled. */
    public boolean hurtBy(Player attacker, float amount) {
        if (isRemoved() || dead) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        m_21153_(health - hurt.getAmount());
        if (!MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(this))) {
            double dx = m_20185_() - attacker.m_20185_(), dz = m_20189_() - attacker.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < 1.0E-4) { dx = 1; dz = 0; d = 1; }
            // Moves the entity 0.4 blocks at once; the game adds knockback to its velocity
            // instead.
            m_20219_(new net.minecraft.world.phys.Vec3(m_20185_() + dx / d * 0.4, m_20186_(), m_20189_() + dz / d * 0.4));
            if (this instanceof Mob mob) mob.m_6710_(attacker);
        }
        if (health <= 0F) die();
        return true;
    }

    @Override
    public void m_6074_() { // kill
        m_21153_(0F);
        die();
    }

    /** Death, once: one line, then onDeath. */
    protected final void die() {
        if (dead) return;
        dead = true;
        health = 0F;
        System.out.println("[entity] " + m_7755_().getString() + " died");
        onDeath();
    }

    /** A mob is removed at death; players override this (they stay until they leave). */
    protected void onDeath() { m_146870_(); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (health <= 0F && m_9236_() != null && !m_9236_().f_46443_) die();
    }
}
