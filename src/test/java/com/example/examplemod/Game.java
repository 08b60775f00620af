package com.example.examplemod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Drives the game's start (Main) with typed lines, as a user does, and returns what it printed.
 * Each test class runs in its own JVM, so the mod loads once per class.
 */
final class Game {
    /**
     * Everything printed since this class loaded; each call slices it from the size it recorded
     * before running.
     */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        // Output is captured and still reaches the console; the stream flushes automatically.
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { PRINTED.write(b); console.write(b); }
            @Override public void write(byte[] b, int off, int len) { PRINTED.write(b, off, len); console.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
    }

    private Game() {}

    /** Starts the game (the title screen opens) and returns what the start printed. */
    static String start() {
        int from = PRINTED.size();
        Main.start();
        return printedSince(from);
    }

    /** Types the lines one by one and returns what they printed. */
    static String type(String... lines) {
        // The start's own output comes before from, so it is left out of the returned text.
        start();
        int from = PRINTED.size();
        for (String line : lines) Main.handleLine(line);
        return printedSince(from);
    }

    /** From a fresh start: skips the intro, then plays a new world of that name from the world list. */
    static String playNewWorld(String name) {
        // A fresh save folder each time, so marker and ban files from an earlier run cannot carry
        // over.
        deleteTree(Path.of("saves", name));
        try {
            Files.createDirectories(Path.of("saves", name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Space skips the intro, then 60 ticks pass before the buttons are pressed.
        return type("key 32", "tick 60", "press Singleplayer", "press " + name, "tick");
    }

    static Minecraft mc() { return Minecraft.m_91087_(); }

    /** Another player in the client's world ticks, as the client ticks every player it shows. */
    static void tickOtherPlayer() {
        // A new random UUID on every call, so no two calls share an identity.
        Player other = new Player(mc().f_91073_, new GameProfile(UUID.randomUUID(), "Other")) {
            @Override public boolean m_7500_() { return false; }
        };
        // Both phases, as the client posts them for each player it ticks.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, other));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, other));
    }

    /** Renders frames (up to 8000) until the owner's roll band and VHS band have both run past the screen's middle. */
    static boolean bandsRollPastTheMiddle(Object owner) {
        int roll = Integer.MIN_VALUE, vhs = Integer.MIN_VALUE;
        // Stops once both have passed 120, the middle, or after 8000 frames.
        for (int i = 0; i < 8000 && (roll <= 120 || vhs <= 120); i++) {
            mc().renderFrame();
            roll = Math.max(roll, intField(owner, "rollBandY"));
            vhs = Math.max(vhs, intField(owner, "vhsRollY"));
        }
        return roll > 120 && vhs > 120;
    }

    /** An int field of the object (or, with a class, a static one). */
    static int intField(Object owner, String name) {
        // With a Class the field is static and read with a null receiver; otherwise only fields
        // declared by the object's own class are found, not inherited ones.
        Class<?> c = owner instanceof Class<?> k ? k : owner.getClass();
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(owner instanceof Class<?> ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void deleteTree(Path path) {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order puts children before their parents, so each directory is empty when
            // deleted; failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String printedSince(int from) {
        return new String(PRINTED.toByteArray(), from, PRINTED.size() - from, StandardCharsets.UTF_8);
    }
}
