// Stand-in for the game's Minecraft (the game is not available here): only what the mod calls.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The client: screens, the local player and its world, the HUD frame, sounds, and the integrated server. */
public class Minecraft {
    private static volatile Minecraft instance;

    public final Font f_91062_ = new Font();        // font
    public final Gui f_91065_ = new ForgeGui();     // gui
    public final Options f_91066_ = new Options();  // options
    public ClientLevel f_91073_;                    // level
    public LocalPlayer f_91074_;                    // player
    public Screen f_91080_;                         // screen

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path gameDir = Paths.get("").toAbsolutePath();
    private IntegratedServer server;
    private ClientPacketListener connection;
    private volatile boolean running = true;
    private boolean leavePending, useWasDown;
    private int mouseX, mouseY;

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; } // getInstance

    public IntegratedServer m_91092_() { return server; }   // getSingleplayerServer

    public SoundManager m_91106_() { return soundManager; }  // getSoundManager

    public Window m_91268_() { return window; }              // getWindow

    public ClientPacketListener m_91403_() { return connection; } // getConnection

    public Path gameDir() { return gameDir; }

    public Path savesDir() { return gameDir.resolve("saves"); }

    public boolean isRunning() { return running; }

    /** Queues work for the start of the next client tick (any thread). */
    public void execute(Runnable task) { tasks.add(task); }

    public void m_91395_() { // stop
        if (!running) return;
        running = false;
        if (server != null) server.stopServer();
        server = null;
        soundManager.stopAll();
    }

    /** setScreen: null with no level opens the title screen; ScreenEvent.Opening may cancel or replace. */
    public void m_91152_(Screen screen) {
        // Unlike the game, a null screen while in a world never becomes the death screen, and the
        // screen being replaced is not told that it closed.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        f_91080_ = screen;
        if (screen != null) {
            System.out.println("[screen] " + Screen.nameOf(screen));
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    // ---- worlds ----

    /** Starts the integrated server on saves/<name>, logs "Dev" in on both sides and closes the screen. */
    public void playWorld(String name) {
        if (server != null) leaveWorld();
        Path dir = savesDir().resolve(name);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = new IntegratedServer(dir);
        server.start();
        connection = new ClientPacketListener(this, server);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        ServerPlayer sp = server.placeNewPlayer(profile, connection::handle, f_91065_.m_93076_()::m_93785_);
        connection.setServerPlayer(sp);
        if (leavePending) { // refused at login (e.g. banned)
            leaveWorld();
            return;
        }
        f_91073_ = new ClientLevel(sp.m_9236_().m_46472_());
        f_91074_ = new LocalPlayer(this, f_91073_, connection, profile);
        f_91074_.m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
        syncFromServer();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(connection.clientCommands()));
        m_91152_(null);
    }

    /** Stops the integrated server and goes back to the title screen. */
    public void leaveWorld() {
        leavePending = false;
        IntegratedServer s = server;
        server = null;
        if (s != null) s.stopServer();
        connection = null;
        f_91073_ = null;
        f_91074_ = null;
        f_91080_ = null;
        m_91152_(null);
    }

    /** The server dropped us: leave once the current action (or server tick) is over. */
    public void disconnected() { leavePending = true; }

    public void afterAction() {
        if (leavePending) leaveWorld();
    }

    // ---- ticks ----

    /** One game tick: the integrated server, then the client. */
    public void runTick() {
        if (server != null) server.tickServer();
        afterAction();
        tick();
    }

    /** One client tick: queued work, player sync and PlayerTickEvent, the open screen, sounds. */
    public void tick() {
        if (!running) return;
        afterAction();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        LocalPlayer p = f_91074_;
        if (p != null && connection != null) {
            syncFromServer();
            p.setOldPosAndRot();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            movePlayer(p);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            if (f_91074_ == p && connection != null) {
                ServerPlayer sp = connection.serverPlayer();
                sp.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_());
            }
        }
        if (f_91080_ != null) f_91080_.m_86600_();
        soundManager.tick();
    }

    /** Server -> client: teleports and dimension changes, game mode, health, food, inventory, times. */
    public void syncFromServer() {
        LocalPlayer p = f_91074_;
        if (p == null || connection == null || server == null) return;
        ServerPlayer sp = connection.serverPlayer();
        boolean moved = sp.consumeTeleported();
        ResourceKey<Level> dim = sp.m_9236_().m_46472_();
        if (!dim.location().equals(f_91073_.m_46472_().location())) {
            f_91073_ = new ClientLevel(dim);
            p.setLevel(f_91073_);
            moved = true;
        }
        if (moved) p.m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
        p.setGameMode(sp.getGameMode());
        p.m_21153_(sp.m_21223_());
        p.m_36324_().m_38705_(sp.m_36324_().m_38702_());
        p.m_150109_().replaceWith(sp.m_150109_());
        ServerLevel overworld = server.overworld();
        f_91073_.setGameTime(overworld.m_46467_());
        f_91073_.setDayTime(overworld.m_46468_());
    }

    /** The client moves its own player: 0.2 blocks a tick per held movement key; use places a held lava bucket. */
    private void movePlayer(LocalPlayer p) {
        Options o = f_91066_;
        int forward = (o.f_92085_.isDown() ? 1 : 0) - (o.f_92087_.isDown() ? 1 : 0);
        int left = (o.f_92086_.isDown() ? 1 : 0) - (o.f_92088_.isDown() ? 1 : 0);
        if (forward != 0 || left != 0) {
            double yaw = Math.toRadians(p.m_146908_());
            double dx = (-Math.sin(yaw) * forward + Math.cos(yaw) * left) * 0.2;
            double dz = (Math.cos(yaw) * forward + Math.sin(yaw) * left) * 0.2;
            // The player jumps straight to the new position with no collision, gravity or
            // acceleration, unlike the game's movement physics.
            p.m_20219_(new Vec3(p.m_20185_() + dx, p.m_20186_(), p.m_20189_() + dz));
        }
        boolean use = o.f_92095_.isDown();
        if (use && !useWasDown) useHeldItem(p);
        useWasDown = use;
    }

    /** Right click with a lava bucket: lava goes into the air block before the first solid one looked at (reach 5). */
    private void useHeldItem(LocalPlayer p) {
        ServerPlayer sp = connection.serverPlayer();
        Inventory inv = sp.m_150109_();
        if (inv.m_8020_(inv.f_35977_).m_41720_() != Items.f_42448_) return;
        ServerLevel level = sp.m_284548_();
        Vec3 look = p.m_20252_(1.0F);
        BlockPos last = null;
        for (double d = 0; d <= 5; d += 0.05) {
            BlockPos pos = new BlockPos((int) Math.floor(p.m_20185_() + look.x * d), (int) Math.floor(p.m_20188_() + look.y * d),
                (int) Math.floor(p.m_20189_() + look.z * d));
            if (!level.m_8055_(pos).m_60795_()) {
                if (last != null) {
                    // The bucket stays full after the lava is placed, whereas the game swaps it
                    // for an empty bucket in survival mode.
                    level.m_7731_(last, Blocks.LAVA.m_49966_(), 2);
                    System.out.println("[block] placed minecraft:lava at " + last.m_123341_() + " " + last.m_123342_() + " " + last.m_123343_());
                }
                return;
            }
            last = pos;
        }
    }

    // ---- input ----

    public void setMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    public void click(int x, int y) {
        setMouse(x, y);
        if (f_91080_ != null) f_91080_.m_6375_(x, y, 0);
    }

    /** A key press: to the open screen; in a world with no screen, Escape pauses and F1 toggles the HUD. */
    public void keyPress(int key) {
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else if (f_91073_ != null && key == 256) m_91152_(new PauseScreen());
        else if (key == 290) f_91066_.f_92062_ = !f_91066_.f_92062_;
    }

    // ---- frame ----

    /** One frame at GUI size: in a world the camera, HUD overlays and RenderGuiEvent; then the open screen. */
    public BufferedImage renderFrame() {
        int w = window.m_85445_(), h = window.m_85446_();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        // The game passes the fraction of the current tick that has elapsed, a value from 0 to 1;
        // this stub always passes 1.
        float partialTick = 1.0F;
        g.m_280509_(0, 0, w, h, 0xFF000000);
        if (f_91073_ != null && f_91074_ != null) {
            ViewportEvent.ComputeCameraAngles cam = new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0);
            MinecraftForge.EVENT_BUS.post(cam);
            System.out.printf(Locale.ROOT, "[camera] %.1f %.1f %.1f%n", cam.getYaw(), cam.getPitch(), cam.getRoll());
            int horizon = Math.round(h / 2f + cam.getPitch() * h / 90f);
            g.m_280509_(0, 0, w, h, f_91073_.m_46461_() ? 0xFF78A7FF : 0xFF0B0E24);
            g.m_280509_(0, Math.max(horizon, 0), w, h, 0xFF4F7A2C);
            for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g, overlay))) continue;
                if (overlay.overlay() != null) overlay.overlay().render((ForgeGui) f_91065_, g, partialTick, w, h);
                else if (!f_91066_.f_92062_) drawVanillaOverlay(g, overlay.id(), w, h);
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, overlay));
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(g, mouseX, mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, g, mouseX, mouseY, partialTick));
        }
        return image;
    }

    private void drawVanillaOverlay(GuiGraphics g, ResourceLocation id, int w, int h) {
        LocalPlayer p = f_91074_;
        int left = w / 2 - 91;
        if (id.equals(VanillaGuiOverlay.VIGNETTE.id())) {
            g.m_280024_(0, 0, w, 40, 0x60000000, 0);
            g.m_280024_(0, h - 40, w, h, 0, 0x60000000);
        } else if (id.equals(VanillaGuiOverlay.HOTBAR.id())) {
            g.m_280509_(left, h - 22, left + 182, h, 0x90000000);
            Inventory inv = p.m_150109_();
            for (int i = 0; i < 9; i++) {
                int x = left + 1 + i * 20;
                if (i == inv.f_35977_) g.m_280509_(x - 1, h - 23, x + 21, h, 0xFFFFFFFF);
                g.m_280509_(x, h - 21, x + 20, h - 1, 0xFF303030);
                ItemStack stack = inv.m_8020_(i);
                if (stack.m_41619_()) continue;
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                // Each item is drawn as a square coloured from the hash of its registry name, or
                // grey when it has none, where the game draws the item's icon.
                g.m_280509_(x + 4, h - 17, x + 16, h - 5, 0xFF000000 | (itemId == null ? 0x808080 : itemId.hashCode() & 0xFFFFFF));
                if (stack.m_41613_() > 1) g.m_280488_(f_91062_, String.valueOf(stack.m_41613_()), x + 19 - f_91062_.m_92895_(String.valueOf(stack.m_41613_())), h - 10, 0xFFFFFFFF);
            }
        } else if (id.equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
            // Each mark is one point of health, up to 22 marks, where the game draws one heart for
            // every two points.
            int max = (int) Math.ceil(p.m_21233_()), hp = (int) Math.ceil(p.m_21223_());
            for (int i = 0; i < Math.min(max, 22); i++) {
                g.m_280509_(left + i * 4, h - 30, left + i * 4 + 3, h - 27, i < hp ? 0xFFD01818 : 0xFF401010);
            }
        } else if (id.equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
            int food = p.m_36324_().m_38702_();
            // Each of the 20 marks is one food point, where the game draws one drumstick for every
            // two points.
            for (int i = 0; i < 20; i++) {
                int x = left + 182 - (i + 1) * 4;
                g.m_280509_(x, h - 30, x + 3, h - 27, i < food ? 0xFFB06A20 : 0xFF3A2410);
            }
        } else if (id.equals(VanillaGuiOverlay.CHAT_PANEL.id())) {
            drawChat(g, h);
        }
    }

    private void drawChat(GuiGraphics g, int h) {
        List<String> lines = f_91065_.m_93076_().getLines();
        // The newest eight lines are always shown whatever their age, where the game fades out
        // unfocused chat messages after a short time.
        int n = Math.min(lines.size(), 8);
        for (int i = 0; i < n; i++) {
            int y = h - 40 - (i + 1) * 9;
            g.m_280509_(2, y, 322, y + 9, 0x80000000);
            g.m_280056_(f_91062_, lines.get(lines.size() - 1 - i), 4, y + 1, 0xFFFFFFFF, true);
        }
    }
}
