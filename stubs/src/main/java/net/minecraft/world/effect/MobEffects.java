// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft 1.20.1): the effect the mod applies (night vision).
package net.minecraft.world.effect;

public class MobEffects {
    /** NIGHT_VISION. */
    public static final MobEffect f_19611_ = make(MobEffectCategory.BENEFICIAL, "night_vision", "Night Vision");

    private static MobEffect make(MobEffectCategory category, String path, String name) {
        return new MobEffect(category, "effect.minecraft." + path, name);
    }
}
