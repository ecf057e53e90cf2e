// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge 47): the physical side the game runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Host hook (settable here; final in Forge): CLIENT, the physical client with its integrated server. */
    public static Dist dist = Dist.CLIENT;
}
