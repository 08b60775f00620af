// Stand-in for the game's Gui (the game is not available here): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

/** The in-game HUD; it owns the chat. The HUD layers themselves are drawn by Minecraft's frame. */
public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public Gui() {}

    public ChatComponent m_93076_() { return chat; } // getChat
}
