/*
 * Implements the stats page of a tabbed client screen, where points are staged locally before
 * anything is sent. render lays out a top bar, category tabs, a clipped scrolling list of the
 * stats in the selected category, and a description panel, in that order. While drawing, it stores
 * the button, tab and list rectangles and the icon column position in fields, and the mouse
 * handlers hit-test against those fields. So clicks only land correctly after at least one render.
 * Staged points live in staged/stagedUsed until Apply sends one MsgSpendStat per stat, or Undo,
 * Reset or a successful Apply clears them.
 */
package com.telritra.lucrpg.gui;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgResetStats;
import com.telritra.lucrpg.net.msg.MsgSpendStat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * GUI page for viewing and spending RPG stat points.
 *
 * <p>Display uses <b>current / max</b> format (e.g. {@code 6/50}) where
 * {@code max} is the per-stat cap.</p>
 *
 * <p>Shows a description for the hovered row in a panel at the bottom of the page.
 * Supports scrolling when rows exceed visible list height.</p>
 */
public class GuiPageStats implements GuiMain.PageView {

    /**
     * Supplies the content bounds used for layout and receives tooltips queued during render.
     */
    private final GuiMain root;

    // staged allocations overlay
    private final Map<RpgStats, Integer> staged = new HashMap<>();
    /**
     * Running total of all values in staged. Every change to the map adjusts it by the same
     * amount, so it never exceeds the player's points at the time of staging. Entries can drop
     * back to 0 and stay in the map, and Apply skips them.
     */
    private int stagedUsed = 0;

    // category tab state
    private RpgStats.Category selectedCat = RpgStats.Category.VITALS;

    // UI constants
    private static final int ROW_H = 16;
    /**
     * Heights in pixels; ROW_H also converts between a list row index and its y offset in both
     * render and mouseClicked.
     */
    private static final int TOPBAR_H = 16;
    private static final int TAB_ROW_H = 16;
    private static final int PADDING = 8;
    private static final int DESC_PANEL_H = 24;

    // height of a line of text in the default font
    private static final int LINE_H = 9;

    // scroll state
    private int scrollPx = 0;
    /**
     * Largest scroll offset, recomputed each render. Zero means the list fits, which hides the
     * scrollbar and disables wheel and drag scrolling.
     */
    private int maxScrollPx = 0;
    private final WidgetScrollBar scrollBar = new WidgetScrollBar();

    // button hit boxes (set during render for click handling)
    private int applyX, applyY, applyW, applyH;
    /**
     * The rectangles are written by drawTopBar and read by mouseClicked. Before the first render
     * their widths are 0, so inside() matches none of them.
     */
    private int cancelX, cancelY, cancelW, cancelH;
    private int resetX, resetY, resetW, resetH;

    // list bounds and tab hit boxes
    private int listLeft, listTop, listRight, listBottom;
    /**
     * Right limit for the +/- icons: listRight, or 12 px further left when the scrollbar is shown.
     * Both render and mouseClicked derive the icon x positions from it.
     */
    private int iconsRightEdge;
    /**
     * One slot per category, indexed by position in Category.values(), so the arrays must be at
     * least as long as that array.
     */
    private final int[] tabX = new int[5];
    private final int[] tabW = new int[5];
    private int tabY;
    private int tabH;

    // filtered stats for the current category
    private List<RpgStats> filteredStats = List.of();

    // currently hovered stat (for description panel)
    private RpgStats hoveredStat = null;

    /**
     * Builds the initial row list for the default VITALS tab.
     */
    public GuiPageStats(GuiMain root) {
        this.root = root;
        rebuildFiltered();
    }

    /**
     * Recollects the stats whose category equals selectedCat, in enum order, and resets scroll to
     * the top so a shorter list does not open scrolled past its end.
     */
    private void rebuildFiltered() {
        filteredStats = new ArrayList<>();
        for (RpgStats s : RpgStats.values()) {
            if (s.category == selectedCat) filteredStats.add(s);
        }
        scrollPx = 0;
    }

