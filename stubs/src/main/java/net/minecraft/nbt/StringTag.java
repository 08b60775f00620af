// Stand-in for the game's StringTag (the game is not available here): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) { this.value = value; }

    @Override public byte getId() { return TAG_STRING; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return value; }
    /**
     * No escaping here, unlike the game's.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
