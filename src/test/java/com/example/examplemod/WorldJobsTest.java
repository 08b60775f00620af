/*
 * Plays fresh flat worlds through Game to test the mod's world-side behaviour: which mobs may
 * spawn, the stalker called by chat or arriving from day 3, its vanishing when near or watched,
 * the timed shadow tape and the creative tab. Each test that needs a world calls play(), which
 * leaves the current one and starts a new named world, so no test depends on another's state.
 * Stalker arrivals are read from the printed "[entity] +" lines through STALKER_ADDED.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import org.junit.jupiter.api.Test;

/** Spawn control, the stalker, the shadow tape and the creative tab, as a player meets them in a world. */
class WorldJobsTest {
    /**
     * Captures the new stalker's x, y and z.
     */
    private static final Pattern STALKER_ADDED = Pattern.compile("\\[entity] \\+ examplemod:stalker at (\\S+) (\\S+) (\\S+)");
    /**
     * The expected lines for a stalker at 0.5 64 20.5: smoke one block above its feet, the sound
     * at its feet, then its removal.
     */
    private static final String VANISH = "[particles] minecraft:large_smoke 0.5 65.0 20.5 20\n"
        + "[sound] minecraft:entity.enderman.teleport at 0.5 64.0 20.5\n[entity] - examplemod:stalker";

    private static void play(String world) {
        Game.type("leave");
        Game.playNewWorld(world);
    }