    /**
     * Layout flows top to bottom, with each section's y derived from the previous one, and fills
     * the hit-box fields that mouseClicked relies on.
     */
    @Override
    public void render(GuiGraphics gg, int topY, int mouseX, int mouseY, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        PlayerRpgData d = GuiMain.CLIENT_SNAPSHOT;

        int xLeft = root.contentLeft() + PADDING;
        int xRight = root.contentRight() - PADDING;
        int yTop = topY;
        int yBottom = root.contentBottom() - PADDING;

        // top bar with points + Reset/Apply/Undo
        drawTopBar(gg, font, d, xLeft, xRight, yTop, mouseX, mouseY);

        // category tabs
        int tabRowY = yTop + TOPBAR_H + 4;
        drawCategoryTabs(gg, font, xLeft, xRight, tabRowY, mouseX, mouseY);

        // list area
        listLeft = xLeft;
        listRight = xRight;
        listTop = tabRowY + TAB_ROW_H + 4;
        listBottom = yBottom - DESC_PANEL_H - 4;

        // Floor of 10 px keeps the scroll math and scrollbar height positive when the page is very
        // short.
        int listH = Math.max(10, listBottom - listTop);

        // scrolling
        int totalH = filteredStats.size() * ROW_H;
        // Example: 20 rows give totalH 320; with listH 200 the maximum offset is 120. A stored
        // offset larger than this, for example after switching to a shorter tab, is clamped here.
        maxScrollPx = Math.max(0, totalH - listH);
        scrollPx = clamp(scrollPx, 0, maxScrollPx);

        boolean showScroll = maxScrollPx > 0;
        int sbW = 7;   // thin bar
        int sbGap = 5; // gap between progress bars and slider
        int sbX = listRight - sbW;
        // Example with listRight 300 and the scrollbar shown: sbX is 293 and the icon edge is 288,
        // so minus starts at 272 and plus at 254.
        iconsRightEdge = showScroll ? (sbX - sbGap) : listRight;

        int iconMinusX = iconsRightEdge - 16;
        int iconPlusX = iconMinusX - 18;

        // clip list to bounds (small left padding so +/- don't start at panel edge)
        gg.m_280588_(listLeft - 4, listTop, listRight, listBottom);
        // The clip set on the line above is undone in finally, so an exception while drawing rows
        // does not leave it active for the rest of the screen.
        try {
            drawSkillRows(gg, font, d, mouseX, mouseY, iconPlusX, iconMinusX);
        } finally {
            gg.m_280618_();
        }

        // draw scrollbar AFTER content (on top)
        if (showScroll) {
            // The bar is drawn after the clip is removed, so it is not cut off and sits over the
            // rows. Its bounds are refreshed every frame for its own hit tests.
            scrollBar.setBounds(sbX, listTop, sbW, listH);
            scrollBar.setScroll(scrollPx, maxScrollPx);
            scrollBar.render(gg, mouseX, mouseY);
        }

        // description panel at bottom
        drawDescriptionPanel(gg, font, xLeft, xRight, yBottom);
    }

    // ----- UI pieces -----

    private void drawDescriptionPanel(GuiGraphics gg, Font font, int xLeft, int xRight, int yBottom) {
        // The panel spans from 4 px left of the content to the right edge, matching the row
        // backgrounds, and is DESC_PANEL_H tall above yBottom.
        int panelY = yBottom - DESC_PANEL_H;
        int panelX = xLeft - 4;
        int panelW = xRight - panelX;

        gg.m_280509_(panelX, panelY, panelX + panelW, panelY + DESC_PANEL_H, 0x33000000);
        gg.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, 0x22FFFFFF);

