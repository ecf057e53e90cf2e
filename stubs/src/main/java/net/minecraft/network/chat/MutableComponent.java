// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1): contents (literal text or a translatable key with
// fallback and arguments), a style (one colour plus format flags, as ChatFormatting), and appended siblings that inherit the style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text, key, fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;
    private final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** withStyle: a colour replaces the colour, a flag is added, RESET clears both. */
    public MutableComponent m_130940_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) {
            color = null;
            formats.clear();
        } else if (f.isFormat()) formats.add(f);
        else color = f;
        return this;
    }

    /** append. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, fallback, args);
        c.siblings.addAll(siblings);
        c.color = color;
        c.formats.addAll(formats);
        return c;
    }

    @Override
    public FormattedCharSequence m_7532_() {
        StringBuilder sb = new StringBuilder();
        appendStyled(sb, new String[]{""}, null, EnumSet.noneOf(ChatFormatting.class));
        String styled = sb.toString();
        return () -> styled;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contents());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }

    private String contents() {
        if (text != null) return text;
        // The fallback wins whenever one is given, and no language file is read; vanilla uses the
        // key's translation when one exists.
        String template = fallback != null ? fallback : key;
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int last = 0, next = 0;
        while (m.find()) {
            sb.append(template, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) sb.append('%');
            else {
                // Any format letter takes an argument here, and an index past the arguments adds
                // nothing; vanilla accepts only s and %%, and otherwise shows the raw template.
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i < args.length) sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            }
        }
        return sb.append(template.substring(last)).toString();
    }

    private void appendStyled(StringBuilder sb, String[] current, ChatFormatting parentColor, Set<ChatFormatting> parentFormats) {
        ChatFormatting c = color != null ? color : parentColor;
        EnumSet<ChatFormatting> f = EnumSet.copyOf(formats);
        f.addAll(parentFormats);
        StringBuilder codes = new StringBuilder(c == null ? "" : c.toString());
        f.forEach(codes::append);
        String s = contents();
        if (!s.isEmpty()) {
            if (!codes.toString().equals(current[0])) {
                if (!current[0].isEmpty()) sb.append(ChatFormatting.RESET);
                sb.append(codes);
                current[0] = codes.toString();
            }
            sb.append(s);
        }
        for (Component sib : siblings) {
            if (sib instanceof MutableComponent m) m.appendStyled(sb, current, c, f);
            else sb.append(sib.getString());
        }
    }
}
