// Stand-in for net.minecraftforge.network.NetworkDirection (Forge 47): which way a play message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    /**
     * Forge also has LOGIN_TO_SERVER and LOGIN_TO_CLIENT; this stub has only the play directions.
     */
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
