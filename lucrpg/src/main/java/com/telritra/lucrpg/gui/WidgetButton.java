/*
 * A clickable button that draws itself from a 100×20 region of a shared skin texture and stretches
 * to any size. It draws a fixed-width left cap, then a middle strip scaled to the remaining width,
 * then a fixed-width right cap. The constructor and setRect both raise the width to at least 12
 * and the height to at least 14, so there is always room for both caps. Chainable setters set the
 * tooltip, the style and the selection. Style chooses between a left-padded and a centred label,
 * and selection adds a light overlay and a pure white label. Clicks are forwarded to the
 * PressAction given at construction.
 */
package com.telritra.lucrpg.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class WidgetButton extends AbstractButton {
    /** Stile pulsanti (Primary vs Sidebar) */
    public enum Style { PRIMARY, SIDEBAR }

    /**
     * Same texture path that WidgetIconButton reads its icons from.
     */
    private static final ResourceLocation SKIN = new ResourceLocation("lucrpg","textures/gui/skin.png");

    /**
     * Source size of one button state in the skin; the states are stacked vertically 20 px apart
     * and chosen by the v offset when rendering.
     */
    private static final int SRC_W = 100;
    private static final int SRC_H = 20;
    /**
     * Width of each end cap in both the source and on screen; caps are scaled only vertically,
     * never horizontally.
     */
    private static final int CAP   = 6;

    /** Altezza minima: 14 px */
    private static final int MIN_H = 14;

    @FunctionalInterface
    public interface PressAction { void onPress(WidgetButton b); }

    private final PressAction onPress;
    private Component tooltipText;
    private Style style = Style.SIDEBAR;
    private boolean selected;

    public WidgetButton(int x, int y, int w, int h, Component label, PressAction onPress) {
        // Width is raised to at least two caps and height to MIN_H, so a request of 8×10 becomes
        // 12×14.
        super(x, y, Math.max(w, 12), Math.max(h, MIN_H), label);
        // A null action becomes a no-op, so the click bridge can call onPress without a check.
        this.onPress = onPress == null ? b->{} : onPress;
    }

    /** Tooltip chaining con Tooltip.m_257550_ */
    public WidgetButton tooltip(Component tip) {
        this.tooltipText = tip;
        // A null tip is passed through as null instead of being wrapped, and tooltipText keeps the
        // same value for getTooltipText.
        this.m_257544_(tip == null ? null : Tooltip.m_257550_(tip));
        return this;
    }
    public Component getTooltipText(){ return tooltipText; }

    /** Styling */
    public WidgetButton style(Style s){ this.style = s==null?Style.SIDEBAR:s; return this; }
    public Style getStyle(){ return style; }

    public WidgetButton selected(boolean s){ this.selected = s; return this; }
    public boolean isSelected(){ return selected; }

    /** Aggiornamento rettangolo (layout responsivo) */
    public void setRect(int x,int y,int w,int h){
        this.m_252865_(x); this.m_253211_(y);
        // Assigns the fields directly but with the same minimums as the constructor, so a resized
        // button keeps the size guarantees that rendering relies on.
        this.f_93618_ = Math.max(w,12);
        this.f_93619_ = Math.max(h,MIN_H);
    }

    /** Bridge click */
    @Override public void m_5691_() { onPress.onPress(this); }

    /** Narrazione richiesta da AbstractWidget (NarrationElementOutput) */
    @Override protected void m_168797_(NarrationElementOutput out) { this.m_168802_(out); }

    /** Render responsivo tile-stretch */
    @Override
    protected void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        final boolean hover = this.m_198029_();
        // Source row is 0 normally, 20 on hover and 40 when f_93623_ is false; the row for that
        // case wins over hover.
        final int v = (!f_93623_) ? 40 : (hover ? 20 : 0);

        final int x = m_252754_();
        final int y = m_252907_();
        final int w = f_93618_;
        final int h = f_93619_;

        // Tile-stretch classico: cap sx + mid pieno stretch + cap dx
        // 1) cap sinistro
        blitScaled(gg, SKIN, x, y, 0, v, CAP, SRC_H, CAP, h);
        // 2) mid centrale (da CAP a SRC_W - CAP)
        int midSrcW = SRC_W - CAP*2;                 // 88
        // At the minimum width of 12 this is 0, so the strip is skipped and the two caps touch. At
        // w = 100 it is 88, equal to the source width, so the middle is drawn unscaled.
        int midDstW = w - CAP*2;
        if (midDstW > 0) blitScaled(gg, SKIN, x + CAP, y, CAP, v, midSrcW, SRC_H, midDstW, h);
        // 3) cap destro
        blitScaled(gg, SKIN, x + w - CAP, y, SRC_W - CAP, v, CAP, SRC_H, CAP, h);

        // 4) evidenziazione quando selezionato
        if (selected){
            // Both rectangles are inset one pixel on the left and right, and they are drawn after
            // the skin so they sit on top of it.
            gg.m_280509_(x+1, y,   x+w-1, y+1,   0x55FFFFFF);   // riga chiara in alto
            gg.m_280509_(x+1, y+1, x+w-1, y+h-1, 0x10FFFFFF);   // velo chiaro interno
        }

        // 5) label stile classico (bianca con leggera ombra)
        int color;
        // The order matters: the f_93623_ check overrides selection, and selection overrides
        // hover.
        if (!f_93623_)      color = 0xFFB0B0B0;  // disabled
        else if (selected)  color = 0xFFFFFFFF;  // selezionato = bianco pieno
        else if (hover)     color = 0xFFF5F5F5;  // hover
        else                color = 0xFFEFEFEF;  // normal = quasi bianco

        // Centres a block 8 units tall, so h = 20 gives y + 6.
        int ty = y + (h - 8) / 2; // baseline centrale
        if (style == Style.SIDEBAR) {
            int padL = 10;
            gg.m_280614_(mc.f_91062_, m_6035_(), x + padL, ty, color, true);
        } else {
            // tw is the measured label width; if it exceeds w, the offset goes negative and the
            // label starts left of the button.
            int tw = mc.f_91062_.m_92852_(m_6035_());
            gg.m_280614_(mc.f_91062_, m_6035_(), x + (w - tw)/2, ty, color, true);
        }
    }

    /* ===== Util scaling ===== */
    private static void blitScaled(GuiGraphics gg, ResourceLocation tex,
                                   int x,int y,int u,int v,int srcW,int srcH,int dstW,int dstH) {
        // Returns without drawing for any non-positive size, which also keeps the scale division
        // from dividing by zero.
        if (dstW<=0 || dstH<=0 || srcW<=0 || srcH<=0) return;

        final PoseStack ps = gg.m_280168_();
        ps.m_85836_();
        ps.m_252880_(x, y, 0);
        // Maps the source size onto the destination size; for example, an 88 px strip drawn 150 px
        // wide scales x by about 1.70. The texture is then drawn at 0,0 in the moved and scaled
        // space.
        ps.m_85841_((float)dstW / srcW, (float)dstH / srcH, 1f);

        gg.m_280218_(tex, 0, 0, u, v, srcW, srcH);

        // Popping restores the matrix, so later drawing is neither offset nor scaled.
        ps.m_85849_();
    }

    /**
     * Half-open bounds, so the column at x + width is already outside.
     */
    public boolean isHovering(int mx,int my){
        return mx>=this.m_252754_() && mx<this.m_252754_()+f_93618_
                && my>=this.m_252907_() && my<this.m_252907_()+f_93619_;
    }
}
