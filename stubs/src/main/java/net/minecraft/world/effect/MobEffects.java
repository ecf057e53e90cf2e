// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft 1.20.1): the effects the mod applies, and two more for the host.
package net.minecraft.world.effect;

public class MobEffects {
    /** NIGHT_VISION. */
    public static final MobEffect f_19611_ = make(MobEffectCategory.BENEFICIAL, "night_vision", "Night Vision");
    /** SLOW_FALLING. */
    public static final MobEffect f_19591_ = make(MobEffectCategory.BENEFICIAL, "slow_falling", "Slow Falling");
    /** Host hook: speed. */
    public static final MobEffect MOVEMENT_SPEED = make(MobEffectCategory.BENEFICIAL, "speed", "Speed");
    /** Host hook: poison. */
    public static final MobEffect POISON = make(MobEffectCategory.HARMFUL, "poison", "Poison");

    private static MobEffect make(MobEffectCategory category, String path, String name) {
        return new MobEffect(category, "effect.minecraft." + path, name);
    }
}
