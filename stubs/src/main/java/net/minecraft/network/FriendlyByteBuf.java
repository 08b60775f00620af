// Stand-in for the game's FriendlyByteBuf (the game is not available here): only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

/** A netty ByteBuf (the mod reads and writes ints and booleans through netty's own methods). */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf buf) { super(buf); }
}
