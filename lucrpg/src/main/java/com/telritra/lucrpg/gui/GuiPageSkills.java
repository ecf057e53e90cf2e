/*
 * Draws a scrollable page of skill, power-level and job data fetched from the server, and handles
 * clicks, wheel and drag input for it. Each render sends a one-time data request, queries the
 * bridge for the current data, draws everything inside a clipped region and records where the
 * refresh and browse buttons landed. The mouse handlers read those recorded anchors and the scroll
 * limits from the last frame, so input always acts on the most recently drawn layout. A fixed
 * description panel under the clip area shows details for whichever skill row the pointer is over
 * in that frame.
 */
package com.telritra.lucrpg.gui;

import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgRequestSkills;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class GuiPageSkills implements GuiMain.PageView {
    private final GuiMain root;
    /**
     * Set on the first render so the skills request is sent once per page instance rather than
     * every frame.
     */
    private boolean requested = false;

    private final WidgetScrollBar sb = new WidgetScrollBar();
    /**
     * maxScrollPx is only known after a full render has measured the content, so the input
     * handlers between frames work with the previous frame's limit.
     */
    private int scrollPx = 0, maxScrollPx = 0;

    // Throttle refresh requests (2 s)
    private long lastRequestMs = 0;

    // Layout anchors
    private int bookX = -1, bookY = -1, bookW = 0, bookH = 0;
    /**
     * These anchors are written during render and read by mouseClicked; the -1 start value makes
     * clicks miss until the button has been drawn at least once.
     */
    private int refreshX = -1, refreshY = -1, refreshW = 0, refreshH = 0;

    // Hovered skill for description panel
    private String hoveredSkillName = null;

    // Descriptions for known mcMMO skills, shown in the description panel
    private static final Map<String,String> SKILL_DESCS = new LinkedHashMap<>();
    static {
        // Looked up by the exact skill name received from the bridge; a name not listed here gets
        // a generic fallback text in the description panel.
        SKILL_DESCS.put("Acrobatics",   "Reduces fall damage, grants dodge chance from attacks");
        SKILL_DESCS.put("Alchemy",      "Brew potions faster with bonus stages and ingredients");
        SKILL_DESCS.put("Archery",      "Deal more bow damage, retrieve arrows, daze opponents");
        SKILL_DESCS.put("Axes",         "Bonus axe damage, critical strikes, armor shredding");
        SKILL_DESCS.put("Excavation",   "Find treasures while digging dirt, sand, and gravel");
        SKILL_DESCS.put("Fishing",      "Better catches, treasure loot, shake items from mobs");
        SKILL_DESCS.put("Herbalism",    "Double crop drops, auto-replant, green thumb ability");
        SKILL_DESCS.put("Mining",       "Super breaker, double ore drops, bonus smelting XP");
        SKILL_DESCS.put("Repair",       "Repair items at anvil with raw materials, keep enchants");
        SKILL_DESCS.put("Salvage",      "Break down equipment to recover crafting materials");
        SKILL_DESCS.put("Swords",       "Counter-attack, bleed damage, serrated strikes ability");
        SKILL_DESCS.put("Taming",       "Stronger wolves, damage bonus, environmental awareness");
        SKILL_DESCS.put("Unarmed",      "Punch harder, deflect arrows, disarm opponents");
        SKILL_DESCS.put("Woodcutting",  "Tree felling ability, double log drops");
    }

    // Category definitions
    private static final String CAT_COMBAT   = "Combat";
    private static final String CAT_GATHERING = "Gathering";
    private static final String CAT_MISC     = "Misc";

    // mcMMO skill name -> category mapping
    private static final Map<String,String> SKILL_CATEGORIES = new LinkedHashMap<>();
    static {
        // A received skill that is not listed here falls into the Misc section, because the lookup
        // below defaults to CAT_MISC.
        SKILL_CATEGORIES.put("Swords",      CAT_COMBAT);
        SKILL_CATEGORIES.put("Axes",        CAT_COMBAT);
        SKILL_CATEGORIES.put("Archery",     CAT_COMBAT);
        SKILL_CATEGORIES.put("Unarmed",     CAT_COMBAT);
        SKILL_CATEGORIES.put("Mining",      CAT_GATHERING);
        SKILL_CATEGORIES.put("Woodcutting", CAT_GATHERING);
        SKILL_CATEGORIES.put("Herbalism",   CAT_GATHERING);
        SKILL_CATEGORIES.put("Excavation",  CAT_GATHERING);
        SKILL_CATEGORIES.put("Fishing",     CAT_GATHERING);
        SKILL_CATEGORIES.put("Acrobatics",  CAT_MISC);
        SKILL_CATEGORIES.put("Alchemy",     CAT_MISC);
        SKILL_CATEGORIES.put("Repair",      CAT_MISC);
        SKILL_CATEGORIES.put("Salvage",     CAT_MISC);
        SKILL_CATEGORIES.put("Taming",      CAT_MISC);
    }

    private static final int LINE_H = 10;
    private static final int SKILL_ROW_H = 14;
    private static final int SECTION_GAP = 6;
    /**
     * This height is reserved at the bottom for the description panel and also subtracted from the
     * clip bottom, both in render and in mouseClicked.
     */
    private static final int DESC_PANEL_H = 22;

    public GuiPageSkills(GuiMain root) { this.root = root; }

    @Override
    public void render(GuiGraphics gg, int topY, int mouseX, int mouseY, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // The flag is set before the request, so even if sending does nothing the page does not
        // retry every frame.
        if (!requested) { requested = true; requestRefresh(); }

        int xLeft  = root.contentLeft() + 8;
        int xRight = root.contentRight() - 8;
        int yBottom = root.contentBottom() - 6;

        // Scroll clip area
        int clipX1 = root.contentLeft() + 4;
        int clipY1 = root.contentTop() + 18;
        int clipX2 = root.contentRight() - 4;
        // The clip stops 4 px above the description panel, so scrolled rows never draw over it.
        int clipY2 = yBottom - DESC_PANEL_H - 4;
        int sbW = 7;
        sb.setBounds(clipX2 - sbW - 2, clipY1, sbW, (clipY2 - clipY1));
        // Clamped against last frame's limit before drawing, since the content may have shrunk
        // since then, for example when data stops being available.
        scrollPx = clamp(scrollPx, 0, Math.max(0, maxScrollPx));
        // Cleared every frame, so the panel falls back to its hint unless a row claims the pointer
        // during this frame.
        hoveredSkillName = null;

        // The scroll offset is applied once here; every later row position is built by adding to
        // y.
        int y = topY - scrollPx;

        // A null result or one with available false leads to the explanatory hint text instead of
        // the skill list.
        CompatBukkitBridge.BridgeData data = CompatBukkitBridge.query();
        // Rows and buttons scrolled out of the clip area are hidden: the pointer there hovers none of them.
        if (mouseY < clipY1 || mouseY >= clipY2) mouseY = Integer.MIN_VALUE;

        // The clip is released in the finally block, so an exception while drawing cannot leave
        // the clip active for the rest of the screen.
        gg.m_280588_(clipX1, clipY1, clipX2, clipY2);
        try {
            // ── Title row ──
            gg.m_280614_(font, Component.m_237113_("mcMMO Skills").m_130940_(ChatFormatting.YELLOW), xLeft, y, 0xFFFFFFFF, true);

            // Refresh button (right-aligned on title row)
            String refreshTxt = "\u21bb"; // ↻
            refreshW = font.m_92895_(refreshTxt) + 8;
            refreshH = 12;
            // Right-aligned with a 10 px margin inside xRight; refreshY sits 1 px above the title
            // baseline so the 12 px box frames the glyph.
            refreshX = xRight - refreshW - 10;
            refreshY = y - 1;
            boolean refreshHov = (mouseX >= refreshX && mouseX < refreshX + refreshW && mouseY >= refreshY && mouseY < refreshY + refreshH);
            gg.m_280509_(refreshX, refreshY, refreshX + refreshW, refreshY + refreshH, refreshHov ? 0x44FFFFFF : 0x22FFFFFF);
            gg.m_280056_(font, refreshTxt, refreshX + 4, refreshY + 2, refreshHov ? 0xFFFFFFFF : 0xFFAAAAAA, true);

            if (refreshHov) {
                root.queueTooltip(Component.m_237113_("\u00a77Click to refresh mcMMO data"));
            }

            // Advances past the 12 px title row, matching the refresh button height.
            y += 12;

            if (data != null && data.available) {
                // ── Power Level ──
                Component power = Component.m_237113_("Power Level: ").m_130940_(ChatFormatting.GOLD)
                        .m_7220_(Component.m_237113_(String.valueOf(data.powerLevel)).m_130940_(ChatFormatting.WHITE));
                gg.m_280614_(font, power, xLeft, y, 0xFFFFFFFF, true);
                // The tooltip area covers only the drawn width of the text, not the whole row.
                if (mouseY >= y && mouseY < y + LINE_H && mouseX >= xLeft && mouseX < xLeft + font.m_92852_(power)) {
                    root.queueTooltip(Component.m_237113_("\u00a77Sum of all mcMMO skill levels"));
                }
                y += LINE_H + 6;

                // ── Skill categories ──
                String[] categories = {CAT_COMBAT, CAT_GATHERING, CAT_MISC};
                // Indexed in parallel with categories, so both arrays must keep the same order and
                // length; the colour also fills that category's XP bars.
                int[] catColors = {0xFFE24949, 0xFF4CAF50, 0xFF4AA8FF};

                for (int c = 0; c < categories.length; c++) {
                    String cat = categories[c];
                    int catColor = catColors[c];

                    // Category header with accent
                    gg.m_280614_(font, Component.m_237113_(cat).m_130940_(ChatFormatting.BOLD), xLeft, y, catColor, true);
                    // Each header is drawn even when no received skill belongs to its category.
                    y += LINE_H + 2;

                    // Skills in this category
                    for (CompatBukkitBridge.SkillEntry e : data.skills) {
                        String skillCat = SKILL_CATEGORIES.getOrDefault(e.name, CAT_MISC);
                        if (!skillCat.equals(cat)) continue;

                        // Row hover
                        boolean rowHov = (mouseX >= xLeft && mouseX < xRight - sbW - 7 && mouseY >= y - 1 && mouseY < y + SKILL_ROW_H - 1);
                        if (rowHov) {
                            hoveredSkillName = e.name;
                            gg.m_280509_(xLeft - 2, y - 1, xRight - sbW - 7, y + SKILL_ROW_H - 1, 0x15FFFFFF);
                        }

                        // Skill name followed by level
                        Component nameComp = Component.m_237113_(e.name).m_130940_(ChatFormatting.GRAY);
                        Component levelComp = Component.m_237113_(" Lv " + e.level).m_130940_(ChatFormatting.WHITE);

                        gg.m_280614_(font, nameComp, xLeft + 4, y + 1, 0xFFFFFFFF, true);
                        gg.m_280614_(font, levelComp, xLeft + 4 + font.m_92852_(nameComp), y + 1, 0xFFFFFFFF, true);

                        // XP progress bar on the right
                        int barW = 60, barH = 4;
                        // The bar is right-aligned to the same edge as the hover band, with 4 px
                        // of space before it.
                        int barX = xRight - sbW - 7 - barW - 4;
                        int barY = y + 3;
                        gg.m_280509_(barX, barY, barX + barW, barY + barH, 0x44202020);
                        // Guards the division; with xp 150 and xpNeeded 200 the fraction is 0.75
                        // and the fill is 45 of 60 px, and values above xpNeeded are capped at a
                        // full bar.
                        if (e.xpNeeded > 0) {
                            float frac = Math.min(1f, (float) e.xp / e.xpNeeded);
                            int fillW = (int)(barW * frac);
                            if (fillW > 0) gg.m_280509_(barX, barY, barX + fillW, barY + barH, catColor);
                        }
                        // Thin top edge
                        gg.m_280509_(barX, barY, barX + barW, barY + 1, 0x22000000);

                        // XP text on hover
                        if (e.xpNeeded > 0 && rowHov) {
                            // The text is right-aligned so it ends 4 px to the left of the bar.
                            String xpText = e.xp + "/" + e.xpNeeded;
                            int xpTW = font.m_92895_(xpText);
                            gg.m_280614_(font, Component.m_237113_(xpText).m_130940_(ChatFormatting.DARK_GRAY), barX - xpTW - 4, y + 1, 0xFFFFFFFF, true);
                        }

                        y += SKILL_ROW_H;
                    }
                    // Skills within a category keep the order they arrive in from the bridge.
                    y += SECTION_GAP;
                }

                // ── Jobs Reborn ──
                String job = (data.mcjob == null) ? "" : data.mcjob.trim();
                gg.m_280614_(font, Component.m_237113_("Jobs Reborn").m_130940_(ChatFormatting.LIGHT_PURPLE), xLeft, y, 0xFFFFFFFF, true);
                y += LINE_H + 2;

                if (!job.isEmpty()) {
                    Component jobLine = Component.m_237113_("  " + job).m_130940_(ChatFormatting.WHITE);
                    // The level suffix is left off when the level is zero or negative.
                    if (data.jobLevel > 0) {
                        jobLine = jobLine.m_6881_()
                                .m_7220_(Component.m_237113_(" Lv " + data.jobLevel).m_130940_(ChatFormatting.AQUA));
                    }
                    gg.m_280614_(font, jobLine, xLeft, y, 0xFFFFFFFF, true);
                    y += LINE_H;

                    // XP progress bar
                    if (data.jobXpMax > 0) {
                        int barW = 80, barH = 4;
                        int barX = xLeft + 8, barY = y;
                        gg.m_280509_(barX, barY, barX + barW, barY + barH, 0x44202020);
                        // Capped at 1, so xp above max still draws a full 80 px bar; with 30/120
                        // the fill is 20 px.
                        float frac = Math.min(1f, (float) data.jobXp / data.jobXpMax);
                        int fillW = (int)(barW * frac);
                        if (fillW > 0) gg.m_280509_(barX, barY, barX + fillW, barY + barH, 0xFFB07AE0);
                        gg.m_280614_(font, Component.m_237113_("  " + data.jobXp + "/" + data.jobXpMax + " XP")
                                .m_130940_(ChatFormatting.DARK_GRAY), barX + barW + 4, barY - 2, 0xFFFFFFFF, true);
                        // The bar section adds barH + 4 only when it was drawn, so the following
                        // rows close the gap otherwise.
                        y += barH + 4;
                    }
                    y += 4;
                } else {
                    gg.m_280614_(font, Component.m_237113_("  No job active").m_130940_(ChatFormatting.DARK_GRAY), xLeft, y, 0xFFFFFFFF, true);
                    y += LINE_H + 4;
                }

                // "Browse jobs" item slot
                int slotSize = 16;
                int slotX = xLeft + 4, slotY = y;
                gg.m_280509_(slotX, slotY, slotX + slotSize, slotY + slotSize, 0x55202020);
                gg.m_280480_(new ItemStack(Items.f_42615_), slotX, slotY);
                // These anchors are saved for mouseClicked; they are in scrolled screen
                // coordinates, so they are correct only for the scroll position of this frame.
                bookX = slotX; bookY = slotY; bookW = slotSize; bookH = slotSize;
                gg.m_280614_(font, Component.m_237113_("Browse jobs").m_130940_(ChatFormatting.WHITE), slotX + slotSize + 6, slotY + 4, 0xFFFFFFFF, true);

                // Uses the same rectangle that mouseClicked tests, so hover and click always
                // agree.
                boolean bookHov = (mouseX >= bookX && mouseX < bookX + bookW && mouseY >= bookY && mouseY < bookY + bookH);
                if (bookHov) {
                    gg.m_280509_(slotX, slotY, slotX + slotSize, slotY + slotSize, 0x33FFFFFF);
                    root.queueTooltip(Component.m_237113_("\u00a77Click to run /jobs browse"));
                }
                y += slotSize + 6;

            } else {
                // No data
                y += 4;
                gg.m_280614_(font, Component.m_237113_("mcMMO data not available").m_130940_(ChatFormatting.GRAY), xLeft, y, 0xFFFFFFFF, true);
                y += LINE_H + 2;
                List<String> hints = List.of(
                    "This page requires a hybrid server (Mohist/Arclight)",
                    "with mcMMO + PlaceholderAPI installed.",
                    "",
                    "On pure Forge servers, mcMMO is not available.",
                    "Your LucRPG skill points work independently."
                );
                for (String h : hints) {
                    gg.m_280614_(font, Component.m_237113_(h).m_130940_(ChatFormatting.DARK_GRAY), xLeft + 4, y, 0xFFFFFFFF, true);
                    y += LINE_H;
                }
                // Cleared so a browse button left over from an earlier frame with data cannot be
                // clicked while it is not shown.
                bookY = -1; bookX = -1; bookH = 0; bookW = 0;
            }
        } finally { gg.m_280618_(); }

        // ── Scrollbar ──
        int totalH = (y + scrollPx + 8) - topY;
        int viewH = (clipY2 - clipY1);
        maxScrollPx = Math.max(0, totalH - viewH);
        scrollPx = clamp(scrollPx, 0, maxScrollPx);
        sb.setScroll(scrollPx, maxScrollPx);
        // The scrollbar is drawn only when there is something to scroll; it receives the adjusted
        // mouseY, so a pointer outside the clip band does not hover it.
        if (maxScrollPx > 0) sb.render(gg, mouseX, mouseY);

        // ── Description panel at bottom ──
        drawDescPanel(gg, font, clipX1, xRight, yBottom);
    }

    private void drawDescPanel(GuiGraphics gg, Font font, int x1, int x2, int yBottom) {
        // The panel ends at yBottom; its left edge is the clip's left edge, not xLeft.
        int panelY = yBottom - DESC_PANEL_H;
        int panelW = x2 - x1;

        // Background
        gg.m_280509_(x1, panelY, x2, panelY + DESC_PANEL_H, 0x33000000);
        gg.m_280509_(x1, panelY, x2, panelY + 1, 0x22FFFFFF); // top border

        if (hoveredSkillName != null) {
            String desc = SKILL_DESCS.getOrDefault(hoveredSkillName, "mcMMO skill");
            // Skill name in accent color + dim description
            int nameW = font.m_92895_(hoveredSkillName);
            int sepW = font.m_92895_(" — ");
            // Tries to fit name, separator and description on one line, leaving 4 px of padding at
            // each side.
            if (nameW + sepW + font.m_92895_(desc) <= panelW - 8) {
                int ty = panelY + (DESC_PANEL_H - font.f_92710_) / 2;
                gg.m_280056_(font, hoveredSkillName, x1 + 4, ty, 0xFFFFD54F, true);
                gg.m_280056_(font, " — ", x1 + 4 + nameW, ty, 0xFF666666, true);
                gg.m_280056_(font, desc, x1 + 4 + nameW + sepW, ty, 0xFFBBBBBB, true);
            } else {
                // Wrap: name on top line, desc on second line
                int ty1 = panelY + 3;
                int ty2 = ty1 + font.f_92710_ + 1;
                gg.m_280056_(font, hoveredSkillName, x1 + 4, ty1, 0xFFFFD54F, true);
                // Truncate desc if too long
                String trimmed = desc;
                // Each pass drops four characters and adds three dots, so the string shrinks by
                // one character per pass; it stops when the text fits or is 10 characters or
                // shorter, and may still overflow in the second case.
                while (font.m_92895_(trimmed) > panelW - 8 && trimmed.length() > 10) {
                    trimmed = trimmed.substring(0, trimmed.length() - 4) + "...";
                }
                gg.m_280056_(font, trimmed, x1 + 4, ty2, 0xFFBBBBBB, true);
            }
        } else {
            String hint = "Hover a skill for details";
            int tw = font.m_92895_(hint);
            int ty = panelY + (DESC_PANEL_H - font.f_92710_) / 2;
            // Centred both ways: horizontally by the text width and vertically by the panel height
            // minus the font height, halved.
            gg.m_280056_(font, hint, x1 + (panelW - tw) / 2, ty, 0xFF555555, true);
        }
    }

    /**
     * The time is recorded even when no channel exists, so the 2 s throttle still counts from this
     * attempt.
     */
    private void requestRefresh() {
        lastRequestMs = System.currentTimeMillis();
        if (Network.CH != null) {
            Network.CH.sendToServer(new MsgRequestSkills());
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Only the primary button is handled; other buttons pass through to other handlers.
        if (btn != 0) return false;
        // Outside the clip area (as in render) the buttons are hidden and don't react.
        if (my < root.contentTop() + 18 || my >= root.contentBottom() - 6 - DESC_PANEL_H - 4) return false;

        // Refresh button click
        if (refreshX >= 0 && mx >= refreshX && mx < refreshX + refreshW && my >= refreshY && my < refreshY + refreshH) {
            long now = System.currentTimeMillis();
            // A click within 2000 ms of the last request is still consumed, but sends nothing.
            if (now - lastRequestMs > 2000) requestRefresh();
            return true;
        }

        // Browse jobs button
        if (bookX >= 0 && mx >= bookX && mx < bookX + bookW && my >= bookY && my < bookY + bookH) {
            Minecraft mc = Minecraft.m_91087_();
            // The command is sent only when mc.f_91074_ and its f_108617_ are both non-null; the
            // click is consumed either way.
            if (mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
                mc.f_91074_.f_108617_.m_246623_("jobs browse");
            }
            return true;
        }

        // Scrollbar
        if (maxScrollPx > 0 && sb.mouseClicked(mx, my, btn)) {
            scrollPx = sb.getScroll();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (maxScrollPx <= 0) return false;
        // Only the sign of delta is used, so each wheel event moves 28 px whatever its magnitude;
        // a positive delta lowers scrollPx and moves the content back toward the top.
        scrollPx = clamp(scrollPx - (int)(Math.signum(delta) * 28), 0, maxScrollPx);
        sb.setScroll(scrollPx, maxScrollPx);
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
        // With nothing to scroll, drags are not handled here.
        if (maxScrollPx <= 0) return false;
        if (sb.mouseDragged(mx, my, btn, dx, dy)) {
            scrollPx = sb.getScroll();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int btn) {
        // Forwarded without the maxScrollPx check, so a release is handled even if the content
        // stopped being scrollable during a drag.
        if (sb.mouseReleased(mx, my, btn)) {
            scrollPx = sb.getScroll();
            return true;
        }
        return false;
    }

    /**
     * When hi is below lo the result is lo; callers pass hi as at least 0, so this range is valid.
     */
    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }
}
