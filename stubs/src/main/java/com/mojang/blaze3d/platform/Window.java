// Stand-in for the game's Window (the game is not available here): only what the mod calls.
package com.mojang.blaze3d.platform;

/** The game window; its GUI-scaled size is fixed at 427 x 240 (854 x 480 at scale 2). */
public class Window {
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    public int m_85445_() { return GUI_WIDTH; }  // getGuiScaledWidth

    public int m_85446_() { return GUI_HEIGHT; } // getGuiScaledHeight
}
