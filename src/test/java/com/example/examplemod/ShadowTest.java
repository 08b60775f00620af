/*
 * Plays one world through Game's typed lines across ordered tests that share state: the save
 * folder with its marker files, joinedAt, and Shadow's per-player state, which rejoin resets
 * between tests. Each test checks the printed chat, screen, sound, packet and block lines, and
 * sleeps where Shadow keys on wall-clock time rather than ticks. The tests depend on running in
 * order, from the first join through the ban to the marker-file rules.
 */
package com.example.examplemod;

import static com.example.examplemod.Game.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Shadow in one world, "ShadowTest", played from the first test on: the tests before the join
 * run while its one minute (wall clock) passes. The 5-minute return from the shadow dimension
 * and the 10-15 minute random events are too long to wait for.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShadowTest {
    static final String WORLD = "ShadowTest";
    static final String TAB_ENTRY = "[packet] tab list + Shadow (§0§kXXXXXXXXXXXX)";
    /**
     * Name-based UUID from "OfflinePlayer:Dev"; test 9 expects this value in the ban file.
     */
    static final UUID DEV = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
    /**
     * Set at the second entry in test 1 and read by test 5 to sleep until a minute has passed.
     */
    static long joinedAt;

    /**
     * From the title screen into the world list and the named world; the one tick lets the join
     * output print.
     */
    static String replay(String world) { return type("press Singleplayer", "press " + world, "tick"); }

    static ServerPlayer player() { return Game.mc().m_91403_().serverPlayer(); }

    /**
     * Limit -1 keeps trailing empty pieces, so an end match still counts: "xAxA" split by "A"
     * gives ["x", "x", ""], length 3, so 2.
     */
    static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    /** The pig's status line after the typed lines. */
    static String pig(String... lines) {
        // A dot does not match a newline, so the group is the rest of the first pig status line
        // only.
        Matcher m = Pattern.compile("entity minecraft:pig at .*").matcher(type(lines));
        assertTrue(m.find());
        return m.group();
    }

    /** Leaves and plays the world again: Shadow's per-player state starts afresh. */
    static void rejoin() { type("leave"); replay(WORLD); }

    /**
     * Clamps to 0 because the target time may already have passed and Thread.sleep rejects
     * negative values.
     */
    static void sleep(long ms) throws InterruptedException { Thread.sleep(Math.max(0, ms)); }

    @Test @Order(1)
    void theWarningOpensOnceOnTheFirstJoinOfAWorld() {
        assertTrue(Game.playNewWorld(WORLD).contains("[screen] ShadowWarningScreen"));
        assertTrue(Files.exists(Path.of("saves", WORLD, "shadow_warning_shown.txt")));
        // Escape and the A key both leave the warning open; only its OK button closes it.
        assertTrue(type("key 256", "key 65", "screen").contains("[screen] ShadowWarningScreen"));
        assertTrue(type("press OK", "screen").contains("[screen] none"));

        type("leave");
        String again = replay(WORLD);
        // Test 5's one-minute wait is counted from this second entry.
        joinedAt = System.currentTimeMillis();
        // Test 5 checks Shadow's join line with this language set on the server player.
        player().language = "tr_tr";
        assertFalse(again.contains("Warning"), again);
        assertTrue(type("screen").contains("[screen] none"));
    }

    @Test @Order(2)
    void theLockUiPacketKeepsScreensShutUntilUnlocked() {
        assertTrue(type("key 256").contains("[screen] PauseScreen"));
        // Sent to this player only; the pause screen already open closes on the next tick.
        ShadowChat.CHANNEL.send(PacketDistributor.PLAYER.with(ShadowTest::player), new ShadowChat.LockUIPacket(true));
        assertTrue(type("tick", "screen").contains("[screen] none"));
        // While locked, neither Escape nor the !test chat command may open a screen.
        String locked = type("key 256", "chat !test", "tick", "screen");
        assertFalse(locked.contains("PauseScreen") || locked.contains("ShadowHackScreen"), locked);
        ShadowChat.CHANNEL.send(PacketDistributor.PLAYER.with(ShadowTest::player), new ShadowChat.LockUIPacket(false));
        assertTrue(type("tick", "key 256").contains("[screen] PauseScreen"));
        type("press Back to Game");
    }

    @Test @Order(3)
    void testCommandsTypeWhoAmIAndToggleTheEndlessStare() {
        String hack = type("chat !test", "tick");
        assertTrue(hack.contains("[screen] ShadowHackScreen"));
        // !test is taken by the handler and never echoed as the player's chat.
        assertFalse(hack.contains("<Dev> !test"));
        String typed = type("tick 66", "screen");
        // After 66 ticks the line "who am i?" is sent as Dev and the hack screen has closed.
        assertTrue(typed.contains("[chat] <Dev> who am i?") && typed.contains("[screen] none"), typed);

        type("tp 8 64 8 0 0", "spawn pig 0 64 0");
        assertTrue(pig("attack", "tick", "status").endsWith(", target Dev")); // the stand-in's pig turns on its attacker
        assertTrue(type("chat !test2", "tick").contains("[chat] §7[Staring Event: ENABLED - 200 block range]"));
        // The pig at (0, 0) facing the player at (8, 8): with dx = 8 and dz = 8 the game's yaw is
        // atan2(8, 8) in degrees (45) minus 90, giving -45.
        String staring = pig("tick 100", "status");
        assertTrue(staring.contains("yaw -45.0") && !staring.contains("target"), staring); // facing (8, 8), no target
        // The status line is unchanged by the attack: no knockback and no target.
        assertEquals(staring, pig("attack", "tick", "status")); // no knockback, no fight
        assertTrue(type("chat !test2").contains("[Staring Event: DISABLED]"));
        assertTrue(pig("attack", "tick", "status").endsWith(", target Dev"));
    }

    @Test @Order(4)
    void wakingUpCanTakeThePlayerToTheShadowDimension() {
        String status = "";
        // Up to 30 sleeps, since waking only sometimes leads to the shadow dimension.
        for (int i = 0; i < 30 && !status.contains("in examplemod:shadow_dimension"); i++) status = type("sleep", "tick", "status");
        assertTrue(status.contains("in examplemod:shadow_dimension") && status.contains("position 0.50 80.00 0.50"), status);
        String ground = type("block 0 79 0", "block 0 80 0");
        // The arrival spot stands on black concrete with air at the feet.
        assertTrue(ground.contains("[block] 0 79 0 minecraft:black_concrete") && ground.contains("[block] 0 80 0 minecraft:air"), ground);
    }

    @Test @Order(5)
    void shadowJoinsAMinuteAfterTheWorldIsEntered() throws InterruptedException {
        assertFalse(type("tick").contains("Shadow"));
        // Sleeps until 61 seconds after joinedAt, one second past the minute.
        sleep(joinedAt + 61_000 - System.currentTimeMillis());
        String joined = type("tick");
        assertTrue(joined.contains("[chat] §e§k##§r §e§lS§kh§ra§kd§ro§lw§r §e§k##§e oyuna katıldı"), joined);
        assertTrue(joined.contains("[sound] minecraft:ambient.cave") && joined.contains(TAB_ENTRY), joined);
        assertTrue(Files.exists(Path.of("saves", WORLD, "shadow_joined.txt")));

        type("leave");
        String again = replay(WORLD);
        // On a later entry the tab entry comes back without the join chat line, since
        // shadow_joined.txt exists.
        assertTrue(again.contains(TAB_ENTRY) && !again.contains("§e§k##"), again);
        assertTrue(Game.mc().m_91403_().getTabList().containsKey(UUID.fromString("d5dfd936-0818-4a7e-a829-3e31ed682b99")));
    }

    @Test @Order(6)
    void shadowAnswersTwoToFourSecondsLaterFromTheFirstMatchingGroup() throws InterruptedException {
        rejoin();
        assertTrue(type("chat Hello, are you lost?").contains("[chat] <Dev> Hello, are you lost?"));
        sleep(1500);
        assertFalse(type("tick").contains("<Shadow>"));
        // Together 4.3 s after the line: no answer at 1.5 s but one by 4.3 s, inside the 2-4 s
        // delay.
        sleep(2800);
        String answer = type("tick");
        Matcher m = Pattern.compile("\\[chat] <Shadow> (.*)").matcher(answer);
        assertTrue(m.find(), answer);
        // "hello" is a later group: the lost lines answer.
        assertTrue(List.of("i have been lost for so long", "i can't find the way out", "this world is a maze", "are you lost too, Dev?",
            "i lost my way in the dark", "i don't know how to go home").contains(m.group(1)), m.group(1));
    }

    @Test @Order(7)
    void shadowAnswersAtMostOnceInFiveSeconds() throws InterruptedException {
        rejoin();
        long t0 = System.currentTimeMillis();
        // The two lines come together; only the first may get an answer within the five seconds.
        String out = type("chat who are you", "chat where are you");
        sleep(t0 + 5100 - System.currentTimeMillis());
        // Past 5.1 s a new line is allowed an answer, printed by the tick after the next sleep, so
        // two answers in all.
        out += type("tick", "chat who are you");
        sleep(4300);
        out += type("tick");
        assertEquals(2, count(out, "[chat] <Shadow> "), out);
    }

    @Test @Order(8)
    void theRareGlitchEventOpensTheHackScreen() {
        String out = "";
        // Up to 200,000 ticks in batches; out keeps the batch in which the hack screen opened.
        for (int i = 0; i < 200 && !out.contains("[screen] ShadowHackScreen"); i++) out = type("tick 1000"); // 1 in 20000 ticks
        out += type("tick 70");
        // The typed line has to follow the screen's opening in the printed output.
        assertTrue(out.indexOf("[chat] <Dev> who am i?") > out.indexOf("[screen] ShadowHackScreen"), out);
    }

    @Test @Order(9)
    void spamIsWarnedThreatenedThenPunishedWithABan() throws Exception {
        rejoin(); // a fresh streak
        String start = type("chat a", "chat b", "chat c");
        sleep(2100);
        // The streak falls by one after a slow line (1), so two more quick lines reach 3.
        String slow = type("chat d", "chat e");
        assertFalse((start + slow).contains("SILENCE"));
        String warned = type("chat f");
        // The warned line is swallowed rather than shown as Dev's chat.
        assertTrue(warned.contains("§c§l   SILENCE. DO NOT TEST MY PATIENCE.") && !warned.contains("<Dev> f"), warned);

        assertFalse(type("chat g", "chat h", "tick").contains("ShadowThreatScreen"));
        // The third quick line after the warning brings the threat screen, which closes within 160
        // ticks.
        assertTrue(type("chat i", "tick").contains("[screen] ShadowThreatScreen"));
        assertTrue(type("tick 160", "screen").contains("[screen] none"));

        // A slow line first, so a stray line from the rare glitch during those ticks cannot count.
        sleep(2100);
        assertFalse(type("chat j", "chat k", "chat l").contains("[disconnect]"));
        // The next quick line after j, k and l brings lightning, death and a disconnect.
        String banned = type("chat m");
        for (String line : List.of("[entity] + minecraft:lightning_bolt", "[entity] Dev died", "[disconnect] §4§k101010101010101010101"))
            assertTrue(banned.contains(line), banned);
        // The ban is stored in the world's save folder under Dev's UUID.
        assertTrue(Files.readString(Path.of("saves", WORLD, "shadow_ban.txt")).contains(DEV.toString()));
        assertTrue(type("status").contains("not in a world"));
        // Entering the world again is refused at once, so the player is left out of any world.
        assertTrue(replay(WORLD).contains("[disconnect] §4§k"));
        assertTrue(type("status").contains("not in a world"));
    }

    @Test @Order(10)
    void joinRulesFollowTheMarkerFilesAndTheBanComesFirst() throws Exception {
        Path marked = Path.of("saves", WORLD + "Marked"), fresh = Path.of("saves", WORLD + "Banned");
        Game.deleteTree(marked);
        Game.deleteTree(fresh);
        Files.createDirectories(marked);
        Files.createDirectories(fresh);
        // Only whether a marker exists counts.
        Files.writeString(marked.resolve("shadow_warning_shown.txt"), "");
        Files.writeString(marked.resolve("shadow_joined.txt"), "");
        String join = replay(marked.getFileName().toString());
        assertTrue(join.contains(TAB_ENTRY) && !join.contains("Warning") && !join.contains("§e§k##"), join);
        type("leave");
        // The ban list is matched anywhere in the file.
        Files.writeString(marked.resolve("shadow_ban.txt"), "someone-else " + DEV + "\n");
        // With the ban file present the marked world kicks too, before Shadow's tab entry is sent.
        String kicked = replay(marked.getFileName().toString());
        assertTrue(kicked.contains("[disconnect]") && !kicked.contains(TAB_ENTRY), kicked);

        Files.writeString(fresh.resolve("shadow_ban.txt"), DEV + "\n");
        // A world with only a ban file kicks on the first entry, before any warning.
        String first = replay(fresh.getFileName().toString());
        assertTrue(first.contains("[disconnect]") && !first.contains("Warning"), first);
        // The warning marker is not written, so the ban check runs before the warning.
        assertFalse(Files.exists(fresh.resolve("shadow_warning_shown.txt")));
    }
}
