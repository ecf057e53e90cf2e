// Stand-in for net.minecraft.client.player.Input (Minecraft 1.20.1): the movement impulses of the local player (the host sets them).
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
}
