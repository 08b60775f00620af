// Stand-in for the game's Rotation (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block;

/** Turns about the y axis, seen from above. */
public enum Rotation { NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
