// Stand-in for the game's Options (the game is not available here): only what the mod calls.
package net.minecraft.client;

import java.util.List;

/** The game options: key bindings and the hide-GUI (F1) toggle. */
public class Options {
    public boolean f_92062_;                                        // hideGui
    public final KeyMapping f_92085_ = new KeyMapping("keyUp");     // forward (W)
    public final KeyMapping f_92086_ = new KeyMapping("keyLeft");   // A
    public final KeyMapping f_92087_ = new KeyMapping("keyDown");   // back (S)
    public final KeyMapping f_92088_ = new KeyMapping("keyRight");  // D
    public final KeyMapping f_92089_ = new KeyMapping("keyJump");   // space
    public final KeyMapping f_92095_ = new KeyMapping("keyUse");    // right mouse

    public List<KeyMapping> keyMappings() { return List.of(f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92095_); }
}
