// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft 1.20.1): whether an effect helps or harms (the stand-in's one effect helps).
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL }
