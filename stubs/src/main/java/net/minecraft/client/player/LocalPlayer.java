// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1): the client's own player, with its connection and movement input
// (the sounds it plays go to its ClientLevel's log, through Entity.m_5496_).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;
    public Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, String name, ClientPacketListener connection) {
        super(level, name);
        this.f_108617_ = connection;
    }
}
