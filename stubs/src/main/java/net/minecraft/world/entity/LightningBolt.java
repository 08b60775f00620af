// Stand-in for the game's LightningBolt (the game is not available here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.Locale;
import net.minecraft.world.level.Level;

/** A flash: one line on its first tick, gone after a few ticks; it harms nothing by itself. */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (tickCount == 1 && !m_9236_().f_46443_)
            System.out.printf(Locale.ROOT, "[entity] lightning at %.1f %.1f %.1f%n", m_20185_(), m_20186_(), m_20189_());
        if (tickCount >= 3) m_146870_();
    }
}
