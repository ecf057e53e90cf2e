// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (Minecraft 1.20.1): an entity's base value of one attribute
// plus its modifiers by id; value = (base + sum ADDITION) * (1 + sum MULTIPLY_BASE) * prod(1 + MULTIPLY_TOTAL), clamped to the range.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    /** removeModifier (by id; nothing when absent). */
    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** addTransientModifier; like vanilla, refuses an id that is already applied. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** replaceFrom: takes the other instance's base value and modifiers (as the client does with vanilla's update-attributes packet). */
    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
    }

    /** Sets the base value (vanilla setBaseValue). */
    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    /** The final value (vanilla getValue). */
    public double getValue() {
        double add = baseValue, base = 0, total = 1;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) add += m.m_22218_();
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) base += m.m_22218_();
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1 + m.m_22218_();
        }
        return attribute.sanitizeValue(add * (1 + base) * total);
    }
}
