/*
 * Drives a running game through Game to test the mod's hut structures: timed automatic placement,
 * the two hut templates, the structure commands and who may use them, rejected sites, quarter
 * turns and foundation filling. One world is started in play() and shared by all six tests, which
 * run in @Order because the first measures time from zero and later ones reuse the same player and
 * the automatic flag. Each test builds in its own far-off x range (400s, 2000s, 10000 to 50000,
 * 70000, 100000 and up), so huts and scans never overlap.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StructuresTest {
    /**
     * Group 1 is the placed id and groups 2 to 4 its x, y, z, which may be negative;
     * "examplemod:hut_02 @ BlockPos{x=2030, y=64, z=0}" yields 2030, 64, 0.
     */
    private static final Pattern PLACED = Pattern.compile("(examplemod:\\w+) @ BlockPos\\{x=(-?\\d+), y=(-?\\d+), z=(-?\\d+)\\}");

    @BeforeAll
    static void play() throws Exception {
        // A player who offended before: typed commands get the anti-cheat's plain refusal.
        Files.createDirectories(Path.of("config"));
        // The lock file is written before Game.start(), so it is present from the game's first
        // moment; the slash-typed refusal checked in order 3 depends on it.
        Files.write(Path.of("config", "anticheat_lock.dat"), new byte[0]);
        Game.start();
        assertTrue(Game.playNewWorld("StructuresTest").contains("[server] Starting world StructuresTest"));
    }

    private static MinecraftServer server() { return Game.mc().m_91092_(); }
    private static ServerLevel level() { return server().overworld(); }
    private static ServerPlayer player() { return server().m_6846_().getPlayers().get(0); }
    private static CommandSourceStack op() { return player().createCommandSourceStack(); }
    /**
     * The timing checks treat this as game ticks at 20 per second, so 18000 is 15 minutes.
     */
    private static long time() { return level().m_46467_(); }
    private static Block at(int x, int y, int z) { return level().m_8055_(new BlockPos(x, y, z)).m_60734_(); }
    private static void set(int x, int y, int z, Block b) { level().m_7731_(new BlockPos(x, y, z), b.m_49966_(), 2); }

    /** Parses and runs the command with the server's dispatcher on the next tick: what it printed, then its result. */
    private static String run(CommandSourceStack source, String command) {
        // A one-element array lets the server-thread lambda hand back its text; it still reads "no
        // run" if the task never ran.
        String[] result = {"no run"};
        // execute only queues the task; it runs during the tick typed at the end, so result[0] is
        // filled by the time Game.type returns.
        server().execute(() -> {
            CommandDispatcher<CommandSourceStack> d = server().getCommands();
            try {
                // d.execute returns the command's integer result, e.g. 2 for list with two huts; a
                // parse failure, including a command the source may not see, throws and becomes
                // "error " plus its message.
                result[0] = "result " + d.execute(d.parse(command, source));
            } catch (CommandSyntaxException e) {
                result[0] = "error " + e.getMessage();
            }
        });
        // Printed output comes first, so callers search it with contains and test the result with
        // endsWith.
        return Game.type("tick") + result[0];
    }

    /** Sets the block(s) on every column within 155 blocks of the player's spot (x, 0) whose coordinates pass the grid. */
    private static void around(int cx, int step, int fromY, int toY, Block b) {
        // The teleport makes cx the centre that spawn searches around; the loops reach ±156, one
        // past the stated radius, so edge columns are covered too.
        Game.type("tp " + cx + " 64 0");
        // With step 3 only every third column in each axis is set, leaving two untouched columns
        // between them.
        for (int x = cx - 156; x <= cx + 156; x += step)
            for (int z = -156; z <= 156; z += step)
                for (int y = fromY; y <= toY; y++) set(x, y, z, b);
    }

    @Test @Order(1)
    void aHutFromThePoolComesEveryTenToFifteenMinutesWhileAutoIsOn() {
        // The world is new, so the first gap is measured from tick zero.
        long last = 0;
        for (int n = 0; n < 4; n++) {
            String out;
            while (!(out = Game.type("tick 10")).contains("@ BlockPos{")) assertTrue(time() - last < 18020, "no hut within 15 minutes");
            long gap = time() - last;
            // 12000 to 18000 ticks is 10 to 15 minutes, each bound widened by 10.
            assertTrue(gap > 11990 && gap < 18010, "placed after " + gap + " ticks"); // 10-tick steps
            last = time();
            Matcher m = PLACED.matcher(out);
            assertTrue(m.find(), out);
            int x = Integer.parseInt(m.group(2)), y = Integer.parseInt(m.group(3)), z = Integer.parseInt(m.group(4));
            // Horizontal distance from (0.5, 0.5); a hut at x=60, z=0 gives about 59.5, inside 58
            // to 151.
            double d = Math.hypot(x - 0.5, z - 0.5);
            assertTrue(d >= 58 && d <= 151, "distance " + d);
            // hut_01 is 4 high with its roof at y+3; hut_02 is 5 high with its roof at y+4, as
            // order 2 measures.
            boolean first = m.group(1).equals("examplemod:hut_01");
            String[] lines = Game.type("block " + x + " " + (y - 1) + " " + z, "block " + x + " " + y + " " + z,
                    "block " + x + " " + (y + 1) + " " + z, "block " + x + " " + (y + (first ? 3 : 4)) + " " + z).strip().split("\n");
            String[] expected = {"air", first ? "oak_planks" : "cobblestone", "air", first ? "oak_planks" : "dark_oak_planks"};
            assertFalse(lines[0].endsWith(" minecraft:air"), lines[0]); // on the ground
            // Each reply ends in "z minecraft:<block>", so matching both checks the right column:
            // floor, empty room, roof.
            for (int i = 1; i < 4; i++) assertTrue(lines[i].endsWith(" " + z + " minecraft:" + expected[i]), lines[i]);
        }
        // Auto off: no hut for more than 15 minutes; on again: the overdue one comes.
        assertTrue(run(op(), "examplemod structure auto false").endsWith("result 1"));
        assertFalse(Game.type("tick 18010").contains("@ BlockPos{"));
        // The overdue hut is placed within the same command's tick.
        assertTrue(run(op(), "examplemod structure auto true").contains("@ BlockPos{"));
    }

    @Test @Order(2)
    void theTwoTemplatesArePlainDifferentHuts() {
        List<String> materials = new ArrayList<>();
        // Width, height, depth per template; the footprint checks assume place builds the template
        // unturned.
        int[][] sizes = {{5, 4, 5}, {7, 5, 5}};
        for (int n = 0; n < 2; n++) {
            // Sites 40 apart keep the scans, which reach one block past each footprint, clear of
            // each other.
            int px = 400 + 40 * n, w = sizes[n][0], h = sizes[n][1], dd = sizes[n][2];
            String out = run(op(), "examplemod structure place \"examplemod:hut_0" + (n + 1) + "\" " + px + " 64 0");
            assertTrue(out.contains("examplemod:hut_0" + (n + 1) + " @ BlockPos{x=" + px + ", y=64, z=0}"), out);
            // The given position is the footprint centre: px=400, w=5 spans x 398 to 402, and dd=5
            // spans z -2 to 2.
            int x0 = px - w / 2, z0 = -(dd / 2);
            List<String> doorGap = new ArrayList<>();
            StringBuilder mats = new StringBuilder();
            // The scan runs from the ground layer at 63 to one above the roof and one column
            // around, so any stray block shows.
            for (int y = 63; y <= 64 + h; y++)
                for (int x = x0 - 1; x <= x0 + w; x++)
                    for (int z = z0 - 1; z <= z0 + dd; z++) {
                        Block b = at(x, y, z);
                        boolean inside = x >= x0 && x < x0 + w && z >= z0 && z < z0 + dd && y >= 64 && y < 64 + h;
                        boolean shell = y == 64 || y == 63 + h || x == x0 || x == x0 + w - 1 || z == z0 || z == z0 + dd - 1;
                        // Below the floor (y=63) even under the hut only grass is allowed;
                        // everything else outside the box is air.
                        if (!inside) assertEquals(y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR, b, "outside at " + x + " " + y + " " + z);
                        else if (!shell) assertEquals(Blocks.AIR, b, "room at " + x + " " + y + " " + z);
                        else if (b == Blocks.AIR) doorGap.add((x - x0) + "," + (y - 64) + "," + (z - z0));
                        else mats.append(b).append(' ');
                    }
            // One door, two blocks high, in the middle of the front wall.
            assertEquals(List.of(w / 2 + ",1,0", w / 2 + ",2,0"), doorGap);
            // Block names in scan order act as a fingerprint; unequal strings show the templates
            // differ in material or layout.
            materials.add(mats.toString());
        }
        assertNotEquals(materials.get(0), materials.get(1));
    }

    @Test @Order(3)
    void theStructureCommandsAnswerThroughTheServersDispatcher() {
        // The player's spot feeds spawnhere and the ~ coordinates: spawnat ~30 ~ ~ lands at 2030,
        // 64, 0.
        Game.type("tp 2000 64 0");
        String list = run(op(), "examplemod structure list");
        // list reports the pool size as its result, 2 here.
        assertTrue(list.contains("[chat] §7Yapı havuzu (2): examplemod:hut_01  examplemod:hut_02") && list.endsWith("result 2"), list);
        String spawn = run(op(), "examplemod structure spawn");
        assertTrue(spawn.contains("[chat] §7[Yapı arazi-uyumlu şekilde yerleştirildi]") && spawn.contains("@ BlockPos{") && spawn.endsWith("result 1"), spawn);
        assertTrue(run(op(), "examplemod structure spawnhere").matches("(?s).*\\[chat] §7\\[examplemod:hut_0[12] yerleştirildi].*result 1"));
        assertNotEquals(Blocks.AIR, at(2000, 64, 0));
        assertTrue(run(op(), "examplemod structure spawnat ~30 ~ ~").matches("(?s).*\\[chat] §7\\[examplemod:hut_0[12] -> 2030, 64, 0].*result 1"));
        assertNotEquals(Blocks.AIR, at(2030, 64, 0));
        assertTrue(run(op(), "examplemod structure place \"examplemod:hut_02\" 2060 64 0").contains("[chat] §7[examplemod:hut_02 -> 2060, 64, 0]"));
        // Only hut_02 has a cobblestone floor, so this block shows which template was built.
        assertEquals(Blocks.COBBLESTONE, at(2060, 64, 0));
        String unknown = run(op(), "examplemod structure place \"examplemod:nope\" 2090 64 0");
        // A well-formed but unknown id and a malformed one both return 0, each with its own
        // message.
        assertTrue(unknown.contains("Yapı bulunamadı veya yerleştirilemedi: examplemod:nope") && unknown.endsWith("result 0"), unknown);
        String bad = run(op(), "examplemod structure place \"Bad:Id\" 2090 64 0");
        assertTrue(bad.contains("Geçersiz yapı ID: Bad:Id") && bad.endsWith("result 0"), bad);
        assertTrue(run(op(), "examplemod structure auto false").contains("[chat] §7[Otomatik rastgele yapı: KAPALI]"));
        assertFalse(StructureManager.randomStructuresEnabled);
        assertTrue(run(op(), "examplemod structure auto true").contains("[chat] §7[Otomatik rastgele yapı: AÇIK]"));
        assertTrue(StructureManager.randomStructuresEnabled);

        // Not a player: spawn and spawnhere fail with the game's error; spawnat works, answered in the log.
        CommandSourceStack console = new CommandSourceStack(null, level(), new Vec3(2000, 64, 100), 4);
        for (String c : List.of("spawn", "spawnhere"))
            assertTrue(run(console, "examplemod structure " + c).endsWith("error A player is required to run this command here"));
        // A source with no player gets its feedback in the server log, hence [server] instead of
        // [chat].
        assertTrue(run(console, "examplemod structure spawnat ~ ~ ~").contains("[server] §7[examplemod:hut_0"));
        // Not an operator: the commands are not there.
        assertTrue(run(new CommandSourceStack(player(), level(), new Vec3(2000, 64, 0), 0), "examplemod structure list").contains("error "));

        // Typed in game, the anti-cheat cancels them.
        String typed = Game.type("/examplemod structure list", "/examplemod structure place \"examplemod:hut_01\" 2120 64 0", "tick");
        // None of the structure messages and no hut at 2120: the typed commands never ran.
        assertFalse(typed.contains("Yapı"), typed);
        assertTrue(typed.contains("[chat] §cYou do not have permission to use this command."), typed);
        assertEquals(Blocks.AIR, at(2120, 64, 0));
    }

    @Test @Order(4)
    void noHutOnWaterUnevenGroundTreesOrFromAnEmptyPool() {
        // The message every rejected site gives.
        String noSpot = "Uygun düz bir yerleşim noktası bulunamadı";
        // Water covers y=63 on every column within reach.
        around(10000, 1, 63, 63, Blocks.WATER);
        assertTrue(run(op(), "examplemod structure spawn").contains(noSpot));
        // Pillars of 64 to 68 on every third column with grass at 63 between.
        around(20000, 3, 64, 68, Blocks.DIRT); // steps of 5 blocks
        assertTrue(run(op(), "examplemod structure spawn").contains(noSpot));
        // Pillars one block lower are accepted.
        around(30000, 3, 64, 67, Blocks.DIRT); // steps of 4 blocks are flat enough
        assertTrue(run(op(), "examplemod structure spawn").contains("@ BlockPos{"));
        // Three-high logs on the grid stand in the way as trees do.
        around(40000, 3, 64, 66, Blocks.OAK_LOG);
        assertTrue(run(op(), "examplemod structure spawn").contains(noSpot));

        // The returned list is changed in place, so clearing it empties the pool the commands use;
        // finally restores it for later tests.
        var pool = StructureManager.getStructurePool();
        var saved = List.copyOf(pool);
        pool.clear();
        try {
            // An untouched area, so only the empty pool can cause a refusal.
            Game.type("tp 50000 64 0");
            assertTrue(run(op(), "examplemod structure list").contains("Yapı havuzu (0)"));
            // With no huts spawn still reports no spot, while spawnhere and spawnat report the
            // empty pool.
            assertTrue(run(op(), "examplemod structure spawn").contains(noSpot));
            assertTrue(run(op(), "examplemod structure spawnhere").contains("Havuzda hiç yapı yok."));
            assertTrue(run(op(), "examplemod structure spawnat ~ ~ ~").contains("Havuzda hiç yapı yok."));
            // The automatic timer also places nothing for over 15 minutes.
            assertFalse(Game.type("tick 18010").contains("@ BlockPos{"));
        } finally {
            pool.addAll(saved);
        }
    }

    @Test @Order(5)
    void aQuarterTurnSwapsTheFootprint() {
        boolean[] seen = new boolean[4]; // (spawnat, spawn) x (7 x 5, 5 x 7)
        for (int i = 0; i < 80; i++) {
            // Sites 400 apart; path is 0 for spawnat and 2 for spawn after a teleport, alternating
            // with i.
            int px = 100000 + 400 * i, path = i % 2 * 2;
            String out = path == 0 ? run(op(), "examplemod structure spawnat " + px + " 64 0")
                    : Game.type("tp " + px + " 64 0") + run(op(), "examplemod structure spawn");
            Matcher m = PLACED.matcher(out);
            assertTrue(m.find(), out);
            int cx = Integer.parseInt(m.group(2)), y = Integer.parseInt(m.group(3)), cz = Integer.parseInt(m.group(4));
            // Bounds start inverted so the first non-air block sets them.
            int minX = cx + 9, maxX = cx - 9, minZ = cz + 9, maxZ = cz - 9;
            boolean hut2 = false; // 7 x 5 unturned
            for (int x = cx - 8; x <= cx + 8; x++)
                for (int z = cz - 8; z <= cz + 8; z++)
                    if (at(x, y, z) != Blocks.AIR) {
                        // Only hut_02 contains cobblestone, so sites with hut_01 are skipped
                        // below.
                        hut2 |= at(x, y, z) == Blocks.COBBLESTONE;
                        minX = Math.min(minX, x); maxX = Math.max(maxX, x); minZ = Math.min(minZ, z); maxZ = Math.max(maxZ, z);
                    }
            if (!hut2) continue;
            int w = maxX - minX + 1, d = maxZ - minZ + 1;
            assertTrue(w == 7 && d == 5 || w == 5 && d == 7, w + " x " + d);
            // The centre rule holds for both turns: w=5 at cx=100000 gives minX 99998.
            assertEquals(cx - w / 2, minX);
            assertEquals(cz - d / 2, minZ);
            // E.g. spawn with a 5×7 footprint sets index 2 + 1 = 3.
            seen[path + (w == 7 ? 0 : 1)] = true;
            // The door turns with the walls: in the middle of a long side.
            boolean doorOnZSide = at(cx, y + 1, minZ) == Blocks.AIR || at(cx, y + 1, maxZ) == Blocks.AIR;
            boolean doorOnXSide = at(minX, y + 1, cz) == Blocks.AIR || at(maxX, y + 1, cz) == Blocks.AIR;
            assertTrue(w == 7 ? doorOnZSide && !doorOnXSide : doorOnXSide && !doorOnZSide);
        }
        // Over 80 sites, about 40 per path, each path must have produced both footprints.
        assertArrayEquals(new boolean[] {true, true, true, true}, seen, "both footprints from spawnat and spawn");
    }

    @Test @Order(6)
    void theFoundationFillsOnlyUnderGroundedOuterColumns() {
        // A pit four blocks deep under a hut: its outer ring gets the plains' dirt, the middle stays hollow.
        for (int x = 69997; x <= 70003; x++) for (int z = -3; z <= 3; z++) for (int y = 60; y <= 63; y++) set(x, y, z, Blocks.AIR);
        assertTrue(run(op(), "examplemod structure place \"examplemod:hut_01\" 70000 64 0").endsWith("result 1"));
        for (int x = 69997; x <= 70003; x++)
            for (int z = -3; z <= 3; z++) {
                // under is hut_01's footprint and outer its ring; (69998, 0) gets dirt, (70000, 0)
                // stays hollow.
                boolean under = Math.abs(x - 70000) <= 2 && Math.abs(z) <= 2, outer = Math.abs(x - 70000) == 2 || Math.abs(z) == 2;
                for (int y = 60; y <= 63; y++) assertEquals(under && outer ? Blocks.DIRT : Blocks.AIR, at(x, y, z), x + " " + y + " " + z);
                // The stone beneath the pit is left as it was.
                assertEquals(Blocks.STONE, at(x, 59, z));
            }
        // A pillar with a roof reaching out high: only the pillar's column is grounded and filled.
        for (int x = 70099; x <= 70101; x++) for (int y = 60; y <= 63; y++) set(x, y, 0, Blocks.AIR);
        assertTrue(run(op(), "examplemod structure place \"examplemod:structurestest_overhang\" 70100 64 0").endsWith("result 1"));
        for (int y = 60; y <= 69; y++) {
            // Under the pillar at 70099 dirt fills 60 to 63; the pillar itself is stone from 64 to
            // 69.
            assertEquals(y < 64 ? Blocks.DIRT : Blocks.STONE, at(70099, y, 0));
            // Columns with no block reaching down to the ground stay empty.
            assertEquals(Blocks.AIR, at(70100, y, 0));
            assertEquals(Blocks.AIR, at(70101, y, 0));
        }
        // The roof reaches out to 70101 at y=70.
        assertEquals(Blocks.STONE, at(70101, 70, 0));
    }
}
