// Stand-in for net.minecraft.world.food.FoodData (Minecraft 1.20.1): a player's food level (20), saturation (5) and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f, exhaustionLevel;

    /** getFoodLevel. */
    public int m_38702_() { return foodLevel; }

    /** getSaturationLevel. */
    public float m_38722_() { return saturationLevel; }

    /** getExhaustionLevel. */
    public float m_150380_() { return exhaustionLevel; }

    /** setExhaustion. */
    public void m_150378_(float exhaustion) { exhaustionLevel = exhaustion; }

    /** Host hook: sets the food level (vanilla setFoodLevel). */
    public void setFoodLevel(int level) { foodLevel = level; }

    /** Host hook: adds exhaustion from an action, capped at 40 (vanilla addExhaustion). */
    public void addExhaustion(float amount) { exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0f); }
}
