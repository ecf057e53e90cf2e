// Stand-in for net.minecraft.client.gui.components.events.AbstractContainerEventHandler (Minecraft 1.20.1): routes mouse input to children as vanilla's ContainerEventHandler does.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

/**
 * Routes mouse clicks, releases, drags and scrolls to child listeners as vanilla's
 * ContainerEventHandler does; unlike vanilla, this stub has no key or character handlers, so
 * keyboard input never reaches the focused child.
 */
public abstract class AbstractContainerEventHandler implements GuiEventListener {
    private GuiEventListener focused;
    private boolean isDragging;

    /** children */
    public abstract List<? extends GuiEventListener> m_6702_();

    /** getChildAt: the first child under the mouse. */
    public Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
        for (GuiEventListener child : m_6702_())
            if (child.m_5953_(mouseX, mouseY)) return Optional.of(child);
        return Optional.empty();
    }

    /** setFocused */
    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                if (button == 0) isDragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        isDragging = false;
        return m_94729_(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && isDragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return m_94729_(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }
}
