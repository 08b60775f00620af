// Stand-in for the game's IntTag (the game is not available here): only what the mod calls.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public IntTag(int value) { super(TAG_INT, value); }

    public static IntTag valueOf(int value) { return new IntTag(value); }
}
