// Stand-in for the game's Mth (the game is not available here): only what the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact here; the game reads sine from a table.
     */
    public static float m_14031_(float rad) { return (float) Math.sin(rad); } // sin
    public static float m_14089_(float rad) { return (float) Math.cos(rad); } // cos
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); } // clamp
}
