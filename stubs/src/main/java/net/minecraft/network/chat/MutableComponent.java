// Stand-in for the game's MutableComponent (the game is not available here): only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    // Vanilla lines the mod shows (the game's own language file is not here).
    private static final Map<String, String> VANILLA = Map.of("gameMode.changed", "Your game mode has been updated to %s",
        "gameMode.survival", "Survival Mode", "gameMode.creative", "Creative Mode", "gameMode.adventure", "Adventure Mode",
        "gameMode.spectator", "Spectator Mode");
    private static Map<String, String> lang;

    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    /**
     * Replaces the whole style in this stub, whereas the game's withStyle lays the given style
     * over the current one and keeps any field that style leaves unset.
     */
    public MutableComponent m_130948_(Style s) { style = s; return this; } // withStyle
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append


    /** This component's own text (translated, %s / %1$s filled), without siblings. */
    public String contents() {
        if (key == null) return text;
        String pattern = translate(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder b = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String r = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i >= 0 && i < args.length ? args[i] : "";
                r = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public String toString() { return getString(); }

    /** From assets/<ns>/lang/en_us.json on the class path; vanilla item/block/entity names are made from the id. */
    private static synchronized String translate(String key) {
        if (lang == null) lang = loadLang();
        String v = lang.getOrDefault(key, VANILLA.get(key));
        // Item, block and entity keys that have no entry get a name built from the id in title
        // case here, whereas the game reads every name from its language file and shows a key that
        // has no entry.
        if (v == null && key.matches("(item|block|entity)\\.minecraft\\.[a-z0-9_]+")) {
            StringBuilder b = new StringBuilder();
            for (String w : key.substring(key.lastIndexOf('.') + 1).split("_"))
                if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            v = b.toString();
        }
        return v;
    }

    private static Map<String, String> loadLang() {
        Map<String, String> t = new HashMap<>();
        try {
            for (URL u : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                if (u.getProtocol().equals("file")) {
                    try (Stream<Path> ns = Files.list(Paths.get(u.toURI()))) {
                        for (Path f : ns.map(p -> p.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                            try (InputStream in = Files.newInputStream(f)) { read(in, t); }
                    }
                } else if (u.openConnection() instanceof JarURLConnection jc) {
                    for (JarEntry e : Collections.list(jc.getJarFile().entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jc.getJarFile().getInputStream(e)) { read(in, t); }
                }
            }
        } catch (Exception e) {
            System.err.println("Could not read language files: " + e);
        }
        return t;
    }

    private static void read(InputStream in, Map<String, String> t) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
            t.put(e.getKey(), e.getValue().getAsString());
    }
}
