// Stand-in for the game's ListTag (the game is not available here): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/** A list of tags of one type. */
public class ListTag extends ArrayList<Tag> implements Tag {
    private byte type;

    public byte getElementType() { return isEmpty() ? TAG_END : type; }

    @Override public boolean add(Tag t) {
        if (!isEmpty() && t.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
        return super.add(t);
    }

    /**
     * A negative index throws here, whereas the game's ListTag getters return the empty default
     * for it. This getInt also reads any numeric tag, while the game's reads only int tags and
     * gives 0 for others.
     */
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(int i) { return i < size() && get(i) instanceof ListTag l ? l : new ListTag(); }
    public int getInt(int i) { return i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    public String getString(int i) { return i < size() ? get(i).getAsString() : ""; }

    @Override public byte getId() { return TAG_LIST; }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }

    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : this) l.add(t.copy());
        return l;
    }
}
