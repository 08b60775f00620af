// Stand-in for the game's Component (the game is not available here): only what the mod calls.
package net.minecraft.network.chat;

/** Chat text: literal or translatable contents, a style and appended siblings. */
public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable
    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    /** The flattened text: contents (translated) then siblings; "§" codes are kept. */
    String getString();
}
