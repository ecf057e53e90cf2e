// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.20.1): a plain fixed-width font (6 px a character, § codes take no room, 9 px lines) that logs what it draws in the world.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public final int f_92710_ = 9;
    /** Host hook: the texts drawn in the world through m_271703_ drawInBatch, in order (the host clears it). */
    public final List<GuiGraphics.Text> drawn = new ArrayList<>();

    public int m_92895_(String text) {
        return strip(text).length() * CHAR_WIDTH;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    /** split: word-wraps to lines no wider than maxWidth (a word too long for a line is cut), breaking at '\n' too; a line starts with the § codes still in effect. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        String all = text instanceof Component c ? c.m_7532_().text() : text.getString();
        List<String> lines = new ArrayList<>();
        for (String paragraph : all.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (m_92895_(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(line);
                line = word;
                while (m_92895_(line) > maxWidth && line.length() > 1) {
                    int cut = 1;
                    while (cut < line.length() && m_92895_(line.substring(0, cut + 1)) <= maxWidth) cut++;
                    lines.add(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            lines.add(line);
        }
        List<FormattedCharSequence> out = new ArrayList<>();
        String codes = "";
        for (String line : lines) {
            out.add(FormattedCharSequence.forward(codes + line));
            for (int i = line.indexOf('§'); i >= 0 && i + 1 < line.length(); i = line.indexOf('§', i + 2)) {
                char code = Character.toLowerCase(line.charAt(i + 1));
                if (code == 'r') codes = "";
                else if ("0123456789abcdef".indexOf(code) >= 0) codes = "§" + code;
                else codes += "§" + code;
            }
        }
        return out;
    }

    /** drawInBatch: logs the text at (x, y) in the matrix's space; returns the x after it, as vanilla does. */
    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        drawn.add(new GuiGraphics.Text(text, (int) x, (int) y));
        return (int) x + m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** The text without its § formatting codes. */
    static String strip(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') i++;
            else out.append(text.charAt(i));
        }
        return out.toString();
    }

    public enum DisplayMode {
        NORMAL
    }
}
