// Stand-in for the game's MinecraftServer (the game is not available here): only what the mod calls.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

/**
 * The server of a world: its levels, players, commands and tasks. It runs on the game's one
 * thread (tickServer); execute() takes tasks from any thread for the next tick.
 */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private StructureTemplateManager structureManager;
    private volatile boolean running;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    /** Opens the world: its folder, levels (overworld and the data packs' dimensions), commands; then ServerStartingEvent. */
    public void start() {
        try { Files.createDirectories(worldDir); } catch (IOException e) { throw new UncheckedIOException(e); }
        // Only the overworld is built in here, while the game's server also opens the nether and
        // the end.
        levels.put(Level.OVERWORLD.location(), new ServerLevel(this, Level.OVERWORLD, 63));
        loadDimensions();
        commands = new CommandDispatcher<>();
        registerGameCommands(commands);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        running = true;
        System.out.println("[server] Starting world " + worldDir.getFileName() + " (" + levels.size() + " levels)");
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    private static void registerGameCommands(CommandDispatcher<CommandSourceStack> d) {
        // Of the game's own commands only /gamemode is registered, and it changes only the running
        // player's mode, with no target argument.
        LiteralArgumentBuilder<CommandSourceStack> gm = Commands.m_82127_("gamemode").requires(s -> s.m_6761_(2));
        for (GameType t : GameType.values())
            gm.then(Commands.m_82127_(t.getName()).executes(ctx -> {
                ServerPlayer p = ctx.getSource().m_81375_();
                if (!p.m_143403_(t)) return 0;
                String name = Character.toUpperCase(t.getName().charAt(0)) + t.getName().substring(1);
                ctx.getSource().m_288197_(() -> Component.m_237113_("Set own game mode to " + name + " Mode"), true);
                return 1;
            }));
        d.register(gm);
    }

    /** One level per data/<ns>/dimension/<name>.json on the class path. */
    private void loadDimensions() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = MinecraftServer.class.getClassLoader();
            Set<String> files = new TreeSet<>();
            for (URL url : Collections.list(cl.getResources("data"))) {
                if ("file".equals(url.getProtocol())) {
                    Path data = Paths.get(url.toURI());
                    try (Stream<Path> s = Files.walk(data, 3)) {
                        s.map(p -> data.relativize(p).toString().replace('\\', '/'))
                         .filter(p -> p.matches("[^/]+/dimension/[^/]+\\.json")).forEach(p -> files.add("data/" + p));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName())
                        .filter(n -> n.matches("data/[^/]+/dimension/[^/]+\\.json")).forEach(files::add);
                }
            }
            for (String f : files) {
                String[] parts = f.split("/");
                ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                if (levels.containsKey(id)) continue;
                JsonObject json;
                try (Reader r = new InputStreamReader(cl.getResourceAsStream(f), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                levels.put(id, makeLevel(id, json));
            }
        } catch (Exception e) {
            throw new RuntimeException("reading the dimensions failed", e);
        }
    }

    /** A level from a dimension file: "ground_y", or a flat generator's layers and biome. */
    private ServerLevel makeLevel(ResourceLocation id, JsonObject json) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
        ServerLevel level = new ServerLevel(this, key, json.has("ground_y") ? json.get("ground_y").getAsInt() : 63);
        JsonElement settings = json.has("generator") ? json.getAsJsonObject("generator").get("settings") : null;
        if (!json.has("ground_y") && settings != null && settings.isJsonObject() && settings.getAsJsonObject().has("layers")) {
            List<BlockState> layers = new ArrayList<>();
            for (JsonElement e : settings.getAsJsonObject().getAsJsonArray("layers")) {
                JsonObject layer = e.getAsJsonObject();
                BlockState s = Blocks.byName(new ResourceLocation(layer.get("block").getAsString())).m_49966_();
                for (int i = 0; i < layer.get("height").getAsInt(); i++) layers.add(s);
            }
            level.setLayers(layers);
        }
        if (settings != null && settings.isJsonObject() && settings.getAsJsonObject().has("biome"))
            level.setBiome(ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(settings.getAsJsonObject().get("biome").getAsString())));
        return level;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD.location()); }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key.location()); } // getLevel

    public PlayerList m_6846_() { return playerList; } // getPlayerList

    public Path m_129843_(LevelResource r) { return worldDir.resolve(r.getId()).normalize(); } // getWorldPath

    public StructureTemplateManager getStructureManager() {
        if (structureManager == null) structureManager = new StructureTemplateManager();
        return structureManager;
    }

    /** Runs the task on the server thread at the next tick; callable from any thread. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Logs a player in at the overworld spawn; its packets go to client, its chat lines to chat. */
    public ServerPlayer placeNewPlayer(GameProfile profile, Consumer<Packet<?>> client, Consumer<Component> chat) {
        ServerLevel level = overworld();
        ServerPlayer p = new ServerPlayer(this, level, profile);
        // Players always spawn on top of the column at 0, 0 here, whereas the game uses the
        // level's spawn point and spawn radius.
        p.m_7678_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0F, 0F);
        p.f_8906_ = new ServerGamePacketListenerImpl(this, p, client, chat);
        playerList.add(p);
        level.m_7967_(p);
        playerList.m_240416_(Component.m_237113_(profile.getName() + " joined the game").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** Takes the player out of the player list and its level (PlayerLoggedOutEvent). */
    public void logOut(ServerPlayer p) {
        if (!playerList.getPlayers().contains(p)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        playerList.remove(p);
        if (p.m_9236_() != null) p.m_9236_().removeEntity(p);
        playerList.m_240416_(Component.m_237113_(p.m_36316_().getName() + " left the game").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
    }

    /** One server tick: queued tasks, player ticks (START, tick, END), entity ticks, then time. */
    public void tickServer() {
        // No ServerTickEvent or LevelTickEvent is posted around this tick, while Forge posts both;
        // only the player ticks below get events.
        for (Runnable r; (r = tasks.poll()) != null; ) {
            try { r.run(); } catch (RuntimeException e) { e.printStackTrace(System.out); }
        }
        for (ServerPlayer p : playerList.getPlayers()) {
            if (!playerList.getPlayers().contains(p)) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        for (ServerLevel l : levels.values()) l.tickEntities();
        for (ServerLevel l : levels.values()) {
            l.setGameTime(l.m_46467_() + 1);
            // Day time always advances here, whereas the game leaves it unchanged while the
            // doDaylightCycle rule is off.
            l.setDayTime(l.m_46468_() + 1);
        }
    }

    /** A command typed by the player (without the slash): parsed, CommandEvent, then run unless cancelled. */
    public int performCommand(ServerPlayer player, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        CommandSourceStack source = player.createCommandSourceStack();
        ParseResults<CommandSourceStack> parse = commands.parse(command, source);
        // Changes that a listener makes to the event's parse results or exception are ignored
        // here, whereas Forge runs the parse results left in the event.
        if (MinecraftForge.EVENT_BUS.post(new CommandEvent(parse))) return 0;
        try {
            return commands.execute(parse);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }

    /** Chat typed by the player: ServerChatEvent, then broadcast as "<Name> text" unless cancelled. */
    public void handleChat(ServerPlayer player, String text) {
        ServerChatEvent event = new ServerChatEvent(player, text, Component.m_237113_(text));
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        playerList.m_240416_(Component.m_237113_("<" + player.m_36316_().getName() + "> ").m_7220_(event.getMessage()), false);
    }

    /** Stops the server: every player is logged out. */
    public void stopServer() {
        // No player or level data is saved, and neither ServerStoppingEvent nor ServerStoppedEvent
        // is posted, unlike the game under Forge.
        if (!running) return;
        running = false;
        for (ServerPlayer p : playerList.getPlayers()) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
            playerList.remove(p);
            if (p.m_9236_() != null) p.m_9236_().removeEntity(p);
        }
        System.out.println("[server] Stopping server");
    }
}
