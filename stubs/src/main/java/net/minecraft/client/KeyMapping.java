// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.20.1): a named key binding with its down state and pending clicks.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    /** Host hook: every key mapping by name, as vanilla keeps them (a new mapping replaces an older one of the same name). */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.put(name, this);
    }

    public boolean m_90857_() {
        return isDown;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90862_() {
        return key == -1;
    }

    public Component m_90863_() {
        if (key == -1) return Component.m_237113_("Not bound");
        if (key == 32) return Component.m_237113_("Space");
        if (key > 32 && key < 97) return Component.m_237113_(String.valueOf((char) key));
        return Component.m_237113_("Key " + key);
    }

    /** Host hook: the key goes down (one click, as a press event gives) or up. */
    public void setDown(boolean down) {
        if (down) clickCount++;
        isDown = down;
    }

    /** Host hook: a press or release of a GLFW key code, delivered to every mapping bound to it. */
    public static void keyPress(int key, boolean down) {
        for (KeyMapping mapping : ALL.values())
            if (mapping.key == key) mapping.setDown(down);
    }

    /** releaseAll: what vanilla does when a screen opens. */
    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) mapping.isDown = false;
    }

    @Override
    public String toString() {
        return name;
    }
}
