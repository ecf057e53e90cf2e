// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.20.1): the abilities the game mode grants.
package net.minecraft.world.entity.player;

public class Abilities {
    /** flying. */
    public boolean f_35935_;
    /** instabuild (creative building). */
    public boolean f_35937_;
}
