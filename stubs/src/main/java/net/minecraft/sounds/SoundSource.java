// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1): the sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
