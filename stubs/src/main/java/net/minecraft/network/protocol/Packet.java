// Stand-in for the game's Packet (the game is not available here): only what the mod calls.
package net.minecraft.network.protocol;

/** A packet for a listener of type T (the stand-in hands packets over in memory). */
public interface Packet<T> {
}
