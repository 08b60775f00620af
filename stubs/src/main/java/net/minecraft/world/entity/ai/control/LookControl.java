// Stand-in for the game's LookControl (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns its mob toward what it is told to look at, at most the given degrees per call. */
public class LookControl {
    private final Mob mob;
    private Entity lookAt;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity e, float maxYawStep, float maxPitchStep) { // setLookAt
        lookAt = e;
        double dx = e.m_20185_() - mob.m_20185_(), dz = e.m_20189_() - mob.m_20189_();
        double dy = e.m_20188_() - mob.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Turns at once; the game stores the goal and turns in its tick.
        mob.m_146922_(step(mob.m_146908_(), yaw, maxYawStep));
        mob.m_146926_(step(mob.m_146909_(), pitch, maxPitchStep));
        mob.f_20885_ = mob.m_146908_();
    }

    private static float step(float from, float to, float max) {
        float d = ((to - from) % 360F + 540F) % 360F - 180F;
        return from + Math.max(-max, Math.min(max, d));
    }

}
