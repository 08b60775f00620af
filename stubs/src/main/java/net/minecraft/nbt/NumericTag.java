// Stand-in for the game's NumericTag (the game is not available here): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A byte (1), short (2), int (3), long (4), float (5) or double (6) tag. */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    @Override public byte getId() { return id; }
    public Number getAsNumber() { return value; }
    /**
     * Truncates here (-1.5 gives -1); the game floors floats (-2).
     */
    public int getAsInt() { return value.intValue(); }

    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_SHORT -> out.writeShort(value.shortValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public Tag copy() { return this; }
    @Override public String toString() { return value.toString(); }
}
