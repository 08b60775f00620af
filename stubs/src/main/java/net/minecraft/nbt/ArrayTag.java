// Stand-in for the game's byte/int/long array tags (the game is not available here): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Array;

/** A byte[] (7), int[] (11) or long[] (12) tag. */
public class ArrayTag implements Tag {
    private final byte id;
    private final Object data;

    public ArrayTag(byte[] a) { this(TAG_BYTE_ARRAY, a); }
    public ArrayTag(int[] a) { this(TAG_INT_ARRAY, a); }
    public ArrayTag(long[] a) { this(TAG_LONG_ARRAY, a); }
    private ArrayTag(byte id, Object data) { this.id = id; this.data = data; }

    @Override public byte getId() { return id; }
    @Override public void write(DataOutput out) throws IOException {
        int n = Array.getLength(data);
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            if (data instanceof byte[] b) out.writeByte(b[i]);
            else if (data instanceof int[] a) out.writeInt(a[i]);
            else out.writeLong(((long[]) data)[i]);
        }
    }

    @Override public Tag copy() { return new ArrayTag(id, switch (id) { case TAG_BYTE_ARRAY -> ((byte[]) data).clone(); case TAG_INT_ARRAY -> ((int[]) data).clone(); default -> ((long[]) data).clone(); }); }
}
