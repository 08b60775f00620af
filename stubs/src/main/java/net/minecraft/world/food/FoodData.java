// Stand-in for the game's FoodData (the game is not available here): only what the mod calls.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { return foodLevel; } // getFoodLevel

    /**
     * Clamped to 0-20 here; the game's setter stores any value.
     */
    public void m_38705_(int level) { foodLevel = Math.max(0, Math.min(20, level)); } // setFoodLevel
}
