// Stand-in for net.minecraft.client.gui.components.AbstractButton (Minecraft 1.20.1): a widget that runs onPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    /** renderWidget: the button face is not drawn; the message is, centred. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Wide text overflows here; vanilla scrolls it within the button.
        int textX = m_252754_() + (f_93618_ - font.m_92852_(m_6035_())) / 2;
        int textY = m_252907_() + (f_93619_ - font.f_92710_) / 2 + 1;
        graphics.m_280614_(font, m_6035_(), textX, textY, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }
}
