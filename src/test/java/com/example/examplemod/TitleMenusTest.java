package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.TitleScreen;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Ordered: the intro shows only on the first start of the run, and later tests use the title and
 * music left by earlier ones.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TitleMenusTest {
    private static final String MUSIC = "[sound] play examplemod:horror_ambience";
    private static final String STOP = "[sound] stop examplemod:horror_ambience";

    /** Renders the frame as a user does and reads it back; the frame is the window's gui size. */
    private static BufferedImage frame(String file) throws IOException {
        String out = Game.type("render " + file);
        assertFalse(out.contains("[error]"), out);
        BufferedImage image = ImageIO.read(new File(file));
        // The pixel coordinates below assume this 427 × 240 frame.
        assertEquals(427, image.getWidth());
        assertEquals(240, image.getHeight());
        return image;
    }

    /** Pixels of near-white text in the band around the screen's middle, where the intro types. */
    private static int typedPixels(BufferedImage image) {
        int n = 0;
        // Rows 114 to 127, around row 120, the middle of 240.
        for (int y = 114; y < 128; y++) {
            for (int x = 0; x < 427; x++) {
                int p = image.getRGB(x, y);
                // All three channels above 200 count as typed text.
                if ((p >> 16 & 255) > 200 && (p >> 8 & 255) > 200 && (p & 255) > 200) n++;
            }
        }
        return n;
    }

    private static int brightest(BufferedImage image) {
        int max = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 427; x++) {
                int p = image.getRGB(x, y);
                max = Math.max(max, Math.max(p >> 16 & 255, Math.max(p >> 8 & 255, p & 255)));
            }
        }
        return max;
    }

    /**
     * Counts playing copies, so a doubled track shows as 2.
     */
    private static long musicPlaying() {
        return Game.mc().m_91106_().getPlaying().stream()
            .filter(s -> s.getLocation().toString().equals("examplemod:horror_ambience")).count();
    }

    @Test
    @Order(1)
    void theGameOpensTheIntroWhichTypesItsLinesAndReachesTheTitleByItself() throws IOException {
        String start = Game.start();
        assertTrue(start.contains("[screen] IntroCinematicScreen"), start);
        assertFalse(start.contains("[screen] TitleScreen"), start);

        Game.type("tick 20");
        int early = typedPixels(frame("intro-20.png"));
        Game.type("tick 40");
        int later = typedPixels(frame("intro-60.png"));
        // More text later shows the lines type out over time.
        assertTrue(early > 0 && later > early, early + " then " + later);
        // A larger count after the re-init shows the intro kept its progress instead of starting
        // over.
        Game.mc().f_91080_.init(Game.mc(), 427, 240); // the window resized: the narration goes on
        assertTrue(typedPixels(frame("intro-resized.png")) > early);

        // Left alone: ten lines take over a minute of ticks, then the fade hands over to the title.
        assertFalse(Game.type("tick 1140").contains("[screen]"));
        String end = Game.type("tick 200");
        // Split with limit -1 keeps trailing empties, so the piece count minus one is the number
        // of occurrences.
        assertEquals(1, end.split(Pattern.quote("[screen] CustomTitleScreen"), -1).length - 1, end);
        assertEquals(1, end.split(Pattern.quote(MUSIC), -1).length - 1, end);
    }

    @Test
    @Order(2)
    void theNightmareTitleKeepsItsMusicOnceAndItsButtonsLeadOn() throws IOException {
        Game.type("tick 60");
        BufferedImage title = frame("title.png");
        // Black and red: the red outweighs the green over the frame, the corners stay dark.
        long red = 0, green = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 427; x++) {
                red += title.getRGB(x, y) >> 16 & 255;
                green += title.getRGB(x, y) >> 8 & 255;
            }
        }
        // Red summed over the frame must exceed 1.5 times green.
        assertTrue(red > green * 3 / 2, red + " vs " + green);
        String screen = Game.type("screen");
        for (String label : new String[] {"Singleplayer", "Multiplayer", "Options", "Quit"}) {
            assertTrue(screen.contains("[button] \"" + label + "\""), screen);
        }

        // Escape prints nothing and the title stays.
        assertEquals("", Game.type("key 256"), "Escape leaves the title open");
        assertInstanceOf(CustomTitleScreen.class, Game.mc().f_91080_);

        String options = Game.type("press Options");
        assertTrue(options.contains("[screen] OptionsScreen") && !options.contains(STOP), options);
        frame("options.png");
        String back = Game.type("press Done");
        // Back from Options the music is not started again; one copy still plays.
        assertTrue(back.contains("[screen] CustomTitleScreen") && !back.contains(MUSIC), back);
        assertEquals(1, musicPlaying());

        String multi = Game.type("press Multiplayer");
        // Multiplayer and the world list stop the music; returning starts it again.
        assertTrue(multi.contains(STOP) && multi.contains("[screen] JoinMultiplayerScreen"), multi);
        assertEquals(0, musicPlaying());
        assertTrue(Game.type("press Back").contains(MUSIC));

        String single = Game.type("press Singleplayer");
        assertTrue(single.contains(STOP) && single.contains("[screen] CustomSelectWorldScreen"), single);
        assertTrue(Game.type("press Cancel").contains("[screen] CustomTitleScreen"));
        assertEquals(1, musicPlaying());

        String quit = Game.type("press Quit");
        assertTrue(quit.contains(STOP), quit);
        // Quit stops both the music and the game.
        assertFalse(Game.mc().isRunning());
    }

    @Test
    @Order(3)
    void theWorldListCreatesAWorldAndPlaysItAgain() throws IOException {
        // After the quit, a new start in the same run opens the nightmare title, not the intro again.
        assertFalse(Game.start().contains("Intro"));
        assertInstanceOf(CustomTitleScreen.class, Game.mc().f_91080_);

        // Other classes' worlds would fill the list down to the bottom buttons.
        Game.deleteTree(Path.of("saves"));
        assertTrue(Game.type("press Singleplayer").contains("[screen] CustomSelectWorldScreen"));
        Game.type("tick 5");
        BufferedImage worlds = frame("worlds.png");
        assertTrue(Game.bandsRollPastTheMiddle(Game.mc().f_91080_)); // now and then, down the list
        // The Create New World button (its middle) shows through the red effects, lighter than beside it.
        int inButton = worlds.getRGB(134, 222) >> 16 & 255, beside = worlds.getRGB(134, 205) >> 16 & 255;
        assertTrue(inButton > beside, inButton + " vs " + beside);

        String created = Game.type("press Create New World", "tick", "status");
        Matcher m = Pattern.compile("\\[server\\] Starting world (.+) \\(").matcher(created);
        assertTrue(m.find(), created);
        String name = m.group(1);
        // The new world is deleted even if a check fails.
        try {
            assertTrue(created.contains("[status] player Dev in minecraft:overworld"), created);
            String left = Game.type("leave");
            assertTrue(left.contains("[screen] CustomTitleScreen") && !left.contains("Intro"), left);

            String list = Game.type("press Singleplayer", "screen");
            assertTrue(list.contains("[button] \"" + name + "\""), list);
            String again = Game.type("press " + name, "status");
            assertTrue(again.contains("[server] Starting world " + name + " ("), again);
            assertTrue(again.contains("[status] player Dev in minecraft:overworld"), again);
            Game.type("leave");
        } finally {
            Game.deleteTree(Path.of("saves", name));
        }
    }

    @Test
    @Order(4)
    void aKeyEscapeOrClickSkipsToTheFadeNeverASnap() throws IOException {
        // The intro plays once per run, so each skip is tried on a fresh cinematic opened by hand.
        for (String skip : new String[] {"key 32", "key 256", "click 200 100"}) {
            // A fresh intro on each pass, since the first one has already played.
            Game.mc().m_91152_(new IntroCinematicScreen());
            Game.type("tick 100");
            assertTrue(typedPixels(frame("skip-before.png")) > 0);
            // Empty output means no screen change in the 26 ticks after the skip.
            assertEquals("", Game.type(skip, "tick 26"), skip + " must not close the intro at once");
            int middle = brightest(frame("skip-middle.png"));
            // Between 30 and 200 the frame is neither full nor gone.
            assertTrue(middle > 30 && middle < 200, skip + ": half-faded frame " + middle);
            // Another key during the fade neither restarts nor hurries it.
            assertEquals("", Game.type("key 32", "tick 24"));
            // 26 + 24 = 50 ticks after the skip the frame is nearly black, so the key at tick 26
            // did not start the fade over.
            assertTrue(brightest(frame("skip-end.png")) < 12, skip);
            assertTrue(Game.type("tick").contains("[screen] CustomTitleScreen"), skip);
        }
    }

    @Test
    @Order(5)
    void laterTitleScreensAreTheNightmareTitleAndNeverDoubleItsMusic() {
        // The music from the earlier tests still plays once.
        assertEquals(1, musicPlaying());
        // The game opens its title screen whenever a screen closes with no world loaded.
        for (Runnable open : new Runnable[] {() -> Game.mc().m_91152_(null), () -> Game.mc().m_91152_(new TitleScreen())}) {
            open.run();
            assertInstanceOf(CustomTitleScreen.class, Game.mc().f_91080_);
            assertEquals(1, musicPlaying(), "a new title screen must not start a second copy");
        }
        // A title screen asked for during an intro is the nightmare title too.
        Game.mc().m_91152_(new IntroCinematicScreen());
        Game.mc().m_91152_(new TitleScreen());
        assertInstanceOf(CustomTitleScreen.class, Game.mc().f_91080_);
        assertEquals(1, musicPlaying());
    }
}
