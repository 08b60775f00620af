// Stand-in for the game's Font (the game is not available here): only what the mod calls.
package net.minecraft.client.gui;

/** A fixed-width font: every visible character is 6 GUI pixels wide, lines are 9 pixels high. */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92711_ = 9; // lineHeight

    public int m_92895_(String text) { // width
        return text == null ? 0 : visible(text).length() * CHAR_WIDTH;
    }

    /** The text without its § formatting codes. */
    public static String visible(String text) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) i++;
            else b.append(c);
        }
        return b.toString();
    }
}
