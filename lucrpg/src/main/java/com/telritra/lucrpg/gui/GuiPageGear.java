/*
 * Draws the gear page each frame: a vertically scrolled list of equipment slots, Curios slots, a
 * vanilla stat summary, invested RPG stat bonuses and active effects, with a fixed detail panel
 * below it for the slot under the pointer. render lays the sections out top-down by passing a
 * running y coordinate through small helpers; each helper draws one row and returns the next y.
 * Slot drawing records the hovered stack and label in fields, and drawDetailPanel reads them later
 * in the same frame, so slots must be drawn before the panel. The final y gives the content
 * height, which sets maxScrollPx for the scrollbar; between frames, the mouse handlers move
 * scrollPx from wheel or scrollbar input.
 */
package com.telritra.lucrpg.gui;

import com.google.common.collect.Multimap;
import com.telritra.lucrpg.compat.CuriosBridge;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.data.RpgStats;
import com.telritra.lucrpg.net.msg.MsgSpendStat;
import com.telritra.lucrpg.util.RpgStatFormulas;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Gear page.
 *
 * <p>A scrollable area containing equipment slots, Curios slots, stat summary,
 * RPG bonuses and active effects, with a scrollbar on the right side. A detail
 * panel at the bottom shows information about the hovered slot.</p>
 */
public class GuiPageGear implements GuiMain.PageView {

    /**
     * Supplies the content-area bounds that every layout coordinate is derived from.
     */
    private final GuiMain root;
    /**
     * The scrollbar keeps its own scroll value; after a click, drag or release it handles, that
     * value is copied back into scrollPx.
     */
    private final WidgetScrollBar sb = new WidgetScrollBar();
    /**
     * Pixels scrolled down from the top of the content, kept within 0..maxScrollPx.
     */
    private int scrollPx = 0;
    /**
     * Recomputed only at the end of render, so before the first frame it is 0 and mouseScrolled
     * reports the event unhandled.
     */
    private int maxScrollPx = 0;

    private static final int LINE_H       = 10;
    private static final int SECTION_GAP  = 6;
    /**
     * The space above the detail panel, less SECTION_GAP, is the clipped scroll view.
     */
    private static final int DETAIL_PANEL_H = 56; // bottom info panel height

    /**
     * Reset to the empty stack at the start of each frame, so the panel shows the hint unless a
     * slot is hovered in that frame.
     */
    private ItemStack hoveredStack = ItemStack.f_41583_;
    private String    hoveredSlotLabel = "";

    public GuiPageGear(GuiMain root) {
        this.root = root;
    }

