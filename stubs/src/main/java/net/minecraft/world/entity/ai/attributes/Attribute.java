// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (Minecraft 1.20.1, with RangedAttribute's range folded in):
// an attribute's translation key, default value and allowed range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    /** Host hook: an attribute (as vanilla's RangedAttribute); ForgeMod builds SWIM_SPEED with it. */
    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /** getDescriptionId. */
    public String m_22087_() { return descriptionId; }

    /** The value an entity has without its own base value. */
    public double getDefaultValue() { return defaultValue; }

    /** Clamps a value into the range. */
    public double sanitizeValue(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }

    @Override
    public String toString() { return descriptionId; }
}
