/*
 * A vertical scrollbar that maps a pixel offset in 0..maxScroll to the position of a knob in a
 * track. Callers set the track with setBounds and supply the offset and its limit with setScroll,
 * then read the result back with getScroll. The knob's geometry is not stored; it is recomputed
 * from these values on each render and input call. A left click on the knob starts a drag that
 * keeps the grab point under the pointer, a click elsewhere in the track jumps the knob's centre
 * to the pointer, and mouseDragged and mouseReleased continue and end the drag.
 */
package com.telritra.lucrpg.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Scrollbar verticale custom: corsia scura + knob che scorre.
 * Usa coordinate esterne (impostate con setBounds).
 */
public class WidgetScrollBar {
    private int x, y, w, h;         // bounds della corsia
    private int scroll = 0;         // px scroll correnti
    /**
     * setScroll keeps this at 0 or more and clamps scroll into 0..maxScroll; the input handlers
     * only produce values in that range, since their ratio stays within 0..1.
     */
    private int maxScroll = 0;      // px scroll massimi

    private boolean dragging = false;
    /**
     * Distance from the knob's top to the pointer at the moment of grabbing, so the knob does not
     * jump when a drag starts.
     */
    private int dragOffsetY = 0;

    /* =================== API =================== */

    public void setBounds(int x, int y, int w, int h) {
        // Width is raised to at least 5 and height to at least 10.
        this.x = x; this.y = y; this.w = Math.max(5, w); this.h = Math.max(10, h);
    }

    public void setScroll(int scroll, int maxScroll) {
        this.maxScroll = Math.max(0, maxScroll);
        // The limit is stored first and scroll is then clamped to it: setScroll(250, 200) stores
        // 200, and setScroll(5, -3) stores 0 for both.
        this.scroll = clamp(scroll, 0, this.maxScroll);
    }

    public int getScroll() { return scroll; }

    public boolean isHovering(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /* =================== Render =================== */

    public void render(GuiGraphics gg, int mouseX, int mouseY) {
        // corsia
        int trackFill = 0x33000000;
        int trackEdge = 0x55000000;
        gg.m_280509_(x, y, x + w, y + h, trackFill);
        gg.m_280509_(x, y, x + w, y + 1, trackEdge);
        gg.m_280509_(x, y + h - 1, x + w, y + h, trackEdge);

        // knob
        Knob k = knob();
        // Hover is tested against the knob alone, not the whole track.
        boolean hover = mouseX >= k.x && mouseX < k.x + k.w && mouseY >= k.y && mouseY < k.y + k.h;
        int knobFill = hover || dragging ? 0xAAFFFFFF : 0x88FFFFFF;
        int knobEdge = 0x55000000;
        gg.m_280509_(k.x, k.y, k.x + k.w, k.y + k.h, knobFill);
        gg.m_280509_(k.x, k.y, k.x + k.w, k.y + 1, knobEdge);
        gg.m_280509_(k.x, k.y + k.h - 1, k.x + k.w, k.y + k.h, knobEdge);
    }

    /* =================== Input =================== */

    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0) return false;
        if (!isHovering((int) mx, (int) my)) return false;
        Knob k = knob();
        int py = (int) my;
        // Pressing on the knob starts a drag and leaves scroll unchanged.
        if (py >= k.y && py < k.y + k.h) {
            dragging = true;
            dragOffsetY = py - k.y;
            return true;
        }
        // click fuori dal knob: salta lì
        int trackSpan = Math.max(1, h - k.h);
        // The pointer is moved up by half the knob height so the knob centres on it, then clamped.
        // With h = 100 and a knob of 50, a click 80 px below y gives 55, which is clamped to 50,
        // the full span, so scroll becomes maxScroll.
        int targetY = clamp(py - y - k.h / 2, 0, trackSpan);
        if (maxScroll > 0) {
            scroll = (int) Math.round((targetY / (double) trackSpan) * maxScroll);
        } else {
            scroll = 0;
        }
        return true;
    }

    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (dragging && button == 0) {
            Knob k = knob();
            int py = (int) my;
            int trackSpan = Math.max(1, h - k.h);
            // Subtracting dragOffsetY keeps the grabbed point under the pointer. scroll is
            // recomputed from the absolute position on each event, so dx and dy are not used.
            int target = clamp(py - y - dragOffsetY, 0, trackSpan);
            if (maxScroll > 0) {
                scroll = (int) Math.round((target / (double) trackSpan) * maxScroll);
            } else {
                scroll = 0;
            }
            return true;
        }
        return false;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        if (button != 0) return false;
        // Only a release that ends a drag is consumed.
        if (!dragging) return false;
        dragging = false;
        return true;
    }

    /* =================== Calcoli =================== */

    private Knob knob() {
        final int minKnob = 14;
        // With nothing to scroll, the knob fills the whole track, so any click in the track lands
        // on it.
        if (maxScroll <= 0) {
            return new Knob(x, y, w, h); // occupa tutta la corsia
        }
        // dimensione proporzionale, con minimo
        int total = h + maxScroll;
        // The knob height is h squared over h + maxScroll. h = 100 with maxScroll = 300 gives
        // round(100 × 0.25) = 25, and maxScroll = 1000 gives 9, which the clamp raises to 14.
        int knobH = (int) Math.round((h) * (h / (double) total));
        knobH = clamp(knobH, minKnob, h);

        int trackSpan = Math.max(1, h - knobH);
        double scrollRatio = maxScroll > 0 ? (scroll / (double) maxScroll) : 0.0;
        // The knob's top moves linearly over trackSpan; continuing the example, scroll 150 of 300
        // gives y + round(75 × 0.5) = y + 38.
        int knobY = y + (int) Math.round(trackSpan * scrollRatio);

        return new Knob(x, knobY, w, knobH);
    }

    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    /**
     * Holds one knob layout; knob() builds a new one on every call.
     */
    private record Knob(int x, int y, int w, int h) {}
}
