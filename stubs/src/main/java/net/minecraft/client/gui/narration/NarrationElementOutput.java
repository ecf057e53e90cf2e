// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput (Minecraft 1.20.1): collects what a widget narrates (the stand-in keeps only the text, not its element type).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(Component text);
}
