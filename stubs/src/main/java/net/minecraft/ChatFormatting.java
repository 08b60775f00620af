// Stand-in for the game's ChatFormatting (the game is not available here): only what the mod calls.
package net.minecraft;

public enum ChatFormatting {
    BLACK('0'), GRAY('7'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "§" + code; }
}
