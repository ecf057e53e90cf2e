// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft 1.20.1): only the gui-scaled size of the game window.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed here; vanilla recomputes it when the gui scale changes.
     */
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    /** Host hook: a window whose gui-scaled size is width x height. */
    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
