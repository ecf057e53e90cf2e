// Stand-in for net.minecraft.util.FormattedCharSequence (Minecraft 1.20.1). In vanilla a visitor over styled characters; the stand-in
// sequence simply is a string: text() returns its characters, each styled run prefixed with its legacy § codes (colour first, then
// the format flags, and "§r" between runs of different style), exactly as Component.m_7532_() builds it. forward(String) wraps a
// string (e.g. a line split off by a Font); strip the "§x" pairs to get the plain text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Host hook: the characters, with § codes for their style. */
    String text();

    /** Host hook: a sequence of the given (possibly §-coded) text. */
    static FormattedCharSequence forward(String text) { return () -> text; }
}
