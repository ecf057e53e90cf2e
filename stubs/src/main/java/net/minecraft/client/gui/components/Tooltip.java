// Stand-in for net.minecraft.client.gui.components.Tooltip (Minecraft 1.20.1): a widget's tooltip (the stand-in draws none, so it keeps no message).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private Tooltip() {
    }

    public static Tooltip m_257550_(Component message) {
        return new Tooltip();
    }
}
