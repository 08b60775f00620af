// Stand-in for the game's Style (the game is not available here): only what the mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Immutable text style: a colour and flags (null = not set). */
public final class Style {
    public static final Style f_131099_ = new Style(null, null, null); // EMPTY
    public static final Style EMPTY = f_131099_;

    /**
     * The game's bold, underline, click and hover settings aren't kept.
     */
    private final ChatFormatting color;
    private final Boolean italic, obfuscated;

    private Style(ChatFormatting color, Boolean italic, Boolean obfuscated) { this.color = color; this.italic = italic; this.obfuscated = obfuscated; }

    public Style m_131140_(ChatFormatting c) { return withColor(c); } // withColor
    public Style m_178524_(Boolean b) { return withObfuscated(b); } // withObfuscated
    public Style m_131155_(Boolean b) { return withItalic(b); } // withItalic
    public Style withColor(ChatFormatting c) { return new Style(c, italic, obfuscated); }
    public Style withItalic(Boolean b) { return new Style(color, b, obfuscated); }
    public Style withObfuscated(Boolean b) { return new Style(color, italic, b); }

}
