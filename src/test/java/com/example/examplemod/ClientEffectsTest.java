package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The HUD effects along one run's timeline (delirium at 36000 client ticks, the timed fake line and
 * flash), then the VHS overlay, /flashla, /hatatest and the anti-cheat of a player already marked
 * (the lock file is there when the mod loads; AntiCheatTest has the first offence).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientEffectsTest {
    /**
     * Opaque ARGB as getRGB returns it; the heart and food colours are counted to see which values
     * the HUD draws.
     */
    private static final int BLACK = 0xFF000000, HEART = 0xFFD01818, FOOD = 0xFFB06A20, WHITE = 0xFFFFFFFF;
    /**
     * The five fake lines, told apart by colour code and start; group 1 is that start, used to
     * count distinct kinds.
     */
    private static final Pattern FAKE_LINE = Pattern.compile("\\[chat] (§e\\[OpenGL Error: 1282|§6\\[Client thread/WARN]: Can't keep up"
        + "|§c\\[Client thread/ERROR]: Failed to load resource pack|§4\\[Client thread/FATAL]|§c\\[Client thread/ERROR]: Failed to load chunk)");

    private static final Path LOCK = Path.of("config", "anticheat_lock.dat");
    private static boolean lockedBefore;

    @BeforeAll
    static void markedAsCheaterBeforeTheModLoads() throws IOException {
        // The lock must exist before any Game call loads the mod; only its existence counts, so it
        // is written empty.
        lockedBefore = Files.exists(LOCK);
        Files.createDirectories(LOCK.getParent());
        Files.write(LOCK, new byte[0]);
    }

    @AfterAll
    static void leaveTheGameFolderAsFound() throws IOException {
        // Removed only if this class created it, leaving the folder as found.
        if (!lockedBefore) Files.deleteIfExists(LOCK);
    }

    /** Client ticks in a world so far (the delirium's counter). */
    private static int clientTicks() { return Game.intField(DeliriumGuiHandler.class, "clientTicksPassed"); }

    /** The client's timers: the delirium's counter, the next fake line's and the next flash's countdowns. */
    private static int[] clientTimers() {
        return new int[] {clientTicks(), Game.intField(FakeErrorHandler.class, "ticksUntilNextError"),
            Game.intField(FlashImageHandler.class, "ticksUntilNextFlash")};
    }

    /** Ticks until the delirium's local tick (client ticks - 36000) is {@code local}. */
    private static String at(int local) {
        // Ticks still needed: 36000 + local - clientTicks(); at 35990 client ticks, at(5) ticks
        // 15. It only moves forward, so local must not already be past.
        return Game.type("tick " + (36000 + local - clientTicks()));
    }

    private static BufferedImage render(String name) {
        Game.type("render frames/" + name + ".png");
        try {
            // The render command writes the frame as a PNG, so it is read back from disk.
            return ImageIO.read(new File("frames/" + name + ".png"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the frame is examplemod:textures/gui/real1.png stretched over all of it. */
    private static boolean showsFlash(BufferedImage f) {
        try {
            BufferedImage tex = ImageIO.read(ClientEffectsTest.class.getResource("/assets/examplemod/textures/gui/real1.png"));
            for (int y = 0; y < f.getHeight(); y++) for (int x = 0; x < f.getWidth(); x++) {
                // Nearest-neighbour lookup: frame x maps to texel x * texW / frameW, e.g. x 100 of
                // 320 on a 64-wide texture is texel 20; any blending fails the match.
                if (f.getRGB(x, y) != tex.getRGB(x * tex.getWidth() / f.getWidth(), y * tex.getHeight() / f.getHeight())) return false;
            }
            return true;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(BufferedImage img, int argb) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) if (img.getRGB(x, y) == argb) n++;
        return n;
    }

    /** Width of the pixels of that colour in rows y0..y1 (0 if none). */
    private static int spanOf(BufferedImage img, int argb, int y0, int y1) {
        int min = Integer.MAX_VALUE, max = -1;
        for (int y = y0; y <= y1; y++) for (int x = 0; x < img.getWidth(); x++) {
            if (img.getRGB(x, y) == argb) { min = Math.min(min, x); max = Math.max(max, x); }
        }
        // max stays -1 when nothing matched; otherwise the width is inclusive, so pixels at 10..57
        // give 48.
        return max < 0 ? 0 : max - min + 1;
    }

    private static int brightness(BufferedImage img, int x0, int y0, int x1, int y1) {
        long sum = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) {
            int p = img.getRGB(x, y);
            // Red + green + blue, 0..765 per pixel; alpha is ignored.
            sum += (p >> 16 & 255) + (p >> 8 & 255) + (p & 255);
        }
        // The box is exclusive at x1 and y1, so an empty box divides by zero.
        return (int) (sum / ((long) (x1 - x0) * (y1 - y0)));
    }

    private static void play(String world) {
        // Leaving first, so playNewWorld starts from the title screen as it expects.
        Game.type("leave");
        Game.playNewWorld(world);
        Game.type("press OK"); // ShadowChat's warning
    }

    @Test
    @Order(1)
    void deliriumBuildsUpAfter36000ClientTicksOfTheWholeRunWithFalseHeartsAndFood() {
        Game.playNewWorld("ClientEffectsTestA");
        Game.type("press OK");
        // Other players the client shows tick too: they run none of the client's timers.
        int[] timers = clientTimers();
        // Ticking other players must leave all three client timers unchanged.
        for (int i = 0; i < 20; i++) Game.tickOtherPlayer();
        assertArrayEquals(timers, clientTimers());
        Game.type("tick 20000");
        // 20000 ticks in world A, the rest in B: the counter runs for the whole run, not per
        // world.
        play("ClientEffectsTestB"); // the count goes on in another world
        // One tick before the delirium starts: the HUD still shows the true values.
        at(-1);
        Game.type("time noon");
        BufferedImage before = render("before");
        // The baseline pixel counts, 20 * 9 each, of a frame showing full health and food.
        assertEquals(20 * 9, count(before, HEART));
        assertEquals(20 * 9, count(before, FOOD));

        at(5);
        boolean falseHearts = false, falseFood = false;
        // False values need not appear in every frame, so six are drawn and one difference each is
        // enough.
        for (int i = 0; i < 6; i++) {
            BufferedImage f = render("buildup" + i);
            falseHearts |= count(f, HEART) != 20 * 9;
            falseFood |= count(f, FOOD) != 20 * 9;
            // the real values are back once the frame is drawn
            assertTrue(Game.type("status").contains("[status] health 20.0/20.0, food 20"));
        }
        assertTrue(falseHearts && falseFood);

        at(1150);
        String frames = "";
        for (int i = 0; i < 12; i++) frames += Game.type("render frames/late.png");
        // Over 12 frames at least one camera offset must be non-zero.
        assertTrue(frames.lines().anyMatch(l -> l.startsWith("[camera]") && !l.equals("[camera] 0.0 0.0 0.0")), frames);
        // darker and darker: the sky at the left, away from the eye
        Game.type("time noon");
        // Below a quarter of the brightness before, over the same 120 by 55 box of sky.
        assertTrue(brightness(render("late"), 0, 45, 120, 100) < brightness(before, 0, 45, 120, 100) / 4);
    }

    @Test
    @Order(2)
    void thenTheBlackScreenWithTheEyeTypesSixLinesWithTheViewAndScreensLockedThenFades() {
        // A known view, yaw 45 and pitch 10, to check that the lock holds it.
        Game.type("tp 0.5 64 0.5 45 10");
        at(1200);
        BufferedImage eye = render("eye");
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < eye.getHeight(); y++) for (int x = 0; x < eye.getWidth(); x++) colours.add(eye.getRGB(x, y));
        assertEquals(Set.of(BLACK, 0xFFDDDDDD, 0xFFB30000, 0xFF0A0A0A), colours); // no HUD, chat or VHS

        // Escape and a new tp during the lock: neither the screen nor the new view takes effect.
        String out = Game.type("key 256", "tp 0.5 64 0.5 90 30", "tick", "status");
        assertTrue(out.contains("yaw 45.0, pitch 10.0"), out);
        assertTrue(out.contains("[status] screen: none"), out);
        Game.mc().f_91066_.f_92085_.m_7249_(true); // W held: the player stays where it is
        out = Game.type("tick 10", "status");
        Game.mc().f_91066_.f_92085_.m_7249_(false);
        assertTrue(out.contains("position 0.50 64.00 0.50"), out);

        at(1440 + 10); // the first line, red
        assertTrue(count(render("line1"), 0xFFFF0000) > 20);
        at(1440 + 3 * 160 + 4); // the fourth line, white, typed a character a tick
        int four = spanOf(render("line4a"), WHITE, 140, 160);
        at(1440 + 3 * 160 + 12);
        // Eight ticks later the line is 8 characters longer at 6 pixels each, give or take 2.
        assertEquals(8 * 6, spanOf(render("line4b"), WHITE, 140, 160) - four, 2);
        at(1440 + 5 * 160 + 40); // "please dont go " and the player's name
        // 18 characters at 6 pixels is 108, give or take 6.
        assertEquals("please dont go Dev".length() * 6, spanOf(render("line6"), WHITE, 140, 160), 6);
        // Escape opens nothing while the lines are being typed.
        assertTrue(Game.type("key 256", "screen").contains("[screen] none"));

        at(2450); // half way through the fade-out, and screens open again
        Game.type("time noon");
        BufferedImage fade = render("fade");
        // Screens open again during the fade.
        assertTrue(Game.type("key 256").contains("[screen] PauseScreen"));
        at(2501);
        Game.type("press Back to Game");
        int sky = brightness(render("after"), 0, 45, 120, 100), faded = brightness(fade, 0, 45, 120, 100);
        // Between a quarter and three quarters of the sky seen after the effect ends at 2501.
        assertTrue(faded > sky / 4 && faded < sky * 3 / 4, faded + " / " + sky);
        assertTrue(Game.type("key 256", "press Back to Game").contains("[screen] PauseScreen"));
    }

    @Test
    @Order(3)
    void aFakeLineComesBy60000TicksAndAFlashBy144000() {
        // 48000 is 12000 short of 60000: no fake line by then, and exactly one in the next 12000
        // ticks.
        String out = Game.type("tick " + (48000 - clientTicks()));
        assertFalse(FAKE_LINE.matcher(out).find(), out);
        out = Game.type("tick 12000");
        Matcher m = FAKE_LINE.matcher(out);
        assertTrue(m.find(), out);
        assertFalse(m.find(), out);

        while (Game.intField(FlashImageHandler.class, "flashImageTimer") == 0 && clientTicks() <= 144001) Main.handleLine("tick");
        assertTrue(clientTicks() > 72000 && clientTicks() <= 144001, "flash at " + clientTicks());
        assertTrue(showsFlash(render("timedflash")));
    }

    @Test
    @Order(4)
    void theVhsOverlayDrawsScanlinesNoiseTearsAndBandsOnEveryFrameButNotWithTheGuiHidden() {
        play("ClientEffectsTestVhs");
        Game.type("tick 2"); // the timed flash of the test before is over
        BufferedImage shown = render("vhs");
        Game.type("key 290"); // F1
        BufferedImage hidden = render("vhs-hidden");
        Game.type("key 290");
        int w = shown.getWidth();
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < hidden.getHeight(); y++) for (int x = 0; x < w; x++) colours.add(hidden.getRGB(x, y));
        assertEquals(Set.of(0xFF78A7FF, 0xFF4F7A2C), colours); // the sky and the grass only

        int scanlines = 0, noise = 0;
        // Rows 42..116 are sky; every third row, y % 3 == 0, is a scanline, 25 of them.
        for (int y = 42; y < 117; y++) {
            int darker = 0, changed = 0;
            for (int x = 0; x < w; x++) {
                int a = brightness(shown, x, y, x + 1, y + 1), b = brightness(hidden, x, y, x + 1, y + 1);
                if (a < b) darker++;
                if (a != b) changed++;
            }
            // A scanline is darker in over 80% of the row; in other rows, fewer than a third
            // changed counts as noise, so a tear's rows are not taken for noise.
            if (y % 3 == 0 && darker > w * 8 / 10) scanlines++;
            if (y % 3 != 0 && changed < w / 3) noise += changed;
        }
        assertTrue(scanlines >= 18, "scanlines " + scanlines); // of 25: a white tear may cover a few
        assertTrue(noise >= 10, "noise " + noise);

        // A tear or a rolling band: a row of the sky lighter all along.
        boolean lighter = false;
        // Up to 3000 frames, since tears and bands only come now and then.
        for (int frame = 0; frame < 3000 && !lighter; frame++) {
            BufferedImage f = Game.mc().renderFrame();
            for (int y = 42; y < 117 && !lighter; y++) {
                // Only between scanlines, and over 15 brighter on average across the whole row.
                lighter = y % 3 != 0 && brightness(f, 0, y, w, y + 1) > brightness(hidden, 0, y, w, y + 1) + 15;
            }
        }
        assertTrue(lighter);

        assertTrue(Game.bandsRollPastTheMiddle(VhsOverlayHandler.class)); // now and then, down the screen
    }

    @Test
    @Order(5)
    void flashlaShowsTheImageOverTheHudAndAnyScreenForTwoTicks() {
        String out = Game.type("/flashla");
        assertTrue(out.contains("[chat] 0.1 saniyelik flaş patladı!"), out);
        // Shown at once, before any tick, and over an open screen too.
        assertTrue(showsFlash(render("flash-hud")));
        assertTrue(Game.type("key 256").contains("[screen] PauseScreen"));
        assertTrue(showsFlash(render("flash-screen")));
        Game.type("tick");
        // Still shown after one tick and gone after the second: two ticks in all.
        assertTrue(showsFlash(render("flash-tick1")));
        Game.type("tick");
        assertFalse(showsFlash(render("flash-tick2")));
        Game.type("press Back to Game");
    }

    @Test
    @Order(6)
    void hatatestPutsOneOfTheFiveFakeLinesInTheChat() {
        Set<String> seen = new HashSet<>();
        // Each call gives exactly one line; 60 calls must show all five kinds.
        for (int i = 0; i < 60; i++) {
            Matcher m = FAKE_LINE.matcher(Game.type("/hatatest"));
            assertTrue(m.find());
            seen.add(m.group(1));
            assertFalse(m.find());
        }
        assertEquals(5, seen.size(), seen.toString());
    }

    @Test
    @Order(7)
    void withTheLockFileAtLoadEveryOffenceGetsOnlyTheRefusalAndOnlyTheAllowedPrefixesRun() {
        // With the lock present at load, an offence gets only the refusal: no speech and no
        // reveal.
        String out = Game.type("/time set day", "tick 400");
        assertTrue(out.contains("[chat] §cYou do not have permission to use this command."), out);
        assertFalse(out.contains("[Server]") || out.contains("AntiCheatRevealScreen"), out);
        out = Game.type("gamemode creative", "tick 2", "status");
        // Creative is refused after the mode is set back to survival.
        assertTrue(out.contains("[chat] Set own game mode to Survival Mode\n[chat] §cYou do not have permission"), out);
        assertTrue(out.contains("game mode survival"), out);

        out = Game.type("gamemode adventure", "/gamemode survival", "tick", "status");
        // Adventure is turned into survival too, while /gamemode survival is an allowed prefix and
        // runs.
        assertTrue(out.contains("[chat] Set own game mode to Survival Mode") && out.contains("game mode survival"), out);
        // The prefix is matched without case and past its end: the game's own parser then refuses these.
        out = Game.type("/GAMEMODE SURVIVAL", "/gamemode survivalx", "/hatatest now");
        assertFalse(out.contains("permission"), out);
        // One parser error per line: three in all, and no refusal.
        assertEquals(3, out.split("\\[chat] §c(Unknown|Incorrect)", -1).length - 1, out);
        out = Game.type("/gamemode creative", "tick 2", "status");
        // The lower-case form of a refused command is still refused, and the lock stays.
        assertTrue(out.contains("permission") && !out.contains("Creative Mode") && out.contains("game mode survival"), out);
        assertTrue(Files.exists(LOCK));
    }
}
