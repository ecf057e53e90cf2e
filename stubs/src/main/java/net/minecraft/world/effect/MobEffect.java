// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft 1.20.1): an effect type with its category and (English) name.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final MobEffectCategory category;
    private final String descriptionId, name;

    /** An effect with its translation key and English name. */
    public MobEffect(MobEffectCategory category, String descriptionId, String name) {
        this.category = category;
        this.descriptionId = descriptionId;
        this.name = name;
    }

    /** getCategory. */
    public MobEffectCategory m_19483_() { return category; }

    /** getDisplayName. */
    public Component m_19482_() { return Component.m_264568_(descriptionId, name); }

    @Override
    public String toString() { return descriptionId; }
}
