// Stand-in for the game's ServerLevelAccessor (the game is not available here): only what the mod calls.
package net.minecraft.world.level;

/** A level that structures can be placed into; ServerLevel is one. */
public interface ServerLevelAccessor extends BlockGetter {
}
