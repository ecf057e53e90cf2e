// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1): draws nothing, but logs each text it is asked to draw with its position.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One text drawn: as given, with the § codes of its style (components and sequences as FormattedCharSequence.text() gives them), at its screen position (pose applied). */
    public record Text(String raw, int x, int y) {
        /** Host hook: the text without its § formatting codes. */
        public String plain() {
            return Font.strip(raw);
        }
    }

    /** Host hook: the texts drawn, in order; texts wholly outside the current scissor area are left out, as they would not show. */
    public final List<Text> drawn = new ArrayList<>();
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.guiWidth = minecraft.m_91268_().m_85445_();
        this.guiHeight = minecraft.m_91268_().m_85446_();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return record(font, text, x, y, dropShadow);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return record(font, text.m_7532_().text(), x, y, dropShadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return record(font, text.text(), x, y, dropShadow);
    }

    /** renderTooltip: lines placed as vanilla's default positioner does (12 px right of and above the mouse, kept on screen). */
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int width = 0;
        int height = lines.size() == 1 ? -2 : 0;
        for (FormattedCharSequence line : lines) {
            width = Math.max(width, font.m_92724_(line));
            height += 10;
        }
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > guiWidth) x = Math.max(x - 24 - width, 4);
        if (y + height + 3 > guiHeight) y = guiHeight - height - 3;
        for (int i = 0; i < lines.size(); i++) {
            record(font, lines.get(i).text(), x, y, false);
            y += 10 + (i == 0 ? 2 : 0);
        }
    }

    /** enableScissor: later texts count only where they overlap this area (intersected with the enclosing one). */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] area = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null)
            area = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissors.push(area);
    }

    public void m_280618_() {
        scissors.pop();
    }

    private int record(Font font, String text, int x, int y, boolean dropShadow) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        int sx = Math.round(at.x), sy = Math.round(at.y);
        int width = font.m_92895_(text);
        int[] area = scissors.peek();
        if (area == null || (sx < area[2] && sx + width > area[0] && sy < area[3] && sy + font.f_92710_ > area[1]))
            drawn.add(new Text(text, sx, sy));
        return x + width + (dropShadow ? 1 : 0);
    }
}
