// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1): the sound categories the stand-in plays in.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, PLAYERS }
