// Stand-in for the game's Mirror (the game is not available here): only what the mod calls.
package net.minecraft.world.level.block;

/** LEFT_RIGHT flips z, FRONT_BACK flips x. */
public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
