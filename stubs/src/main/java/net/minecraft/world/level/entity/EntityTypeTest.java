// Stand-in for the game's EntityTypeTest (the game is not available here): only what the mod calls.
package net.minecraft.world.level.entity;

/** Picks the entities of one kind out of a base type; EntityType is one. */
public interface EntityTypeTest<B, T extends B> {
    /** The entity as T, or null when it is not one. */
    T tryCast(B entity);
}
