package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The anti-cheat's first offence, which needs a JVM whose mod loaded with no lock file
 * (ClientEffectsTest loads it with one).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AntiCheatTest {
    /**
     * Relative to the game folder; whether it exists when the mod loads decides between the first
     * offence and the bare refusal.
     */
    private static final Path LOCK = Path.of("config", "anticheat_lock.dat");
    private static boolean lockedBefore;

    @BeforeAll
    static void neverCaughtBefore() throws Exception {
        // Deleted before the game starts so the mod loads as never caught; the flag remembers
        // whether there was one to put back.
        lockedBefore = Files.deleteIfExists(LOCK);
    }

    @AfterAll
    static void leaveTheGameFolderAsFound() throws Exception {
        // The test writes the lock itself, so it stays only if it was there before.
        if (!lockedBefore) Files.deleteIfExists(LOCK);
    }

    @Test
    @Order(1)
    void creativeModeBringsTheSpeechTheRevealAndThePunishment() {
        Game.playNewWorld("AntiCheatTest");
        Game.type("press OK", "give dirt 5");
        String out = Game.type("gamemode creative", "tick");
        // Switching to creative writes the lock at once, before any speech.
        assertTrue(Files.exists(LOCK));
        for (int i = 0; i < 40; i++) Game.tickOtherPlayer(); // another player shown: the speech keeps its pace
        // 338 ticks bring all three lines in order and stop one tick short of the reveal screen,
        // which the next tick opens.
        out = Game.type("tick 338");
        int a = out.indexOf("[chat] §f[Server]: §7What are you trying to prove by cheating?");
        int b = out.indexOf("[chat] §f[Server]: §7Did you seriously think you could deal with the pain like that?");
        int c = out.indexOf("[chat] §f[Server]: §7pathetic");
        assertTrue(a >= 0 && a < b && b < c, out);
        assertFalse(out.contains("AntiCheatRevealScreen"), out);
        assertTrue(Game.type("tick").contains("[screen] AntiCheatRevealScreen"));
        assertTrue(Game.type("key 256", "screen").contains("[screen] AntiCheatRevealScreen")); // Escape does not close it

        out = Game.type("tick 71"); // "gamemode survival" typed a character every 3 ticks, then held
        // One click per character: "gamemode survival" has 17, taking 51 of the 71 ticks.
        assertEquals(17, out.split("\\[sound] play minecraft:ui.button.click players", -1).length - 1, out);
        assertTrue(out.contains("[chat] Your game mode has been updated to Survival Mode"), out);

        out = Game.type("tick 50", "status"); // the punishment: keys released, then the inventory listed
        assertTrue(out.contains("[chat] §f[Server]: §7Why so fast? Let's see what you've taken..."), out);
        assertTrue(out.contains("game mode survival") && out.contains("keys held: none") && out.contains("[status] screen: none"), out);
        out = Game.type("tick 50");
        // Each stack is its own red line with its count; here the 5 dirt given at the start.
        assertTrue(out.contains("[chat] §f[Server]: §7Detected items in your possession:\n[chat] §c- Dirt (x5)"), out);

        out = Game.type("tick 92", "status"); // a lava bucket in hand, looking down, use held
        assertTrue(out.contains("[chat] §f[Server]: §7Let's destroy these."), out);
        assertTrue(out.contains("[block] placed minecraft:lava at 0 64 0"), out);
        assertTrue(out.contains("keys held: keyUse") && out.contains("pitch 85.0"), out);
        assertTrue(out.contains("[status] inventory: 0: 1 minecraft:lava_bucket"), out);

        out = Game.type("tick 108", "status"); // cleared on the server, then W held
        assertTrue(out.contains("keys held: keyUp") && out.contains("pitch 30.0"), out);
        // W moves the player along z only, so x stays 0.50.
        assertTrue(out.contains("[status] inventory: empty") && out.contains("position 0.50 64.00 12."), out);
        assertTrue(Game.type("tick 79", "status").contains("keys held: keyUp"));
        assertTrue(Game.type("tick", "status").contains("keys held: none")); // 140 ticks of W

        // The lock now exists, so a later offence gets only the refusal: no second speech and no
        // reveal.
        out = Game.type("/time set day", "tick 400");
        assertTrue(out.contains("[chat] §cYou do not have permission to use this command."), out);
        assertFalse(out.contains("[Server]") || out.contains("AntiCheatRevealScreen"), out);
    }

    @Test
    @Order(2)
    void dyingStopsThePunishmentAndReleasesTheKeys() {
        // Something for the punishment to list again.
        Game.type("give dirt 2");
        AntiCheatHandler.startPossessionPunishment(); // as the reveal screen does; one first offence per run
        // 260 ticks reach the stage where W is held.
        assertTrue(Game.type("tick 260", "status").contains("keys held: keyUp"));
        Game.mc().m_91403_().serverPlayer().m_6074_(); // no typed line can kill the player
        String out = Game.type("tick", "status");
        // Death releases every held key at once and ends the sequence; 200 more ticks must press
        // none again.
        assertTrue(out.contains("keys held: none"), out);
        assertTrue(Game.type("tick 200", "status").contains("keys held: none"));
    }
}
