/*
 * Draws the quest tab: a clipped, scrollable list of quest cards taken from
 * ClientQuests.snapshot(), with a fixed detail strip beneath it. Each render counts active and
 * completed entries for the header, draws active cards before completed ones, and records the card
 * under the pointer in hoveredQuest, which drawDetailPanel then uses to show that quest's title
 * and wrapped description. The list height measured at the end of render sets maxScrollPx, which
 * the scroll bar and the mouse handlers use until the next frame. Clicks, drags and releases on
 * the scroll bar are copied back into scrollPx.
 */
package com.telritra.lucrpg.gui;

import com.telritra.lucrpg.client.quests.ClientQuests;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiPageCnpcQuests implements GuiMain.PageView {

  private final GuiMain root;

  private final WidgetScrollBar scrollBar = new WidgetScrollBar();
  /**
   * Pixel offset of the list, kept within 0..maxScrollPx; maxScrollPx comes from the previous
   * render, so input between frames uses the last measured height.
   */
  private int scrollPx = 0;
  private int maxScrollPx = 0;

  /**
   * Reset to null at the start of every render and set only for a card under the pointer, so the
   * detail strip never shows a stale quest.
   */
  private ClientQuests.Entry hoveredQuest = null;

  private static final int LINE_H     = 10;
  private static final int QUEST_GAP  =  6;
  private static final int DESC_PANEL_H = 34; // detail strip at the bottom

  public GuiPageCnpcQuests(GuiMain root) { this.root = root; }

  @Override
  public void render(GuiGraphics gg, int topY, int mouseX, int mouseY, float partialTicks) {
    Minecraft mc  = Minecraft.m_91087_();
    Font      font = mc.f_91062_;

    // Example with content bounds x 148..470 and y 32..260: xLeft=156, xRight=462, yBottom=254,
    // the list clips to x 152..466, y 50..216, and wrap becomes max(100, 286) = 286.
    int xLeft     = root.contentLeft()  + 8;
    int xRight    = root.contentRight() - 8;
    int yBottom   = root.contentBottom() - 6;

    // Clip bounds for the scrollable quest list (above the detail panel)
    int clipX1 = root.contentLeft()  + 4;
    int clipY1 = root.contentTop()   + 18;
    int clipX2 = root.contentRight() - 4;
    int clipY2 = yBottom - DESC_PANEL_H - 4;

    // Text wrap width = content width minus some breathing room
    int wrap = Math.max(100, xRight - xLeft - 20);

    int scrollBarW = 7;
    scrollBar.setBounds(clipX2 - scrollBarW - 2, clipY1, scrollBarW, clipY2 - clipY1);
    // This uses the previous frame's maximum; a second clamp after measuring handles a list that
    // has shrunk since then.
    scrollPx = clamp(scrollPx, 0, Math.max(0, maxScrollPx));

    hoveredQuest = null;

    List<ClientQuests.Entry> qs = ClientQuests.snapshot();

    int y = topY - scrollPx;
    // Cards scrolled out of the clip area are hidden: the pointer there hovers none of them.
    if (mouseY < clipY1 || mouseY >= clipY2) mouseY = Integer.MIN_VALUE;

    gg.m_280588_(clipX1, clipY1, clipX2, clipY2);
    try {
      // ── Section header ───────────────────────────────────────────────────────
      int active     = 0;
      int completed = 0;
      for (ClientQuests.Entry q : qs) {
        if (q.completed) completed++;
        else             active++;
      }

      // Examples: "CNPC Quests (3 active, 2 done)", "CNPC Quests (0 active, 2 done)", or plain
      // "CNPC Quests" for an empty list.
      String header = "CNPC Quests";
      if (!qs.isEmpty()) {
        header += " (" + active + " active";
        if (completed > 0) header += ", " + completed + " done";
        header += ")";
      }
      gg.m_280614_(font,
          Component.m_237113_(header).m_130940_(ChatFormatting.GOLD),
          xLeft, y, 0xFFFFFFFF, true);
      y += 12;

      if (qs.isEmpty()) {
        y += 4;
        gg.m_280614_(font,
            Component.m_237113_("No active quests.").m_130940_(ChatFormatting.GRAY),
            xLeft, y, 0xFFFFFFFF, true);
        y += 14;
        // Hint so players know why it's empty
        String[] hints = {
            "Quests appear here when CustomNPCs is installed",
            "on the server. Data syncs automatically."
        };
        for (String h : hints) {
          gg.m_280614_(font,
              Component.m_237113_(h).m_130940_(ChatFormatting.DARK_GRAY),
              xLeft + 4, y, 0xFFFFFFFF, true);
          y += 10;
        }
      } else {
        // ── Iterate active quests first, then completed ────────────────────────
        for (int pass = 0; pass < 2; pass++) {
          boolean showCompleted = (pass == 1);
          boolean anyInPass = false;

          for (ClientQuests.Entry q : qs) {
            if (q.completed != showCompleted) continue;
            anyInPass = true;

            // Small divider before completed section
            if (anyInPass && isFirstOfType(qs, q, showCompleted)) {
              if (pass == 1 && active > 0) {
                y += 2;
                gg.m_280509_(xLeft, y, xRight - (scrollBarW + 7), y + 1, 0x22FFFFFF);
                y += 4;
              }
            }

            // A card spans from here to the end of its rewards line; QUEST_GAP is added after
            // cardBottom is taken, so the gap between cards hovers nothing.
            int cardTop = y;

            // Status icon + quest title
            String icon      = q.completed ? "✓ " : "● ";
            int    iconColor = q.completed ? 0xFF55FF55 : 0xFFFFAA00;
            ChatFormatting titleStyle = q.completed ? ChatFormatting.GREEN : ChatFormatting.YELLOW;

            gg.m_280056_(font, icon, xLeft, y, iconColor, false);
            int iconW = font.m_92895_(icon);

            String titleText = q.title.isEmpty() ? "Quest #" + q.id : q.title;
            Component titleComp = Component.m_237113_(titleText).m_130940_(titleStyle);
            gg.m_280614_(font, titleComp, xLeft + iconW, y, 0xFFFFFFFF, true);

            // Quest giver on the same line, to the right
            if (q.giver != null && !q.giver.isBlank()) {
              String giverStr  = " — " + q.giver;
              int    titleW    = font.m_92852_(titleComp) + iconW;
              // The giver is shown only if icon, title and giver fit within wrap; otherwise it is
              // left out rather than wrapped.
              if (titleW + font.m_92895_(giverStr) < wrap) {
                gg.m_280614_(font,
                    Component.m_237113_(giverStr).m_130940_(ChatFormatting.DARK_GRAY),
                    xLeft + titleW, y, 0xFFFFFFFF, true);
              }
            }
            y += LINE_H + 1;

            // Objectives list — full text, no eliding
            if (!q.objectives.isEmpty()) {
              for (String obj : q.objectives) {
                Component oLine = Component.m_237113_("  ▸ " + obj).m_130940_(ChatFormatting.GRAY);
                gg.m_280614_(font, oLine, xLeft + 6, y, 0xFFFFFFFF, true);
                y += LINE_H;
              }
            }

            // Rewards — inline, capped to one line
            if (!q.rewards.isEmpty()) {
              StringBuilder rew = new StringBuilder("  Rewards: ");
              for (int i = 0; i < q.rewards.size(); i++) {
                if (i > 0) rew.append(", ");
                rew.append(q.rewards.get(i));
              }
              String rewStr = rew.toString();
              // Cuts by character count, not pixels: with wrap=286 the text keeps max(10, 71) = 71
              // characters plus "...", or all of it when shorter.
              if (font.m_92895_(rewStr) > wrap) {
                rewStr = rewStr.substring(0, Math.min(rewStr.length(), Math.max(10, wrap / 4))) + "...";
              }
              gg.m_280614_(font,
                  Component.m_237113_(rewStr).m_130940_(ChatFormatting.LIGHT_PURPLE),
                  xLeft + 6, y, 0xFFFFFFFF, true);
              y += LINE_H;
            }

            // Card hover detection
            int cardBottom = y;
            // The right edge stops 14 px before xRight so the scroll bar column does not count as
            // part of a card.
            boolean cardHov = mouseX >= xLeft && mouseX < xRight - (scrollBarW + 7)
                && mouseY >= cardTop && mouseY < cardBottom;

            if (cardHov) {
              hoveredQuest = q;
              // Subtle highlight on hover
              gg.m_280509_(xLeft - 2, cardTop - 1, xRight - (scrollBarW + 7),
                  cardBottom, 0x0CFFFFFF);
            }

            y += QUEST_GAP;
          }
        }
      }

    } finally {
      // Runs even if drawing throws, so the clip set before the try never stays active for the
      // scroll bar, the detail strip or later screen drawing.
      gg.m_280618_();
    }

    // ── Scroll bookkeeping ───────────────────────────────────────────────────
    int totalH     = (y + scrollPx + 8) - topY;
    int viewH      = (clipY2 - clipY1);
    maxScrollPx    = Math.max(0, totalH - viewH);
    scrollPx       = clamp(scrollPx, 0, maxScrollPx);
    scrollBar.setScroll(scrollPx, maxScrollPx);
    // The scroll bar is drawn only when the list is taller than the view.
    if (maxScrollPx > 0) scrollBar.render(gg, mouseX, mouseY);

    // ── Detail strip — description of the hovered quest, pinned to page bottom ─
    drawDetailPanel(gg, font, clipX1, xRight, yBottom, wrap);
  }

  /* ── Pinned detail panel at the bottom ───────────────────────────────────── */

  private void drawDetailPanel(GuiGraphics gg, Font font,
      int x1, int x2, int yBottom, int wrap) {
    // The strip covers the 34 px above yBottom, spanning from the list's left clip edge to xRight.
    int panelY = yBottom - DESC_PANEL_H;
    int panelW = x2 - x1;

    // Translucent background
    gg.m_280509_(x1, panelY, x2, panelY + DESC_PANEL_H, 0x33000000);
    // Top border line
    gg.m_280509_(x1, panelY, x2, panelY + 1, 0x22FFFFFF);

    int tx = x1 + 4;
    int ty = panelY + 3;

    if (hoveredQuest != null) {
      // Title row
      String title = hoveredQuest.title.isEmpty() ? "Quest #" + hoveredQuest.id : hoveredQuest.title;
      gg.m_280614_(font,
          Component.m_237113_(title).m_130940_(ChatFormatting.GOLD),
          tx, ty, 0xFFFFFFFF, true);
      ty += LINE_H;

      // Description — word-wrap across up to 2 lines inside the panel
      String desc = (hoveredQuest.description != null && !hoveredQuest.description.isBlank())
          ? hoveredQuest.description : "No description available.";

      List<FormattedCharSequence> lines = font.m_92923_(
          Component.m_237113_(desc).m_130940_(ChatFormatting.GRAY), panelW - 8);

      // (34 - 14) / 10 = 2 description lines fit under the title row.
      int maxLines = ((DESC_PANEL_H - (LINE_H + 4)) / LINE_H);
      for (int i = 0; i < Math.min(maxLines, lines.size()); i++) {
        gg.m_280649_(font, lines.get(i), tx, ty, 0xFFFFFFFF, true);
        ty += LINE_H;
      }
      // When the text wraps to more than two lines, "..." is placed right after the second line's
      // text, on that same row.
      if (lines.size() > maxLines) {
        gg.m_280614_(font, Component.m_237113_("...").m_130940_(ChatFormatting.DARK_GRAY),
            tx + font.m_92724_(lines.get(maxLines - 1)), ty - LINE_H, 0xFFFFFFFF, true);
      }

    } else {
      gg.m_280056_(font, "Hover a quest to see its description",
          tx, ty + 6, 0xFF555555, true);
    }
  }

  /* ── Helpers ──────────────────────────────────────────────────────────────── */

  /** Returns true if {@code q} is the first entry of its type ({@code completed}) in the list. */
  private static boolean isFirstOfType(List<ClientQuests.Entry> qs,
      ClientQuests.Entry q, boolean completed) {
    // Compares by identity against the first entry whose completed flag matches, so only that
    // entry returns true, even if the list holds an equal duplicate.
    for (ClientQuests.Entry e : qs) {
      if (e.completed == completed) return e == q;
    }
    return false;
  }

  /* ── Scroll / input ──────────────────────────────────────────────────────── */

  @Override
  public boolean mouseScrolled(double mx, double my, double delta) {
    // Returns false when nothing can scroll, so GuiMain reports the wheel event as unhandled.
    if (maxScrollPx <= 0) return false;
    // Only the sign of delta is used: each event moves 28 px, and a positive delta lowers
    // scrollPx, moving toward the top.
    scrollPx = clamp(scrollPx - (int)(Math.signum(delta) * 28), 0, maxScrollPx);
    scrollBar.setScroll(scrollPx, maxScrollPx);
    return true;
  }

  @Override
  public boolean mouseClicked(double mx, double my, int btn) {
    // Clicks and drags reach the scroll bar only while scrolling is possible; the bar's own
    // position is then copied back.
    if (maxScrollPx > 0 && scrollBar.mouseClicked(mx, my, btn)) {
      scrollPx = scrollBar.getScroll();
      return true;
    }
    return false;
  }

  @Override
  public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
    if (maxScrollPx > 0 && scrollBar.mouseDragged(mx, my, btn, dx, dy)) {
      scrollPx = scrollBar.getScroll();
      return true;
    }
    return false;
  }

  @Override
  public boolean mouseReleased(double mx, double my, int btn) {
    // Not gated on maxScrollPx, so a drag still ends even if the list stopped being scrollable
    // during it.
    if (scrollBar.mouseReleased(mx, my, btn)) {
      scrollPx = scrollBar.getScroll();
      return true;
    }
    return false;
  }

  /**
   * If hi is below lo the result is lo; every caller here passes hi of at least 0.
   */
  private static int clamp(int v, int lo, int hi) {
    return Math.max(lo, Math.min(hi, v));
  }
}
