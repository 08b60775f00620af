// Stand-in for the game's launcher (the game is not available here): loads the mod, then plays typed lines.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod, opens the title screen, then runs one user action per line until quit or the end
 * of input. Tests drive it in-process: {@link #start()} then {@link #handleLine(String)} (or {@link #run}).
 */
public final class Main {
    private static final String USAGE = "[usage] tick [N] | render FILE.png | screen | press LABEL | click X Y | key CODE | chat TEXT"
        + " | /COMMAND | spawn TYPE [X Y Z] | tp X Y Z [YAW PITCH] | give ITEM [COUNT] | gamemode MODE | time T | sleep"
        + " | attack | block X Y Z | tabs | status | leave | quit";
    private static boolean modsLoaded;
    private static Minecraft mc;

    private Main() {}

    /**
     * The arguments are never read: unlike the game's launcher, which parses them as launch
     * options and then runs the client's own window loop, this one takes its actions from standard
     * input, one line each.
     */
    public static void main(String[] args) throws IOException {
        start();
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    /** Loads the mod (once per JVM), creates the client and opens the title screen; returns the running client. */
    public static synchronized Minecraft start() {
        // Headless AWT lets frames be built and written as PNG files without a display, since no
        // game window is ever opened here.
        System.setProperty("java.awt.headless", "true");
        if (!modsLoaded) {
            ModLoader.loadMods();
            modsLoaded = true;
        }
        if (mc == null || !mc.isRunning()) {
            mc = new Minecraft();
            mc.m_91152_(null);
        }
        return mc;
    }

    /** Reads lines until quit or end of input, then stops the game. */
    public static void run(BufferedReader in) throws IOException {
        start();
        for (String line; mc.isRunning() && (line = in.readLine()) != null; ) handleLine(line);
        mc.m_91395_();
    }

    /** Runs one typed line; returns whether the game is still running. */
    public static boolean handleLine(String raw) {
        start();
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        String[] a = line.split("\\s+");
        String rest = line.substring(a[0].length()).strip();
        try {
            // A leading slash goes through sendCommand, so client commands registered on the
            // listener get the first try before the server sees the text.
            if (line.startsWith("/")) connection().sendCommand(line.substring(1));
            else if (!dispatch(a, rest)) System.out.println(USAGE);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println(USAGE);
        } catch (NotInWorld e) {
            System.out.println("[error] not in a world");
        } catch (RuntimeException e) {
            System.out.println("[error] " + e);
            e.printStackTrace();
        }
        mc.afterAction();
        return mc.isRunning();
    }

    private static boolean dispatch(String[] a, String rest) {
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n && mc.isRunning(); i++) mc.runTick();
            }
            case "render" -> render(rest);
            case "screen" -> printScreen();
            case "press" -> press(rest);
            case "click" -> mc.click(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "key" -> mc.keyPress(Integer.parseInt(a[1]));
            case "chat" -> connection().m_246175_(rest);
            case "spawn" -> spawn(a);
            case "tp" -> teleport(a);
            case "give" -> give(a);
            case "gamemode" -> gameMode(a[1]);
            case "time" -> setTime(a[1]);
            case "sleep" -> sleep();
            case "attack" -> attack();
            case "block" -> block(a);
            case "tabs" -> tabs();
            case "status" -> status();
            case "leave" -> {
                connection();
                mc.leaveWorld();
            }
            case "quit" -> mc.m_91395_();
            default -> {
                return false;
            }
        }
        return true;
    }

    private static final class NotInWorld extends RuntimeException {}

    private static ClientPacketListener connection() {
        ClientPacketListener c = mc.m_91403_();
        if (c == null || mc.f_91074_ == null) throw new NotInWorld();
        return c;
    }

    private static ServerPlayer serverPlayer() { return connection().serverPlayer(); }

    private static void render(String file) {
        if (file.isEmpty()) throw new ArrayIndexOutOfBoundsException();
        BufferedImage frame = mc.renderFrame();
        File out = new File(file).getAbsoluteFile();
        try {
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            ImageIO.write(frame, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("[render] " + file);
    }

    private static void printScreen() {
        Screen s = mc.f_91080_;
        if (s == null) {
            System.out.println("[screen] none");
            return;
        }
        System.out.println("[screen] " + Screen.nameOf(s));
        for (GuiEventListener child : s.m_6702_()) {
            if (child instanceof Button b) {
                System.out.printf("[button] \"%s\" %d %d %d %d%n", b.m_6035_().getString(), b.m_252754_(), b.m_252907_(), b.m_5711_(), b.m_93694_());
            }
        }
    }

    /** Clicks the middle of the button with that label (exact, then without § codes, then ignoring case). */
    private static void press(String label) {
        Screen s = mc.f_91080_;
        List<Button> buttons = new ArrayList<>();
        if (s != null) for (GuiEventListener c : s.m_6702_()) if (c instanceof Button b) buttons.add(b);
        Button found = null;
        for (int pass = 0; pass < 3 && found == null; pass++) {
            for (Button b : buttons) {
                String text = b.m_6035_().getString();
                String plain = Font.visible(text).replaceAll("\\p{Mn}", "").strip(); // no § codes, no combining marks
                if (pass == 0 ? text.equals(label) : pass == 1 ? plain.equals(label)
                    : plain.toLowerCase(Locale.ROOT).contains(label.toLowerCase(Locale.ROOT))) {
                    found = b;
                    break;
                }
            }
        }
        if (found == null) {
            System.out.println("[press] no button \"" + label + "\"");
            return;
        }
        mc.click(found.m_252754_() + found.m_5711_() / 2, found.m_252907_() + found.m_93694_() / 2);
    }

    private static ResourceLocation id(String name) {
        return new ResourceLocation(name.contains(":") ? name : "minecraft:" + name);
    }

    private static void spawn(String[] a) {
        ServerPlayer sp = serverPlayer();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(a[1]));
        if (type == null) {
            System.out.println("[spawn] unknown entity type " + a[1]);
            return;
        }
        ServerLevel level = sp.m_284548_();
        double x, y, z;
        if (a.length >= 5) {
            x = Double.parseDouble(a[2]);
            y = Double.parseDouble(a[3]);
            z = Double.parseDouble(a[4]);
        } else {
            // Without coordinates the entity goes 5 blocks in front of the player, on top of the
            // motion-blocking height there, whereas the game's /summon defaults to the sender's
            // own position; with yaw 0, sin is 0 and cos is 1, so x stays the same and z grows by
            // 5.
            double yaw = Math.toRadians(sp.m_146908_());
            x = sp.m_20185_() - Math.sin(yaw) * 5;
            z = sp.m_20189_() + Math.cos(yaw) * 5;
            y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        }
        Entity e = type.m_20615_(level);
        if (e == null) {
            System.out.println("[spawn] cannot create " + a[1]);
            return;
        }
        e.m_7678_(x, y, z, 0, 0);
        if (!level.m_7967_(e)) System.out.println("[spawn] " + id(a[1]) + " was not added");
    }

    private static void teleport(String[] a) {
        ServerPlayer sp = serverPlayer();
        double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]), z = Double.parseDouble(a[3]);
        float yaw = a.length > 5 ? Float.parseFloat(a[4]) : sp.m_146908_();
        float pitch = a.length > 5 ? Float.parseFloat(a[5]) : sp.m_146909_();
        sp.m_8999_(sp.m_284548_(), x, y, z, yaw, pitch);
        mc.syncFromServer();
        System.out.printf(Locale.ROOT, "[tp] %.2f %.2f %.2f %.1f %.1f%n", x, y, z, yaw, pitch);
    }

    private static void give(String[] a) {
        ServerPlayer sp = serverPlayer();
        Item item = ForgeRegistries.ITEMS.getValue(id(a[1]));
        if (item == null || item == Items.AIR) {
            System.out.println("[give] unknown item " + a[1]);
            return;
        }
        ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
        String what = stack.toString();
        boolean added = sp.m_150109_().m_36054_(stack);
        mc.syncFromServer();
        System.out.println(added ? "[give] " + what : "[give] no room for " + what);
    }

    private static void gameMode(String name) {
        GameType mode = GameType.byName(name.toLowerCase(Locale.ROOT));
        if (mode == null) {
            System.out.println("[gamemode] unknown mode " + name);
            return;
        }
        serverPlayer().m_143403_(mode);
        mc.syncFromServer();
        System.out.println("[gamemode] " + mode.getName());
    }

    private static void setTime(String t) {
        serverPlayer();
        long time = switch (t) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> Long.parseLong(t);
        };
        for (ServerLevel level : mc.m_91092_().getAllLevels()) level.m_8615_(time);
        mc.syncFromServer();
        System.out.println("[time] " + time);
    }

    /** Sleeps until the next morning (day time to the next multiple of 24000), then wakes normally. */
    private static void sleep() {
        ServerPlayer sp = serverPlayer();
        MinecraftServer server = mc.m_91092_();
        long next = (server.overworld().m_46468_() / 24000 + 1) * 24000;
        for (ServerLevel level : server.getAllLevels()) level.m_8615_(next);
        mc.syncFromServer();
        System.out.println("[sleep] woke up at day time " + next);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(sp, false));
    }

    /** Hits the nearest mob within 16 blocks with a bare hand (1 damage). */
    private static void attack() {
        ServerPlayer sp = serverPlayer();
        Mob target = null;
        double best = 16 * 16;
        for (Entity e : sp.m_284548_().getAllEntities()) {
            double d = dist2(e, sp);
            if (e instanceof Mob m && !e.isRemoved() && d <= best) {
                best = d;
                target = m;
            }
        }
        if (target == null) {
            System.out.println("[attack] no mob within 16 blocks");
            return;
        }
        target.hurtBy(sp, 1.0F);
        System.out.printf(Locale.ROOT, "[attack] %s health %.1f%n", typeId(target), target.m_21223_());
        mc.syncFromServer();
    }

    private static double dist2(Entity e, Entity o) {
        double dx = e.m_20185_() - o.m_20185_(), dy = e.m_20186_() - o.m_20186_(), dz = e.m_20189_() - o.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    private static ResourceLocation typeId(Entity e) { return ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()); }

    private static void block(String[] a) {
        int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]), z = Integer.parseInt(a[3]);
        System.out.println("[block] " + x + " " + y + " " + z + " " + serverPlayer().m_284548_().m_8055_(new BlockPos(x, y, z)));
    }

    private static void tabs() {
        for (Map.Entry<ResourceLocation, CreativeModeTab> e : ModLoader.CREATIVE_TABS.entrySet()) {
            StringJoiner items = new StringJoiner(", ");
            for (ItemStack stack : e.getValue().getDisplayItems()) items.add(stack.toString());
            System.out.println("[tab] " + e.getKey() + " \"" + e.getValue().getDisplayName().getString() + "\": " + items);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void status() {
        LocalPlayer p = mc.f_91074_;
        if (p == null) {
            System.out.println("[status] not in a world; screen " + (mc.f_91080_ == null ? "none" : Screen.nameOf(mc.f_91080_)));
            return;
        }
        ServerPlayer sp = serverPlayer();
        StringJoiner keys = new StringJoiner(", ");
        for (KeyMapping k : mc.f_91066_.keyMappings()) if (k.isDown()) keys.add(k.getName());
        System.out.printf(Locale.ROOT, "[status] player %s in %s, game mode %s, day time %d (game time %d)%n", p.m_36316_().getName(),
            mc.f_91073_.m_46472_().location(), p.gameMode().getName(), mc.f_91073_.m_46468_(), mc.f_91073_.m_46467_());
        System.out.println("[status] keys held: " + (keys.length() == 0 ? "none" : keys));
        System.out.printf(Locale.ROOT, "[status] health %.1f/%.1f, food %d%n", p.m_21223_(), p.m_21233_(), p.m_36324_().m_38702_());
        System.out.printf(Locale.ROOT, "[status] position %.2f %.2f %.2f, yaw %.1f, pitch %.1f%n", p.m_20185_(), p.m_20186_(), p.m_20189_(),
            p.m_146908_(), p.m_146909_());
        StringJoiner inv = new StringJoiner(", ");
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (!s.m_41619_()) inv.add(i + ": " + s);
        }
        System.out.println("[status] inventory: " + (inv.length() == 0 ? "empty" : inv));
        System.out.println("[status] screen: " + (mc.f_91080_ == null ? "none" : Screen.nameOf(mc.f_91080_)));
        for (Entity e : sp.m_284548_().getAllEntities()) {
            if (e == sp || e.isRemoved() || dist2(e, sp) > 64 * 64) continue;
            String more = "";
            EntityRendererProvider provider = ModLoader.ENTITY_RENDERERS.get(e.m_6095_());
            if (provider != null) more = ", texture " + provider.create(new EntityRendererProvider.Context()).m_5478_(e);
            if (e instanceof Mob m && m.getTarget() != null) more += ", target " + m.getTarget().m_7755_().getString();
            System.out.printf(Locale.ROOT, "[status] entity %s at %.2f %.2f %.2f, yaw %.1f, pitch %.1f%s%n", typeId(e), e.m_20185_(), e.m_20186_(),
                e.m_20189_(), e.m_146908_(), e.m_146909_(), more);
        }
    }
}
