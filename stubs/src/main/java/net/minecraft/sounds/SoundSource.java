// Stand-in for the game's SoundSource (the game is not available here): only what the mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, HOSTILE, PLAYERS, AMBIENT;
}