        if (hoveredStat != null) {
            int nameColor = hoveredStat.category.color;
            String name = hoveredStat.displayName;
            String desc = hoveredStat.description;

            // calculate widths
            int nameW = font.m_92895_(name);
            int sepW = font.m_92895_(" - ");
            int availW = panelW - PADDING;

            // if everything fits, show it on one vertically centered line
            if (nameW + sepW + font.m_92895_(desc) <= availW) {
                // With a 24 px panel and 9 px lines this puts the text 7 px down, centered.
                int ty = panelY + (DESC_PANEL_H - LINE_H) / 2;
                gg.m_280056_(font, name, panelX + PADDING / 2, ty, nameColor, true);
                gg.m_280056_(font, " - ", panelX + PADDING / 2 + nameW, ty, 0xFF888888, true);
                gg.m_280056_(font, desc, panelX + PADDING / 2 + nameW + sepW, ty, 0xFFBBBBBB, true);
            } else {
                // two lines: name on top, description below
                int ty1 = panelY + 3;
                int ty2 = ty1 + LINE_H + 1;
                gg.m_280056_(font, name, panelX + PADDING / 2, ty1, nameColor, true);

                // truncate description if needed
                String trimmed = desc;
                // Each pass cuts four characters and appends "...", a net loss of one visible
                // character once the ellipsis exists. It stops at 10 characters even if the text
                // is still wider than availW.
                while (font.m_92895_(trimmed) > availW && trimmed.length() > 10) {
                    trimmed = trimmed.substring(0, trimmed.length() - 4) + "...";
                }
                gg.m_280056_(font, trimmed, panelX + PADDING / 2, ty2, 0xFFBBBBBB, true);
            }
        } else {
            String hint = "Hover a skill to see its description";
            int tw = font.m_92895_(hint);
            int ty = panelY + (DESC_PANEL_H - LINE_H) / 2;
            gg.m_280056_(font, hint, panelX + (panelW - tw) / 2, ty, 0xFF666666, true);
        }
    }

    /**
     * Draws the point counts and the right-aligned Undo, Apply and Reset buttons, storing their
     * rectangles for mouseClicked. It queues at most one tooltip, for whichever button is under
     * the mouse.
     */
    private void drawTopBar(GuiGraphics gg, Font font, PlayerRpgData d, int xLeft, int xRight, int yTop, int mouseX, int mouseY) {
        gg.m_280509_(xLeft - 4, yTop - 2, xRight, yTop + TOPBAR_H, 0x22000000);

        int points = d != null ? d.points : 0;
        String info = ChatFormatting.GRAY + "Pts: " + ChatFormatting.AQUA + points
                + "  " + ChatFormatting.GRAY + "Staged: " + (stagedUsed > 0 ? ChatFormatting.GREEN + "" + stagedUsed : ChatFormatting.DARK_GRAY + "" + stagedUsed);
        gg.m_280614_(font, Component.m_237113_(info), xLeft, yTop + 3, 0xFFFFFFFF, true);

        int btnH = 13;

        applyH = btnH;
        cancelH = btnH;

        // measure buttons
        String applyTxt = "Apply";
        String cancelTxt = "Undo";
        // Widths are the text plus 12 px, with a minimum. Undo sits flush right, Apply 4 px left
        // of it, and Reset 4 px left of Apply.
        applyW = Math.max(50, font.m_92895_(applyTxt) + 12);
        cancelW = Math.max(42, font.m_92895_(cancelTxt) + 12);

        cancelX = xRight - cancelW;
        applyX = cancelX - 4 - applyW;
        applyY = yTop + 1;
        cancelY = yTop + 1;

        boolean canApply = d != null && stagedUsed > 0;
        drawBtn(gg, font, applyX, applyY, applyW, btnH, canApply ? 0xFF2E7D32 : 0xFF444444, canApply ? 0xFF1B5E20 : 0xFF333333, applyTxt);
        drawBtn(gg, font, cancelX, cancelY, cancelW, btnH, stagedUsed > 0 ? 0xFF8E8E8E : 0xFF444444, stagedUsed > 0 ? 0xFF616161 : 0xFF333333, cancelTxt);

        // Reset button (level 6+ required, Shift-click to confirm)
        String resetTxt = "Reset";
        resetH = btnH;
        resetW = Math.max(46, font.m_92895_(resetTxt) + 12);
        resetX = applyX - 4 - resetW;
        resetY = yTop + 1;

        int level = d != null ? d.level : 0;
        // These checks match the ones mouseClicked applies before sending a reset, so the coloring
        // and tooltip agree with what a click would do.
        boolean canReset = d != null && level >= 6;
        // can only reset if at least one point is spent
        boolean hasSpent = canReset && hasAnySpentPoints(d);
        drawBtn(gg, font, resetX, resetY, resetW, btnH,
                hasSpent ? 0xFF8B0000 : 0xFF444444,
                hasSpent ? 0xFF5B0000 : 0xFF333333,
                resetTxt);

        if (inside(mouseX, mouseY, resetX, resetY, resetW, btnH)) {
            List<Component> tip = new ArrayList<>();
            if (!canReset) {
                tip.add(Component.m_237113_(ChatFormatting.RED + "Need level 6+ to reset"));
            } else if (!hasSpent) {
                tip.add(Component.m_237113_(ChatFormatting.DARK_GRAY + "No points spent to reset"));
            } else {
                tip.add(Component.m_237113_(ChatFormatting.RED + "Reset All Skill Points").m_130940_(ChatFormatting.BOLD));
                // The arrow shows the current level minus MsgResetStats.RESET_COST_LEVELS, for
                // example Lv 8 → 3 if that constant is 5.
                tip.add(Component.m_237113_(ChatFormatting.GRAY + "Cost: " + ChatFormatting.YELLOW + "5 levels " + ChatFormatting.GRAY + "(Lv " + level + " \u2192 " + (level - MsgResetStats.RESET_COST_LEVELS) + ")"));
                tip.add(Component.m_237113_(ChatFormatting.GRAY + "All spent points will be refunded."));
                tip.add(Component.m_237113_(""));
                tip.add(Component.m_237113_(ChatFormatting.GOLD + "Shift+Click " + ChatFormatting.GRAY + "to confirm"));
            }
            root.queueTooltips(tip);
        } else if (inside(mouseX, mouseY, applyX, applyY, applyW, btnH)) {
            root.queueTooltip(Component.m_237113_(canApply ? ChatFormatting.GREEN + "Apply staged points" : ChatFormatting.DARK_GRAY + "Stage points first"));
        } else if (inside(mouseX, mouseY, cancelX, cancelY, cancelW, btnH)) {
            root.queueTooltip(Component.m_237113_(stagedUsed > 0 ? ChatFormatting.RED + "Discard staged changes" : ChatFormatting.DARK_GRAY + "Nothing staged"));
        }
    }

    /** Returns true if the player has at least one spent stat point. */
    private static boolean hasAnySpentPoints(PlayerRpgData d) {
        // Stops at the first stat with a value above 0. A null snapshot counts as nothing spent.
        if (d == null) return false;
        for (RpgStats s : RpgStats.values()) {
            if (d.getStat(s) > 0) return true;
        }
        return false;
    }

    /**
     * Splits the row into equal-width tabs with 2 px gaps and stores each tab's x and width for
     * mouseClicked.
     */
    private void drawCategoryTabs(GuiGraphics gg, Font font, int xLeft, int xRight, int rowY, int mouseX, int mouseY) {
        this.tabY = rowY;
        this.tabH = TAB_ROW_H;
        RpgStats.Category[] cats = RpgStats.Category.values();
        int totalGap = (cats.length - 1) * 2;
        int totalW = xRight - xLeft - totalGap;
        int baseW = totalW / cats.length;
        int cx = xLeft;

        for (int i = 0; i < cats.length; i++) {
            RpgStats.Category cat = cats[i];
            // The last tab absorbs the integer-division remainder. Example: width 300 with 5 tabs
            // gives totalW 292 and baseW 58; the first four end at offset 238, the last starts at
            // 240 and is 60 wide, so the row ends exactly at xRight.
            int w = (i == cats.length - 1) ? (xRight - cx) : baseW;

            this.tabX[i] = cx;
            this.tabW[i] = w;

            boolean selected = cat == selectedCat;
            boolean hover = mouseX >= cx && mouseX < cx + w && mouseY >= rowY && mouseY < rowY + tabH;

            // tab background
            int bg;
            // Keeps the category's RGB and replaces its alpha: strongest when selected, medium on
            // hover, faint otherwise.
            if (selected) bg = (cat.color & 0x00FFFFFF) | 0xDD000000;
            else if (hover) bg = (cat.color & 0x00FFFFFF) | 0x99000000;
            else bg = (cat.color & 0x00FFFFFF) | 0x66000000;

            gg.m_280509_(cx, rowY, cx + w, rowY + tabH, bg);

            // active tab underline
            if (selected) {
                gg.m_280509_(cx, rowY + tabH - 2, cx + w, rowY + tabH, cat.color);
            }

            // label
            int tw = font.m_92895_(cat.label);
            int tx = cx + (w - tw) / 2;
            int ty = rowY + (tabH - LINE_H) / 2 + 1;
            int textColor = selected ? 0xFFFFFFFF : (hover ? 0xFFEEEEEE : 0xFFCCCCCC);
            gg.m_280056_(font, cat.label, tx, ty, textColor, true);

            // tooltip with the number of skills in the category
            if (hover) {
                // Counts over all stats rather than filteredStats, so the tooltip is correct for
                // tabs other than the selected one.
                long count = Arrays.stream(RpgStats.values())
                        .filter(s -> s.category == cat).count();
                root.queueTooltip(Component.m_237113_(ChatFormatting.WHITE + cat.label + " " + ChatFormatting.GRAY + "(" + count + " skills)"));
            }

            cx += w + 2;
        }
    }

    /**
     * Draws each visible row and sets hoveredStat for the description panel. The +/- enable rules
     * here must match the checks in mouseClicked, or a button would look enabled but do nothing.
     */
    private void drawSkillRows(GuiGraphics gg, Font font, PlayerRpgData d,
                               int mouseX, int mouseY, int iconPlusX, int iconMinusX) {
        int catColor = selectedCat.color;
        int barMinW = 60;

        // Cleared every frame so the panel falls back to its hint when no row is hovered.
        hoveredStat = null;

        for (int i = 0; i < filteredStats.size(); i++) {
            RpgStats s = filteredStats.get(i);
            int base = d == null ? 0 : d.getStat(s);
            int cap = MsgSpendStat.ServerCaps.capFor(s);
            int stagedDelta = staged.getOrDefault(s, 0);
            // The displayed value includes staged points, clamped to 0..cap.
            int val = clamp(base + stagedDelta, 0, cap);

            int ry = listTop + i * ROW_H - scrollPx;

            // skip rows outside visible area
            if (ry + ROW_H < listTop) continue;
            if (ry > listBottom) break;

            // row background (clipped by scissor)
            boolean rowHovered = mouseX >= listLeft - 4 && mouseX < listRight
                    && mouseY >= ry - 1 && mouseY < ry + ROW_H - 3;
            // The hover band runs from ry-1 to ry+13, the same rectangle filled as the background.
            int rowBg = rowHovered ? 0x22FFFFFF : (i % 2 == 0 ? 0x0CFFFFFF : 0x05000000);
            gg.m_280509_(listLeft - 4, ry - 1, listRight, ry + ROW_H - 3, rowBg);

            // track hovered for description panel
            if (rowHovered) hoveredStat = s;

            // skill name
            String label = s.displayName;

            // "current/max" format - value including staged points vs cap
            String valStr = val + "/" + cap;
            Component nameComp = Component.m_237113_(label).m_130940_(ChatFormatting.WHITE);
            Component valComp = Component.m_237113_("  " + valStr)
                    .m_130940_(val >= cap ? ChatFormatting.GREEN : (stagedDelta > 0 ? ChatFormatting.AQUA : ChatFormatting.GRAY));

            gg.m_280614_(font, nameComp, listLeft, ry + 1, 0xFFFFFFFF, true);
            int nameW = font.m_92852_(nameComp);
            gg.m_280614_(font, valComp, listLeft + nameW, ry + 1, 0xFFFFFFFF, true);

            // progress bar
            int iconsBlockW = (iconsRightEdge - iconPlusX) + 16;
            // The bar takes whatever width is left after the name, value and icon block, but never
            // less than 60 px. It is right-aligned 6 px left of the plus icon.
            int barW = Math.max(barMinW, iconsRightEdge - listLeft - nameW - font.m_92852_(valComp) - 12 - iconsBlockW);
            int barX = iconPlusX - 6 - barW;
            // Passes the unstaged base only when points are staged, so the bar can show base and
            // staged parts separately; -1 means a single fill.
            drawProgressBar(gg, barX, ry, barW, val, cap, catColor, stagedDelta > 0 ? base : -1);

            // buttons
            WidgetIconButton plus = new WidgetIconButton(WidgetIconButton.Type.PLUS, iconPlusX, ry - 1);
            WidgetIconButton minus = new WidgetIconButton(WidgetIconButton.Type.MINUS, iconMinusX, ry - 1);

            // per-level cap (may be lower than global cap)
            int levelCap = d == null ? 0 : MsgSpendStat.ServerCaps.capAtLevel(s, d.level);
            // Locked means the player's level, not the stat's overall cap, is what blocks further
            // points.
            boolean levelLocked = d != null && (base + stagedDelta) >= levelCap && levelCap < cap;

            // Plus needs an unstaged point left and room under the level cap.
            boolean canPlus = d != null && stagedUsed < d.points && (base + stagedDelta) < levelCap;
            boolean canMinus = stagedDelta > 0;
            plus.enabled = canPlus;
            minus.enabled = canMinus;
            plus.draw(gg, mouseX, mouseY);
            minus.draw(gg, mouseX, mouseY);

            // tooltips for buttons
            if (plus.isHovering(mouseX, mouseY) && plus.enabled) {
                root.queueTooltip(Component.m_237113_(ChatFormatting.GREEN + "+1 " + label));
            } else if (minus.isHovering(mouseX, mouseY) && minus.enabled) {
                root.queueTooltip(Component.m_237113_(ChatFormatting.RED + "Undo 1 " + label));
            } else if (plus.isHovering(mouseX, mouseY) && levelLocked) {
                // Integer division gives the level at which the next point unlocks. For example,
                // if MAX_PER_SKILL_PER_LEVEL is 2, holding 6 points gives level 4.
                int needLevel = ((base + stagedDelta) / MsgSpendStat.MAX_PER_SKILL_PER_LEVEL) + 1;
                root.queueTooltip(Component.m_237113_(ChatFormatting.GRAY + "Max 2 points per level \u2014 reach level " + needLevel + " for more"));
            }
        }
    }

    /**
     * Draws a 5 px bar at y+1. When baseBeforeStaged is 0 or more and below current, the base part
     * is filled at alpha 0x66 and the staged part at 0xCC.
     */
    private void drawProgressBar(GuiGraphics gg, int x, int y, int w, int current, int max, int fillColor, int baseBeforeStaged) {
        int barY = y + 1;
        int barH = 5;
        // track background
        gg.m_280509_(x, barY, x + w, barY + barH, 0x44202020);

        // The track is still drawn when max is 0 or less, but the fill is skipped, which avoids
        // dividing by zero.
        if (max <= 0) return;

        if (baseBeforeStaged >= 0 && baseBeforeStaged < current) {
            // show base value in dimmer color + staged portion in brighter color
            int baseFill = Math.round(w * ((float) baseBeforeStaged / max));
            if (baseFill > 0) {
                int dimColor = (fillColor & 0x00FFFFFF) | 0x66000000;
                gg.m_280509_(x, barY, x + baseFill, barY + barH, dimColor);
            }
            int totalFill = Math.round(w * ((float) current / max));
            int brightColor = (fillColor & 0x00FFFFFF) | 0xCC000000;
            gg.m_280509_(x + Math.max(0, baseFill), barY, x + totalFill, barY + barH, brightColor);
        } else {
            int fill = Math.round(w * ((float) current / max));
            if (fill > 0) gg.m_280509_(x, barY, x + fill, barY + barH, fillColor);
        }

        // subtle border
        gg.m_280509_(x, barY, x + w, barY + 1, 0x22000000);
        gg.m_280509_(x, barY + barH - 1, x + w, barY + barH, 0x22000000);
    }

    // ----- interactions -----

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Checks run in order: top-bar buttons, tabs, scrollbar, then row icons. The first match
        // consumes the click. Left-button clicks on a button return true even when its action is
        // unavailable, so they do not fall through.
        PlayerRpgData d = GuiMain.CLIENT_SNAPSHOT;

        // Apply button
        if (inside((int) mx, (int) my, applyX, applyY, applyW, applyH) && button == 0) {
            if (d != null && stagedUsed > 0) {
                // Sends one message per stat carrying its staged count, then clears staging right
                // away. The displayed values then depend on the next snapshot from the server.
                for (Map.Entry<RpgStats, Integer> en : staged.entrySet()) {
                    int n = en.getValue();
                    if (n > 0) Network.CH.sendToServer(new MsgSpendStat(en.getKey(), n));
                }
                staged.clear();
                stagedUsed = 0;
            }
            return true;
        }

        // Undo button
        if (inside((int) mx, (int) my, cancelX, cancelY, cancelW, cancelH) && button == 0) {
            staged.clear();
            stagedUsed = 0;
            return true;
        }

        // Reset button (Shift-click to confirm, requires level 6+ and spent points)
        if (inside((int) mx, (int) my, resetX, resetY, resetW, resetH) && button == 0) {
            // Requires Shift (per the Reset tooltip) on top of the same level and spent-point
            // checks as drawTopBar. Without Shift the click is still consumed and nothing happens.
            if (d != null && d.level >= 6 && hasAnySpentPoints(d)) {
                if (Screen.m_96638_()) {
                    staged.clear();
                    stagedUsed = 0;
                    Network.CH.sendToServer(new MsgResetStats());
                }
            }
            return true;
        }

        // category tabs
        RpgStats.Category[] cats = RpgStats.Category.values();
        for (int i = 0; i < cats.length; i++) {
            if ((int) mx >= tabX[i] && (int) mx < tabX[i] + tabW[i]
                    && (int) my >= tabY && (int) my < tabY + tabH && button == 0) {
                // Clicking the tab that is already selected keeps the current scroll position.
                if (cats[i] != selectedCat) {
                    selectedCat = cats[i];
                    rebuildFiltered();
                }
                return true;
            }
        }

        // scroll bar
        if (maxScrollPx > 0 && scrollBar.mouseClicked(mx, my, button)) {
            scrollPx = scrollBar.getScroll();
            return true;
        }

        // +/- buttons on skill rows
        if (d == null) return false;

        // Turns the click into a row index. Adding scrollPx converts screen y to content y; for
        // example, with listTop 100 and scrollPx 40, a click at y 130 gives relY 70 and idx 4.
        if (mx < listLeft - 4 || mx > listRight || my < listTop || my > listBottom) return false;
        int relY = (int) my - listTop + scrollPx;
        if (relY < 0) return false;

        int idx = relY / ROW_H;
        if (idx < 0 || idx >= filteredStats.size()) return false;

        RpgStats s = filteredStats.get(idx);
        int iconMinusX = iconsRightEdge - 16;
        // Same formulas as render, so the hit boxes line up with the drawn icons.
        int iconPlusX = iconMinusX - 18;
        int ry = listTop + idx * ROW_H - scrollPx;
        WidgetIconButton plus = new WidgetIconButton(WidgetIconButton.Type.PLUS, iconPlusX, ry - 1);
        WidgetIconButton minus = new WidgetIconButton(WidgetIconButton.Type.MINUS, iconMinusX, ry - 1);

        int base = d.getStat(s);
        int levelCap = MsgSpendStat.ServerCaps.capAtLevel(s, d.level);
        int cur = staged.getOrDefault(s, 0);

        if (plus.hit((int) mx, (int) my) && button == 0) {
            // Same conditions as canPlus in drawSkillRows, rechecked because the snapshot may have
            // changed since the frame was drawn.
            if (stagedUsed < d.points && (base + cur) < levelCap) {
                staged.put(s, cur + 1);
                stagedUsed++;
            }
            return true;
        }
        if (minus.hit((int) mx, (int) my) && button == 0) {
            if (cur > 0) {
                staged.put(s, cur - 1);
                stagedUsed--;
            }
            return true;
        }
        return false;
    }

    /**
     * A positive delta scrolls up, and one wheel notch moves three rows (48 px). The event is
     * consumed over the list or bar even when there is nothing to scroll.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        boolean overList = mx >= listLeft - 4 && mx <= listRight
                && my >= listTop && my <= listBottom;
        boolean overBar = scrollBar.isHovering((int) mx, (int) my);
        if (!overList && !overBar) return false;

        if (maxScrollPx <= 0) return true;

        int step = ROW_H * 3;
        scrollPx = clamp(scrollPx - (int) (delta * step), 0, maxScrollPx);
        scrollBar.setScroll(scrollPx, maxScrollPx);
        return true;
    }

    /**
     * Only the scrollbar handles drags here. scrollPx is copied back from it so rows and bar stay
     * in step.
     */
    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (maxScrollPx <= 0) return false;
        if (scrollBar.mouseDragged(mx, my, button, dx, dy)) {
            scrollPx = scrollBar.getScroll();
            return true;
        }
        return false;
    }

    /**
     * Not gated on maxScrollPx, so the scrollbar can finish a drag even if the list no longer
     * needs scrolling.
     */
    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (scrollBar.mouseReleased(mx, my, button)) {
            scrollPx = scrollBar.getScroll();
            return true;
        }
        return false;
    }

    // ----- helpers -----

    private void drawBtn(GuiGraphics gg, Font font, int x, int y, int w, int h, int fill, int edge, String text) {
        // Fills the box, draws 1 px lines at its top and bottom in the edge color, and centers the
        // label. With h 13 the text sits 2 px down.
        gg.m_280509_(x, y, x + w, y + h, fill);
        gg.m_280509_(x, y, x + w, y + 1, edge);
        gg.m_280509_(x, y + h - 1, x + w, y + h, edge);
        int tw = font.m_92895_(text);
        gg.m_280614_(font, Component.m_237113_(text), x + (w - tw) / 2, y + (h - 8) / 2, 0xFFFFFFFF, true);
    }

    /**
     * Half-open rectangle test. A width or height of 0 never matches.
     */
    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * If hi is below lo the result is lo; callers pass a hi of at least 0.
     */
    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
