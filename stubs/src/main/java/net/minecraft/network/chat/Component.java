// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1): literal and translatable text with styles and siblings.
// The stand-in has no language files: a translatable component shows its fallback (or its key), with %s / %n$s arguments filled in.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    /** literal. */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null, new Object[0]); }

    /** translatableWithFallback. */
    static MutableComponent m_264568_(String key, String fallback) { return new MutableComponent(null, key, fallback, new Object[0]); }

    /** translatableWithFallback with arguments. */
    static MutableComponent m_264642_(String key, String fallback, Object... args) { return new MutableComponent(null, key, fallback, args); }

    /** copy. */
    MutableComponent m_6881_();

    /** getVisualOrderText: the styled text as a FormattedCharSequence (see there). */
    FormattedCharSequence m_7532_();

    @Override
    String getString();
}
