// Stand-in for the game's LocalPlayer (the game is not available here): only what the mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The player this client controls; its game mode is the one the server last synced. */
public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_; // connection
    private final Minecraft minecraft;
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(Minecraft mc, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.minecraft = mc;
        this.f_108617_ = connection;
    }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; } // isCreative

    public GameType gameMode() { return gameMode; }

    public void setGameMode(GameType mode) { this.gameMode = mode; }

    /** A message to this player goes into the local chat. */
    @Override
    public void m_213846_(Component message) { minecraft.f_91065_.m_93076_().m_93785_(message); }

    /** A sound at the local player plays locally. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Plays without a position here; the game plays it at the player's position.
        minecraft.m_91106_().play(sound, SoundSource.PLAYERS, volume, pitch);
    }
}
