// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (Minecraft 1.20.1): a named change to an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** The modifier's id (vanilla getId). */
    public UUID getId() { return id; }

    /** getAmount. */
    public double m_22218_() { return amount; }

    /** getOperation. */
    public Operation m_22217_() { return operation; }

    @Override
    public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }

    /** How the amount combines: added to the base, added multiples of the base, or a factor on the total. */
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