    @Override
    public void render(GuiGraphics gg, int topY, int mouseX, int mouseY, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        // May be null, and every player-based section checks for that; the snapshot d may also be
        // null until data arrives.
        Player p = mc.f_91074_;
        PlayerRpgData d = GuiMain.CLIENT_SNAPSHOT;

        // Text is inset 8 px and the clip 4 px from the content edges; the clip starts 18 px below
        // the content top and stops above the detail panel and its gap.
        int xLeft = root.contentLeft() + 8;
        int xRight = root.contentRight() - 8;
        int clipX1 = root.contentLeft() + 4;
        int clipY1 = root.contentTop() + 18;
        int clipX2 = root.contentRight() - 4;
        int clipY2 = root.contentBottom() - DETAIL_PANEL_H - SECTION_GAP;

        int sbW = 7;
        // The 7 px bar sits 8 px in from the right edge and spans exactly the clipped view height.
        sb.setBounds(root.contentRight() - 8 - sbW, clipY1, sbW, clipY2 - clipY1);

        // Clamps against the previous frame's maximum, because wheel or drag input since then may
        // have moved scrollPx out of range.
        scrollPx = clamp(scrollPx, 0, Math.max(0, maxScrollPx));

        hoveredStack = ItemStack.f_41583_;
        hoveredSlotLabel = "";

        // Content is laid out from topY and shifted up by the scroll amount; rows that land
        // outside the clip rectangle are cut off, not skipped.
        int y = topY - scrollPx;
        // Slots scrolled out of the clip area are hidden: the pointer there hovers none of them.
        if (mouseY < clipY1 || mouseY >= clipY2) mouseY = Integer.MIN_VALUE;

        // Clipping is switched off in the finally block, so the scrollbar and detail panel drawn
        // afterwards are never cut, even if a section throws.
        gg.m_280588_(clipX1, clipY1, clipX2, clipY2);
        try {

        // ===== Equipment slots =====
        y = sectionTitle(gg, font, xLeft, y, "Equipment");
        // With an 18 px slot and a 4 px gap, starting at x 100 the slots land at 100, 122, 144,
        // 166, then 192 and 214, because main hand gets 4 extra px.
        int slotSize = 18;
        int slotGap = 4;
        int sx = xLeft;

        if (p != null) {
            sx = drawEquipSlot(gg, mc, font, p, EquipmentSlot.HEAD, "Helmet", sx, y, slotSize, mouseX, mouseY);
            sx += slotGap;
            sx = drawEquipSlot(gg, mc, font, p, EquipmentSlot.CHEST, "Chest", sx, y, slotSize, mouseX, mouseY);
            sx += slotGap;
            sx = drawEquipSlot(gg, mc, font, p, EquipmentSlot.LEGS, "Legs", sx, y, slotSize, mouseX, mouseY);
            sx += slotGap;
            sx = drawEquipSlot(gg, mc, font, p, EquipmentSlot.FEET, "Boots", sx, y, slotSize, mouseX, mouseY);
            sx += slotGap + 4;
            sx = drawEquipSlot(gg, mc, font, p, EquipmentSlot.MAINHAND, "Main", sx, y, slotSize, mouseX, mouseY);
            sx += slotGap;
            drawEquipSlot(gg, mc, font, p, EquipmentSlot.OFFHAND, "Off", sx, y, slotSize, mouseX, mouseY);
        } else {
            // Without a player, six empty boxes are drawn at an even 22 px pitch, with no extra
            // gap before the hand slots.
            for (int i = 0; i < 6; i++)
                drawSlotBox(gg, xLeft + i * (slotSize + slotGap), y, slotSize, slotSize);
        }
        y += slotSize + 4;

        // ===== Curios =====
        if (p != null && CuriosBridge.isAvailable()) {
            // Slots are drawn in the map's iteration order, one box per stack in each list.
            Map<String, List<ItemStack>> curios = CuriosBridge.getEquippedCurios(p);
            if (!curios.isEmpty()) {
                y = subsection(gg, font, xLeft, y, "Curios");
                sx = xLeft;
                for (var entry : curios.entrySet()) {
                    String slotType = CuriosBridge.prettySlotName(entry.getKey());
                    for (ItemStack st : entry.getValue()) {
                        // Wraps before drawing: if the next slot's right edge would pass 20 px
                        // short of xRight, a new row starts 20 px lower (slot size plus 2).
                        if (sx + slotSize > xRight - 20) { sx = xLeft; y += slotSize + 2; }
                        drawCurioSlot(gg, mc, font, st, slotType, sx, y, slotSize, mouseX, mouseY);
                        sx += slotSize + slotGap;
                    }
                }
                // Moves past the last Curio row, whether or not it was full.
                y += slotSize + 4;
            }
        }

        y += SECTION_GAP;

        // ===== Stat summary =====
        y = sectionTitle(gg, font, xLeft, y, "Summary");
        if (p != null) {
            // Summary values come from the live client player, not the synced snapshot; health
            // prints with one decimal, for example "18.5 / 20.0".
            float curHp = p.m_21223_();
            float maxHp = (float) p.m_21133_(Attributes.f_22276_);
            FoodData food = p.m_36324_();
            double armor = p.m_21133_(Attributes.f_22284_);
            double tough = p.m_21133_(Attributes.f_22285_);
            double speed = p.m_21133_(Attributes.f_22279_);
            double kb    = p.m_21133_(Attributes.f_22278_);
            double atkDmg = p.m_21133_(Attributes.f_22281_);
            double atkSpd = p.m_21133_(Attributes.f_22283_);

            y = statLine(gg, font, xLeft, y, "\u2764 Health",
                String.format("%.1f / %.1f", curHp, maxHp), ChatFormatting.RED);
            y = statLine(gg, font, xLeft, y, "\ud83c\udf56 Hunger",
                food.m_38702_() + "/20  Sat: " + String.format("%.1f", food.m_38722_()),
                ChatFormatting.GOLD);
            y = statLine(gg, font, xLeft, y, "\ud83d\udee1 Armor",
                String.format("%.1f  Tough: %.1f", armor, tough), ChatFormatting.AQUA);
            y = statLine(gg, font, xLeft, y, "\u2694 Attack",
                String.format("%.1f dmg  %.2f/s", atkDmg, atkSpd), ChatFormatting.RED);
            y = statLine(gg, font, xLeft, y, "\ud83c\udfc3 Speed",
                String.format("%.3f  KB Res: %.3f", speed, kb), ChatFormatting.GREEN);
        }
        y += SECTION_GAP;

        // ===== RPG Bonuses =====
        y = sectionTitle(gg, font, xLeft, y, "RPG Bonuses");
        // The RPG section depends on the snapshot, so until it arrives only a placeholder line is
        // drawn.
        if (d == null) {
            y = line(gg, font, Component.m_237113_("Waiting for sync...")
                .m_130940_(ChatFormatting.DARK_GRAY), xLeft, y);
        } else {
            boolean any = false;
            // Only stats with positive points get a row; any records whether a row was drawn, so
            // the empty message appears only when none was.
            for (RpgStats s : RpgStats.values()) {
                int pts = d.getStat(s);
                if (pts <= 0) continue;
                any = true;
                // The row ends with points over the cap, for example "[pts/cap]", after the stat's
                // computed effect text.
                int cap = MsgSpendStat.ServerCaps.capFor(s);
                MutableComponent c = Component.m_237113_(s.displayName + ": ")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(statEffectLine(s, pts))
                    .m_7220_(Component.m_237113_(" [" + pts + "/" + cap + "]")
                        .m_130940_(ChatFormatting.DARK_GRAY));
                y = line(gg, font, c, xLeft, y);
            }
            if (!any) y = line(gg, font, Component.m_237113_("No skill points invested yet.")
                .m_130940_(ChatFormatting.DARK_GRAY), xLeft, y);
        }

        y += SECTION_GAP;

        // ===== Active Effects =====
        y = sectionTitle(gg, font, xLeft, y, "Active Effects");
        if (p != null && !p.m_21220_().isEmpty()) {
            for (MobEffectInstance pe : p.m_21220_()) {
                MobEffect effect = pe.m_19544_();
                boolean positive = effect.m_19483_() == MobEffectCategory.BENEFICIAL;
                String dot = "\u25cf ";
                // ARGB green for beneficial effects; harmful and neutral effects both get red.
                int dotColor = positive ? 0xFF55FF55 : 0xFFFF5555;
                Component name = effect.m_19482_();
                // The amplifier counts from 0, so amplifier 0 shows as "I".
                String amp = toRoman(pe.m_19564_() + 1);
                // Duration in ticks at 20 per second: 1250 ticks gives 62 s, which prints as
                // "1:02".
                int secs = pe.m_19557_() / 20;
                String time = "%d:%02d".formatted(secs / 60, secs % 60);

                // The dot is drawn in its own colour, and the rest of the row is offset by the
                // dot's width.
                gg.m_280056_(font, dot, xLeft, y, dotColor, false);
                Component ln = name.m_6881_()
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(" " + amp).m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_("  " + time).m_130940_(ChatFormatting.DARK_GRAY));
                gg.m_280614_(font, ln, xLeft + font.m_92895_(dot), y, 0xFFFFFFFF, true);
                y += LINE_H;
            }
        } else {
            y = line(gg, font, Component.m_237113_("None")
                .m_130940_(ChatFormatting.DARK_GRAY), xLeft, y);
        }

        } finally { gg.m_280618_(); }

