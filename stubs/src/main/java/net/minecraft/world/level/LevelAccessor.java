// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft 1.20.1): the level seen through a block event (a Level).
package net.minecraft.world.level;

public interface LevelAccessor {
}
