// Stand-in for the game's PathNavigation (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Walks its mob straight toward a goal entity, a step per tick, until near it or stopped. */
public class PathNavigation {
    private final Mob mob;
    private Entity goal;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public void moveTo(Entity goal, double speed) { this.goal = goal; this.speed = speed; }

    public void m_26573_() { goal = null; } // stop

    public void tick() {
        if (goal == null || speed <= 0) return;
        double dx = goal.m_20185_() - mob.m_20185_(), dz = goal.m_20189_() - mob.m_20189_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1.5) { goal = null; return; }
        double s = Math.min(speed, d);
        // Slides straight through blocks; the game follows a computed path.
        mob.m_20219_(new Vec3(mob.m_20185_() + dx / d * s, mob.m_20186_(), mob.m_20189_() + dz / d * s));
    }
}
