// Stand-in for the game's Vec3 (the game is not available here): only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** atBottomCenterOf(pos): (x+0.5, y, z+0.5) */
    public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }

    /** normalize(); a (near) zero vector gives zero. */
    public Vec3 m_82541_() { double l = length(); return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
    public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; } // dot

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public double length() { return Math.sqrt(m_82526_(this)); }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
