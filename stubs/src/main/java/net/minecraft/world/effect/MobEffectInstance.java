// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft 1.20.1): an effect with duration (ticks), amplifier and flags.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** Host hook: a plain visible effect. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    /** getEffect. */
    public MobEffect m_19544_() { return effect; }

    /** getAmplifier. */
    public int m_19564_() { return amplifier; }

    /** getDuration. */
    public int m_19557_() { return duration; }

    /** isAmbient. */
    public boolean m_19571_() { return ambient; }

    /** Merges a new instance of the same effect as vanilla's update: a stronger one wins, an equal one extends; true if changed. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** Host hook: one tick passes; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
