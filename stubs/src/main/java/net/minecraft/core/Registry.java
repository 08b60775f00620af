// Stand-in for the game's Registry (the game is not available here): only what the mod calls.
package net.minecraft.core;

/** Type only: the T of ResourceKey<Registry<T>>. Forge's registries hold the entries here. */
public interface Registry<T> {
}
