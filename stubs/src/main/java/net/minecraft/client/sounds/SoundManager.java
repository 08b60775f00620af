// Stand-in for the game's SoundManager (the game is not available here): only what the mod calls.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Keeps the sounds now playing. A looping one plays until stopped; any other one ends after
 * ONE_SHOT_TICKS client ticks. A sound that assets/<ns>/sounds.json does not define is not played.
 */
public class SoundManager {
    public static final int ONE_SHOT_TICKS = 20;
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>(); // instance -> ticks left (-1: looping)
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    public void m_120367_(SoundInstance sound) { // play
        String id = sound.getLocation().toString();
        if (!isKnown(id)) {
            System.out.println("[sound] WARNING: Unable to play unknown soundEvent: " + id);
            return;
        }
        // A one-shot sound ends after ONE_SHOT_TICKS here; the game ends it when its audio
        // finishes.
        playing.put(sound, sound.isLooping() ? -1 : ONE_SHOT_TICKS);
        System.out.printf(Locale.ROOT, "[sound] play %s %s volume %.2f pitch %.2f%s%n", id,
            sound.getSource().name().toLowerCase(Locale.ROOT), sound.getVolume(), sound.getPitch(), sound.isLooping() ? " looping" : "");
    }

    public void m_120399_(SoundInstance sound) { // stop
        if (playing.remove(sound) != null) System.out.println("[sound] stop " + sound.getLocation());
    }

    public boolean m_120403_(SoundInstance sound) { return playing.containsKey(sound); } // isActive

    public List<SoundInstance> getPlaying() { return new ArrayList<>(playing.keySet()); }

    /** Plays a one-shot sound (UI clicks, sounds the local player hears). */
    public void play(SoundEvent event, SoundSource source, float volume, float pitch) {
        m_120367_(new AbstractSoundInstance(event, source, RandomSource.m_216327_()) {
            {
                this.f_119573_ = volume;
                this.f_119574_ = pitch;
            }
        });
    }

    public void playUi(SoundEvent event) { play(event, SoundSource.MASTER, 0.25F, 1.0F); }

    /** One client tick: one-shot sounds run out. */
    public void tick() {
        playing.replaceAll((s, left) -> left < 0 ? left : left - 1);
        playing.values().removeIf(left -> left == 0);
    }

    public void stopAll() { playing.clear(); }

    private boolean isKnown(String id) {
        int c = id.indexOf(':');
        String ns = id.substring(0, c), path = id.substring(c + 1);
        // Every minecraft id counts as defined here; the game looks each one up.
        if (ns.equals("minecraft")) return true;
        JsonObject json = soundsJson.computeIfAbsent(ns, n -> {
            try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + n + "/sounds.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        });
        return json.has(path);
    }
}
