// Stand-in for the game's ChatComponent (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.chat.Component;

/** The chat box: keeps each line (as plain text, § codes included) and prints it. */
public class ChatComponent {
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    public void m_93785_(Component message) { // addMessage
        String text = message.getString();
        lines.add(text);
        System.out.println("[chat] " + text);
    }

    public List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
