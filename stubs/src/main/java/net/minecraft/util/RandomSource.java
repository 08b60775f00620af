// Stand-in for the game's RandomSource (the game is not available here): only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/** A random number source, backed by java.util.Random. */
public class RandomSource {
    private final Random random = new Random();

    public static RandomSource m_216327_() { return new RandomSource(); } // create()

    public double m_188500_() { return random.nextDouble(); } // nextDouble in [0,1)
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt(bound)
    public float nextFloat() { return random.nextFloat(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
}
