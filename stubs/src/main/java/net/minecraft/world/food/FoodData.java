// Stand-in for net.minecraft.world.food.FoodData (Minecraft 1.20.1): a player's food level (20), saturation (5) and exhaustion,
// spent as vanilla's tick spends it (no natural regeneration or starving here).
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

    /** Host hook: sets the saturation (vanilla setSaturation). */
    public void setSaturation(float saturation) { saturationLevel = saturation; }

    /** Host hook: adds exhaustion from an action, capped at 40 (vanilla addExhaustion). */
    public void addExhaustion(float amount) { exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0f); }

    /** Host hook: vanilla tick's exhaustion step: past 4, 4 comes off and costs a point of saturation, or of food once that is gone. */
    public void tick() {
        if (exhaustionLevel <= 4.0f) return;
        exhaustionLevel -= 4.0f;
        if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0f, 0);
        else foodLevel = Math.max(foodLevel - 1, 0);
    }
}
