// Stand-in for the game's KeyMapping (the game is not available here): only what the mod calls.
package net.minecraft.client;

/** A named key binding that is either held down or not. */
public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) { this.name = name; }

    public void m_7249_(boolean down) { this.down = down; } // setDown

    public boolean isDown() { return down; }

    public String getName() { return name; }
}
