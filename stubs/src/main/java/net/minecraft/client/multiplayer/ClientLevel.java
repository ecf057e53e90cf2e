// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1): the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
