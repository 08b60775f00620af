package com.example.examplemod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Drives the game's start (Main) with typed lines, as a user does, and returns what it printed.
 * Each test class runs in its own JVM, so the mod loads once per class.
 */
final class Game {
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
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
        start();
        int from = PRINTED.size();
        for (String line : lines) Main.handleLine(line);
        return printedSince(from);
    }

    /** From a fresh start: skips the intro, then plays a new world of that name from the world list. */
    static String playNewWorld(String name) {
        deleteTree(Path.of("saves", name));
        try {
            Files.createDirectories(Path.of("saves", name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return type("key 32", "tick 60", "press Singleplayer", "press " + name, "tick");
    }

    static Minecraft mc() { return Minecraft.m_91087_(); }

    static void deleteTree(Path path) {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String printedSince(int from) {
        return new String(PRINTED.toByteArray(), from, PRINTED.size() - from, StandardCharsets.UTF_8);
    }
}