        // Compute max scroll
        int totalContentH = y + scrollPx + 8 - topY;
        // Adding scrollPx back to y undoes the scroll offset, so y + scrollPx - topY is the
        // unscrolled content height; 8 px of bottom padding is added on top.
        int viewH = clipY2 - clipY1;
        // For example, 300 px of content in a 200 px view allows 100 px of scrolling; content that
        // fits gives 0.
        maxScrollPx = Math.max(0, totalContentH - viewH);
        // Clamps again against the fresh maximum, in case the content shrank this frame.
        scrollPx = clamp(scrollPx, 0, maxScrollPx);

        sb.setScroll(scrollPx, maxScrollPx);
        sb.render(gg, mouseX, mouseY);

        // Draw detail panel at bottom
        drawDetailPanel(gg, font, mc, clipX1, clipX2, root.contentBottom());
    }

    /** Draw info card for hovered item. Rendered AFTER scissor disabled so it's always visible. */
    private void drawDetailPanel(GuiGraphics gg, Font font, Minecraft mc, int x1, int x2, int bottomY) {
        // The panel fills the bottom DETAIL_PANEL_H pixels and ends 2 px above the content bottom.
        int panelY = bottomY - DETAIL_PANEL_H - 2;
        int panelW = x2 - x1;

        // Translucent dark background with a light top edge
        gg.m_280509_(x1, panelY, x2, bottomY - 2, 0x44000000);
        gg.m_280509_(x1, panelY, x2, panelY + 1, 0x33FFFFFF);

        int tx = x1 + 4;
        int ty = panelY + 3;

        // An empty hovered stack, including an empty slot under the pointer, shows only the hint
        // line.
        if (hoveredStack.m_41619_()) {
            gg.m_280056_(font, "Hover an equipment slot for details", tx, ty + 8, 0xFF555555, true);
            return;
        }

        // Item name
        gg.m_280614_(font,
            hoveredStack.m_41786_().m_6881_().m_130940_(ChatFormatting.AQUA),
            tx, ty, 0xFFFFFFFF, true);
        // Rows are 10 px apart: name and slot line always, then enchantments and attributes only
        // when present.
        ty += 10;

        // Slot + durability line
        StringBuilder meta = new StringBuilder();
        meta.append(hoveredSlotLabel);
        if (hoveredStack.m_41763_()) {
            // Remaining durability is max damage minus damage taken: 250 max with 40 taken shows
            // "Dur: 210/250".
            int dur = hoveredStack.m_41776_() - hoveredStack.m_41773_();
            meta.append("  |  Dur: ").append(dur).append("/").append(hoveredStack.m_41776_());
        }
        gg.m_280614_(font,
            Component.m_237113_(meta.toString()).m_130940_(ChatFormatting.GRAY),
            tx, ty, 0xFFFFFFFF, true);
        ty += 10;

        // Enchantments
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(hoveredStack);
        if (!enchants.isEmpty()) {
            StringBuilder eb = new StringBuilder();
            for (var e : enchants.entrySet()) {
                if (!eb.isEmpty()) eb.append(", ");
                eb.append(e.getKey().m_44700_(e.getValue()).getString());
            }
            // Truncate to panel width
            String enchStr = eb.toString();
            int avail = x2 - tx - 4;
            // Each pass drops the previous ellipsis and one more original character, so the string
            // shrinks by one per pass until it fits or reaches 10 characters; a 10-character
            // string may still overflow.
            while (font.m_92895_(enchStr) > avail && enchStr.length() > 10) {
                enchStr = enchStr.substring(0, enchStr.length() - 4) + "...";
            }
            gg.m_280614_(font, Component.m_237113_(enchStr).m_130940_(ChatFormatting.LIGHT_PURPLE), tx, ty, 0xFFFFFFFF, true);
            ty += 10;
        }

        // Key attributes
        StringBuilder attrs = new StringBuilder();
        // Modifiers for every equipment slot are listed, so a stack with bonuses for several slots
        // shows each one; amounts under 0.0001 are skipped.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> mods = hoveredStack.m_41638_(slot);
            for (var e : mods.entries()) {
                AttributeModifier mod = e.getValue();
                double val = mod.m_22218_();
                if (Math.abs(val) < 0.0001) continue;
                if (!attrs.isEmpty()) attrs.append(", ");
                String attrName = e.getKey().m_22087_();
                // Strips the translation-key prefixes and turns underscores into spaces:
                // "attribute.name.generic.attack_damage" becomes "attack damage".
                attrName = attrName.replace("attribute.name.generic.", "")
                                   .replace("attribute.name.", "")
                                   .replace("_", " ");
                // Additive amounts print signed with one decimal ("+6.0 attack damage"); any other
                // operation is read as a fraction, so 0.1 prints "+10%".
                if (mod.m_22217_() == AttributeModifier.Operation.ADDITION) {
                    attrs.append(String.format("%+.1f %s", val, attrName));
                } else {
                    attrs.append(String.format("%+.0f%% %s", val * 100, attrName));
                }
            }
        }
        if (!attrs.isEmpty()) {
            String attrStr = attrs.toString();
            int avail = x2 - tx - 4;
            while (font.m_92895_(attrStr) > avail && attrStr.length() > 10) {
                attrStr = attrStr.substring(0, attrStr.length() - 4) + "...";
            }
            gg.m_280614_(font, Component.m_237113_(attrStr).m_130940_(ChatFormatting.BLUE), tx, ty, 0xFFFFFFFF, true);
        }
    }

    /** Draw slot + detect hover. Returns new x. */
    private int drawEquipSlot(GuiGraphics gg, Minecraft mc, Font font, Player p,
                               EquipmentSlot slot, String label, int x, int y, int size,
                               int mouseX, int mouseY) {
        ItemStack st = p.m_6844_(slot);
        drawSlotBox(gg, x, y, size, size);

        if (!st.m_41619_()) {
            // The item and its overlay are drawn 1 px inside the box border.
            gg.m_280480_(st, x + 1, y + 1);
            gg.m_280370_(mc.f_91062_, st, x + 1, y + 1);
        }

        // Half-open bounds; since render replaces an off-view mouseY with Integer.MIN_VALUE, slots
        // scrolled out of the clip can never match.
        boolean hov = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        if (hov) {
            // Hover data is stored for the detail panel, and the slot gets a translucent white
            // highlight.
            hoveredStack = st;
            hoveredSlotLabel = label;
            gg.m_280509_(x, y, x + size, y + size, 0x33FFFFFF);
        }
        // Returns the slot's right edge; the caller adds the gap before the next slot.
        return x + size;
    }

    private void drawCurioSlot(GuiGraphics gg, Minecraft mc, Font font, ItemStack st,
                                String slotType, int x, int y, int size, int mouseX, int mouseY) {
        drawSlotBox(gg, x, y, size, size);
        if (!st.m_41619_()) {
            gg.m_280480_(st, x + 1, y + 1);
            gg.m_280370_(mc.f_91062_, st, x + 1, y + 1);
        }
        boolean hov = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        if (hov) {
            hoveredStack = st;
            // The label is the prettified slot type followed by " (Curio)".
            hoveredSlotLabel = slotType + " (Curio)";
            gg.m_280509_(x, y, x + size, y + size, 0x33FFFFFF);
        }
    }

    /** Slot box with a dark border. */
    private void drawSlotBox(GuiGraphics gg, int x, int y, int w, int h) {
        // A translucent fill, then four 1 px darker edges drawn over it.
        gg.m_280509_(x, y, x + w, y + h, 0x44000000);
        gg.m_280509_(x, y, x + w, y + 1, 0x55000000);
        gg.m_280509_(x, y + h - 1, x + w, y + h, 0x55000000);
        gg.m_280509_(x, y, x + 1, y + h, 0x55000000);
        gg.m_280509_(x + w - 1, y, x + w, y + h, 0x55000000);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // Returning false when there is nothing to scroll leaves the wheel event unhandled.
        if (maxScrollPx <= 0) return false;
        // Each wheel event moves exactly 14 px (LINE_H * 2 - 6) whatever its magnitude, since only
        // the sign is used; a positive delta scrolls toward the top.
        scrollPx = clamp(scrollPx - (int) Math.signum(delta) * (LINE_H * 2 - 6), 0, maxScrollPx);
        sb.setScroll(scrollPx, maxScrollPx);
        return true;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Only input the scrollbar accepts changes scrollPx; the new value is read straight from
        // the bar.
        if (sb.mouseClicked(mx, my, btn)) { scrollPx = sb.getScroll(); return true; }
        return false;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
        if (sb.mouseDragged(mx, my, btn, dx, dy)) { scrollPx = sb.getScroll(); return true; }
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int btn) {
        if (sb.mouseReleased(mx, my, btn)) { scrollPx = sb.getScroll(); return true; }
        return false;
    }

    // Text helpers
    private int sectionTitle(GuiGraphics gg, Font font, int x, int y, String text) {
        gg.m_280614_(font, Component.m_237113_(text).m_130940_(ChatFormatting.YELLOW), x, y, 0xFFFFFFFF, true);
        // Titles take one pixel more than a plain line, to separate them from the rows below.
        return y + LINE_H + 1;
    }

    private int subsection(GuiGraphics gg, Font font, int x, int y, String text) {
        gg.m_280614_(font, Component.m_237113_(text).m_130940_(ChatFormatting.GOLD), x, y, 0xFFFFFFFF, true);
        return y + LINE_H;
    }

    private int line(GuiGraphics gg, Font font, Component c, int x, int y) {
        gg.m_280614_(font, c, x, y, 0xFFFFFFFF, true);
        return y + LINE_H;
    }

    private int statLine(GuiGraphics gg, Font font, int x, int y, String label, String value, ChatFormatting color) {
        Component c = Component.m_237113_(label + ": ").m_130940_(color)
            .m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.WHITE));
        gg.m_280614_(font, c, x, y, 0xFFFFFFFF, true);
        return y + LINE_H;
    }

    private static MutableComponent statEffectLine(RpgStats s, int pts) {
        // MELEE, RANGED and any stat without its own case show the raw points as a percentage; the
        // other cases format values from RpgStatFormulas.
        return switch (s) {
            case HP        -> Component.m_237113_("+%.0f\u2764".formatted(RpgStatFormulas.rpgHeartsFromHpPoints(pts))).m_130940_(ChatFormatting.AQUA);
            case SPEED     -> Component.m_237113_("+%.1f%%".formatted(RpgStatFormulas.speedMultiplierFromPoints(pts) * 100.0)).m_130940_(ChatFormatting.AQUA);
            case KB_RESIST -> Component.m_237113_("+%.2f".formatted(RpgStatFormulas.kbResistFromPoints(pts))).m_130940_(ChatFormatting.AQUA);
            case MELEE     -> Component.m_237113_("+%d%%".formatted(pts)).m_130940_(ChatFormatting.AQUA);
            case RANGED    -> Component.m_237113_("+%d%%".formatted(pts)).m_130940_(ChatFormatting.AQUA);
            case HUNGER    -> Component.m_237113_(RpgStatFormulas.hungerEffectText(pts)).m_130940_(ChatFormatting.AQUA);
            default        -> Component.m_237113_("+%d%%".formatted(pts)).m_130940_(ChatFormatting.AQUA);
        };
    }

    private static String toRoman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        // The index is clamped to 0..10, so values above 10 show "X" and 0 or below give an empty
        // string.
        return r[clamp(n, 0, 10)];
    }

    /**
     * Assumes lo <= hi; callers pass a maximum already raised to at least 0.
     */
    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }
}