    /** The positions of the stalkers the output shows being added. */
    private static List<double[]> stalkersAdded(String out) {
        List<double[]> found = new ArrayList<>();
        // Every match in the output counts, so several arrivals in one call are all returned.
        for (Matcher m = STALKER_ADDED.matcher(out); m.find(); ) {
            found.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))});
        }
        return found;
    }

    private static ServerPlayer serverPlayer() { return Game.mc().m_91403_().serverPlayer(); }

    @Test
    void hostilesAndVillagersAreKeptOutButPigsAndTheStalkerComeIn() {
        play("WorldJobsTestSpawn");
        // The status line lists each entity present, so zombie and villager must be absent from
        // it.
        String out = Game.type("spawn zombie", "spawn villager", "spawn pig", "spawn examplemod:stalker 0.5 64 30.5", "status");
        assertTrue(out.contains("[spawn] minecraft:zombie was not added"), out);
        assertTrue(out.contains("[spawn] minecraft:villager was not added"), out);
        assertTrue(out.contains("[status] entity minecraft:pig at"), out);
        assertTrue(out.contains("[status] entity examplemod:stalker at 0.50 64.00 30.50"), out);
        assertFalse(out.contains("entity minecraft:zombie") || out.contains("entity minecraft:villager"), out);
        // The stalker is a Monster of the MONSTER category: only its examplemod namespace lets it through.
        assertEquals(MobCategory.MONSTER, ModEntities.STALKER.get().m_20674_());
        assertTrue(ModEntities.STALKER.get().m_20615_(serverPlayer().m_284548_()) instanceof Monster);
    }

    @Test
    void bangStalkerInChatCallsOneFarAwayAndNeverShows() {
        play("WorldJobsTestChat");
        // The trigger, padded with spaces and in mixed case, works each of three times; only the
        // plain line is echoed to chat.
        String out = Game.type("chat hello", "chat !stalker", "chat   !StAlKeR  ", "chat !STALKER");
        assertTrue(out.contains("[chat] <Dev> hello"), out);
        assertFalse(out.toLowerCase().contains("<dev> !stalker"), out);
        // With limit -1, split gives n+1 pieces for n occurrences, so this counts the replies.
        assertEquals(3, out.split("\\[chat] §c\\[Test] Stalker uzaklarda bir yere çağrıldı\\.\\.\\.", -1).length - 1, out);
        List<double[]> added = stalkersAdded(out);
        assertEquals(3, added.size(), out);
        for (double[] p : added) {
            double d = Math.hypot(p[0] - 0.5, p[2] - 0.5); // the player stands at 0.5 64 0.5
            assertTrue(d >= 22.5 && d <= 41.5, "distance " + d); // 25-39, the column truncated toward zero
            assertEquals(64.0, p[1], "on the grass of the flat world");
        }
        // The level is restored straight after, so later tests chat as an operator again.
        serverPlayer().permissionLevel = 0; // not an operator, as a player on a server
        out = Game.type("chat !stalker");
        serverPlayer().permissionLevel = 4;
        assertTrue(out.contains("[chat] <Dev> !stalker") && stalkersAdded(out).isEmpty(), out);
    }

    @Test
    void fromDayThreeAStalkerNowAndThenAppearsOutOfView() {
        play("WorldJobsTestDays");
        // A stalker 81 blocks away (outside the 60 blocks) does not stop a new one.
        String out = Game.type("spawn examplemod:stalker 0.5 64 -80.5");
        // Each round resets to time 0 and runs 70000 ticks, below the 72000 that start day 3, so
        // the one counted is the stalker spawned above.
        for (int i = 0; i < 3; i++) out += Game.type("time 0", "tick 70000"); // never before day 3
        assertEquals(1, stalkersAdded(out).size(), out);

        // 72000 ticks is three 24000-tick days.
        Game.type("time 72000");
        double[] p = null;
        // At most six arrivals within 300 steps of 5000 ticks.
        for (int found = 0, i = 0; found < 6 && i < 300; i++) {
            List<double[]> added = stalkersAdded(Game.type("tick 5000"));
            if (added.isEmpty()) continue;
            assertEquals(1, added.size());
            p = added.get(0);
            double x = p[0] - 0.5 - 0.5, y = p[1] - 65.62, z = p[2] - 0.5 - 0.5;
            double d = Math.hypot(x, z);
            assertTrue(d >= 22.5 && d <= 41.5, "distance " + d);
            // z over the full offset from the eye is the cosine to south; below 0.3 keeps the
            // stalker out of a player looking south.
            assertTrue(z / Math.sqrt(x * x + y * y + z * z) < 0.3, "in the view of a player looking south: " + z);
            // Walk up to it so that it goes, then back (the last one stays).
            if (++found < 6) Game.type("tp " + p[0] + " " + p[1] + " " + p[2], "tick", "tp 0.5 64 0.5 0 0");
        }
        assertNotNull(p, "no stalker from day 3 on");
        // The last stalker stays, so 150000 more ticks must bring no new one.
        out = Game.type("tick 150000", "status");
        assertTrue(stalkersAdded(out).isEmpty(), "a second stalker within 60 blocks");
    }

    @Test
    void theStalkerStandsStillAndVanishesWhenNearOrWatched() {
        play("WorldJobsTestStalker");
        // The stalker stands 10 east and 20 south, 10 below the player's eyes: yaw -26.57, pitch 24.29 toward it.
        String out = Game.type("spawn examplemod:stalker 10.5 64 20.5", "tp 0.5 74 0.5 153.43 0", "tick 100", "status");
        assertTrue(out.contains("[status] entity examplemod:stalker at 10.50 64.00 20.50,"), out);
        assertTrue(out.contains("texture examplemod:textures/entity/stalker.png"), out);
        assertTrue(out.contains("[status] health 20.0/20.0"), out);
        assertNotNull(getClass().getClassLoader().getResource("assets/examplemod/textures/entity/stalker.png"));

        // Over its head for 30 ticks, 15 ticks looking, one away, then 19 looking: each run stays
        // under 20.
        out = Game.type("tp 0.5 74 0.5 -26.57 0", "tick 30", // the right yaw, but looking over its head
            "tp 0.5 74 0.5 -26.57 24.29", "tick 15", "tp 0.5 74 0.5 153.43 0", "tick", "tp 0.5 74 0.5 -26.57 24.29", "tick 19");
        assertFalse(out.contains("- examplemod:stalker"), "looking away must reset the count: " + out);
        // The 20th tick of looking removes it.
        out = Game.type("tick");
        assertTrue(out.contains("[particles] minecraft:large_smoke 10.5 65.0 20.5 20"), out);
        assertTrue(out.contains("[sound] minecraft:entity.enderman.teleport at 10.5 64.0 20.5"), out);
        assertTrue(out.contains("[entity] - examplemod:stalker"), out);

        // 5.5 blocks away and looking away: inside six blocks it vanishes at once.
        out = Game.type("spawn examplemod:stalker 0.5 64 20.5", "tp 0.5 64 15 180 0", "tick");
        assertTrue(out.contains(VANISH), out);
    }

    @Test
    void theShadowTapeTurnsUpAfterThirtyToSixtyMinutes() {
        play("WorldJobsTestTape");
        // 35990 ticks is just under 30 minutes.
        assertTrue(Game.type("tick 35990", "status").contains("[status] inventory: empty"));
        // Together 72000 ticks, the 60-minute bound, so the disc must have arrived.
        String out = Game.type("tick 36010", "status");
        assertTrue(out.contains("[status] inventory: 0: 1 examplemod:shadow_tape"), out);
        // While the player has the disc the countdown waits: no second one.
        out = Game.type("tick 80000", "status");
        // The trailing newline rules out a second inventory entry.
        assertTrue(out.contains("[status] inventory: 0: 1 examplemod:shadow_tape\n"), out);

        play("WorldJobsTestTapeFull");
        Game.type("tp 3.5 64 7.5 0 0");
        // 36 stone fill the 36 main inventory slots.
        for (int i = 0; i < 36; i++) Game.type("give stone");
        out = "";
        // Up to 72000 ticks until an item entity appears.
        for (int i = 0; i < 72 && !out.contains("+ minecraft:item"); i++) out = Game.type("tick 1000", "status");
        assertTrue(out.contains("[entity] + minecraft:item at 3.5 64.0 7.5"), out);
        assertFalse(out.contains("shadow_tape"), out);
        // The dropped item is the disc itself.
        assertTrue(serverPlayer().m_284548_().getAllEntities().stream()
            .anyMatch(e -> e instanceof ItemEntity i && i.getItem().m_41720_() == ModItems.SHADOW_TAPE.get()), "no disc on the ground");
    }

    @Test
    void theShadowTabListsTheTapeUnderItsLangTitle() {
        String out = Game.type("tabs");
        assertTrue(out.contains("[tab] examplemod:shadow_tab \"Shadow\": 1 examplemod:shadow_tape"), out);
    }

    @Test
    void theSixBlockCheckComesBeforeTheLookCheck() {
        play("WorldJobsTestNear");
        // 6.1 blocks away, looking away: it stays.
        String out = Game.type("spawn examplemod:stalker 0.5 64 20.5", "tp 0.5 64 14.4 180 0", "tick 40");
        assertFalse(out.contains("- examplemod:stalker"), out);
        // 5.9 blocks away and looking at it: gone on the first tick, not after 20 ticks of looking.
        out = Game.type("tp 0.5 64 14.6 0 0", "tick");
        assertTrue(out.contains(VANISH), out);
    }

    @Test
    void theCountdownIsKeptInThePlayersPersistentData() {
        play("WorldJobsTestCountdown");
        Game.type("tick 999");
        CompoundTag data = serverPlayer().getPersistentData();
        // One more than the 999 typed ticks.
        assertEquals(1000, data.m_128451_("ShadowTicksPassed"));
        int target = data.m_128451_("ShadowTargetTicks");
        // 36000 to 72000 ticks is 30 to 60 minutes.
        assertTrue(target >= 36000 && target < 72000, "target " + target);

        Game.type("give examplemod:shadow_tape", "tick 5000");
        assertEquals(1000, data.m_128451_("ShadowTicksPassed"), "the count ran on while the player held a disc");
        serverPlayer().m_150109_().m_6211_(); // the disc is gone (no typed line takes it away)
        Game.type("tick 10");
        // The count resumes once the disc is gone.
        assertEquals(1010, data.m_128451_("ShadowTicksPassed"));
        assertEquals(target, data.m_128451_("ShadowTargetTicks"), "a new target was drawn");
    }
}
