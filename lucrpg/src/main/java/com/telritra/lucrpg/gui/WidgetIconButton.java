/*
 * A small plus or minus button that is not a widget; callers set its position, call draw each
 * frame and use hit to test clicks. draw first lays down a flat square whose colour depends on
 * enabled, type and hover, then a one-pixel border. It then draws a 12×12 icon from the skin
 * centred in the square, and finally adds a lightening overlay when disabled or a faint ring round
 * the icon on hover. The public fields x, y, w, h, enabled and type are read directly at draw
 * time.
 */
package com.telritra.lucrpg.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class WidgetIconButton {

    /* ================== Tipi ================== */
    public enum Type { PLUS, MINUS }

    /* ================== Skin / Atlas ================== */
    private static final ResourceLocation SKIN = new ResourceLocation("lucrpg","textures/gui/skin.png");

    /* Sorgenti interne alla skin */
    private static final int ICON_W = 12, ICON_H = 12;
    /**
     * Both icons sit side by side on the top row of the skin, starting at u = 100, just right of
     * the 100 px button region WidgetButton reads.
     */
    private static final int U_PLUS  = 100, U_MINUS = 112, V_ICON = 0;

    /* Dimensioni target */
    public int x, y, w = 14, h = 14;

    /* Stato */
    public boolean enabled = true;
    /**
     * A null type is drawn as MINUS, because both the fill choice and the icon choice test only
     * for PLUS.
     */
    public Type type;

    /* Tooltip */
    private Component tooltip;

    /* Palette piatta */
    private static final int FILL_PLUS       = 0x884CAF50; // verde
    private static final int FILL_PLUS_HOV   = 0xAA66C56C;
    private static final int FILL_MINUS      = 0x88E53935; // rosso
    private static final int FILL_MINUS_HOV  = 0xAAA94A47;
    private static final int FILL_DISABLED   = 0x44333333; // grigio tenue
    private static final int BRD_ACTIVE      = 0x33000000;
    private static final int BRD_DISABLED    = 0x55333333;

    /* ================== Costruttori / API ================== */
    public WidgetIconButton(Type t, int x, int y){
        // The default 14×14 size stays until setSize; the constructor applies no minimum.
        this.type = t; this.x = x; this.y = y;
    }

    public WidgetIconButton tooltip(Component tip){ this.tooltip = tip; return this; }
    public Component getTooltip(){ return tooltip; }

    public WidgetIconButton setPos(int x,int y){ this.x=x; this.y=y; return this; }
    /** Dimensione minima 12 px per lato */
    public WidgetIconButton setSize(int w,int h){
        // The minimum of 12 matches the icon size, so the centring offsets in draw are not
        // negative for sizes set here.
        this.w = Math.max(12, w);
        this.h = Math.max(12, h);
        return this;
    }

    /* ================== Render ================== */
    public void draw(GuiGraphics gg, int mouseX, int mouseY){
        final boolean hover = isHovering(mouseX,mouseY);

        // Background piatto + bordo sottile
        int fill;
        if (!enabled){
            fill = FILL_DISABLED;
        } else if (type==Type.PLUS){
            fill = hover? FILL_PLUS_HOV : FILL_PLUS;
        } else {
            fill = hover? FILL_MINUS_HOV : FILL_MINUS;
        }
        // The fill covers the whole square, and the border rectangles then cover its outermost
        // pixels.
        gg.m_280509_(x, y, x+w, y+h, fill);

        int brd = enabled? BRD_ACTIVE : BRD_DISABLED;
        gg.m_280509_(x, y,      x+w, y+1,  brd);   // top
        gg.m_280509_(x, y+h-1,  x+w, y+h,  brd);   // bottom
        gg.m_280509_(x, y,      x+1, y+h,  brd);   // left
        gg.m_280509_(x+w-1, y,  x+w, y+h,  brd);   // right

        // Icona centrata (12×12)
        final int u = (type==Type.PLUS)? U_PLUS : U_MINUS;
        // Integer division centres the icon: w = 14 gives an offset of 1, and w = 15 also gives 1,
        // leaving the extra pixel on the right.
        final int ix = x + (w - ICON_W)/2;
        final int iy = y + (h - ICON_H)/2;

        // Source and destination sizes are equal, so the scale is 1 and the helper only moves the
        // drawing.
        blitScaled(gg, SKIN, ix, iy, u, V_ICON, ICON_W, ICON_H, ICON_W, ICON_H);

        // Disabilitato: overlay semitrasparente
        if (!enabled){
            // The disabled overlay covers only the icon area, not the whole square.
            gg.m_280509_(ix, iy, ix+ICON_W, iy+ICON_H, 0x33FFFFFF);
        } else if (hover){
            // Anello hover sottile
            gg.m_280509_(ix-1, iy-1, ix+ICON_W+1, iy,        0x22FFFFFF);
            // Together with the strip above, these form a ring one pixel outside the icon. Top and
            // bottom span ICON_W + 2 to cover the corners, while the sides span only ICON_H, so no
            // pixel is drawn twice.
            gg.m_280509_(ix-1, iy+ICON_H, ix+ICON_W+1, iy+ICON_H+1, 0x22FFFFFF);
            gg.m_280509_(ix-1, iy, ix, iy+ICON_H, 0x22FFFFFF);
            gg.m_280509_(ix+ICON_W, iy, ix+ICON_W+1, iy+ICON_H, 0x22FFFFFF);
        }
    }

    /* ================== Util ================== */
    private static void blitScaled(GuiGraphics gg, ResourceLocation tex,
                                   int x,int y,int u,int v,int srcW,int srcH,int dstW,int dstH){
        // Same guard and transform steps as WidgetButton's helper: no drawing for non-positive
        // sizes, and the matrix is popped after the draw.
        if (dstW<=0 || dstH<=0 || srcW<=0 || srcH<=0) return;
        final PoseStack ps = gg.m_280168_();
        ps.m_85836_();
        ps.m_252880_(x, y, 0);
        ps.m_85841_((float)dstW / srcW, (float)dstH / srcH, 1f);
        gg.m_280218_(tex, 0, 0, u, v, srcW, srcH);
        ps.m_85849_();
    }

    /**
     * Returns false for a disabled button even though isHovering still reports the pointer as
     * inside.
     */
    public boolean hit(int mx,int my){ return enabled && isHovering(mx,my); }
    public boolean isHovering(int mx,int my){
        return mx>=x && mx<x+w && my>=y && my<y+h;
    }
}
