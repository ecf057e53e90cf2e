// Stand-in for net.minecraft.core.Direction (Minecraft 1.20.1): a block face (a capability side); the mod names none, so none is listed.
package net.minecraft.core;

public enum Direction {}
