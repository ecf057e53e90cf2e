// Stand-in for net.minecraft.ChatFormatting (Minecraft 1.20.1): the legacy colour/format codes the mod names; toString() is "§"+code.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    BOLD('l', true), UNDERLINE('n', true), ITALIC('o', true), RESET('r');

    private final char code;
    private final boolean isFormat;

    ChatFormatting(char code) { this(code, false); }

    ChatFormatting(char code, boolean isFormat) {
        this.code = code;
        this.isFormat = isFormat;
    }

    /** True for the bold/italic/... flags, false for colours and RESET. */
    public boolean isFormat() { return isFormat; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
