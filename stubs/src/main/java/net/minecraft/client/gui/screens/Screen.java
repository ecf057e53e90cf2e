// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft 1.20.1): a screen with its size, font, widgets and the mouse routing to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    /** Host hook: whether a Shift key is held, as m_96638_ hasShiftDown reports it. */
    public static boolean shiftDown;

    private final List<GuiEventListener> children = new ArrayList<>();
    public final List<Renderable> f_169369_ = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private boolean initialized;

    protected Screen(Component title) {
    }

    /** init(Minecraft, width, height): what Minecraft.setScreen calls; sizes the screen, then (re)builds its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (initialized) {
            m_169413_();
            m_7522_(null);
        }
        m_7856_();
        initialized = true;
    }

    protected void m_7856_() {
    }

    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: vanilla's translucent gradient over the world. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_7043_() {
        return true;
    }

    /** removed: called when another screen replaces this one. */
    public void m_7861_() {
    }

    public static boolean m_96638_() {
        return shiftDown;
    }
}
