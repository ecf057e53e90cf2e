/*
 * Opens the GuiMain screen on the client; open ignores every id except MAIN and does nothing when
 * m_91087_ returns null.
 */
package com.telritra.lucrpg.gui;

import net.minecraft.client.Minecraft;

public final class GuiHandler {
  private GuiHandler(){}

  public static final int MAIN = 0;

  public static void openClientGui() {
    open(MAIN);
  }

  public static void open(int id) {
    if (id != MAIN) return;
    Minecraft mc = Minecraft.m_91087_();
    if (mc == null) return;
    mc.m_91152_(new GuiMain());
  }
}
