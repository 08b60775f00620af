/*
 * Runs a scripted presence named Shadow on the server and draws its glitch screens on the client.
 * When a player logs in, files in the world directory decide three things: whether that player is
 * banned, whether the one-time warning screen is sent, and whether Shadow is listed at once or
 * only after a one-minute delay with a chat announcement. Players marked active then receive timed
 * chat lines, a shared mob-staring event, forced nightfall and rare glitch screens, all driven by
 * per-tick checks. Their chat feeds a spam counter that escalates to a screen, lightning and a
 * ban-file entry, or else schedules a keyword-matched reply. Every delayed task runs on one
 * scheduler thread and hands its work back to the server thread through execute. The three network
 * messages below carry the server's requests to the client-only screen classes and the UI lock.
 */
package com.example.examplemod;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ShadowChat {

    // --- REGISTER CUSTOM SOUND EVENT ---
    public static final DeferredRegister<SoundEvent> SOUNDS =
    DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "examplemod");

    // Registering the player breathing sound
    public static final RegistryObject<SoundEvent> PLAYER_BREATHE = 
    SOUNDS.register("player_breathe", () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "player_breathe")));

    /**
     * Used for every server-side roll: event chances, reply delays, interval lengths and picks
     * from the line arrays. The client screens each keep their own Random.
     */
    private final Random random = new Random();
    /**
     * One background thread runs every delayed task (Shadow's join, the nightmare return and chat
     * replies), so the tasks run one after another in the order they come due.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * UUIDs of players who have Shadow in their tab list; only they get the tick events and chat
     * replies. A player is added on join or after the join delay, and removed on logout.
     */
    private final Set<UUID> activePlayers = new HashSet<>();
    /**
     * A fixed profile id, so each tab packet sent describes the same entry.
     */
    private final UUID shadowUUID = UUID.fromString("d5dfd936-0818-4a7e-a829-3e31ed682b99");

    /**
     * Ticks left in the stare event, shared by all players. Above 0 it drives the mob turning in
     * onPlayerTick and the hurt and knockback handlers. The value 999999 set by !test2 is never
     * counted down, so it lasts until toggled off or reset by onServerStart.
     */
    private int staringEventTicksLeft = 0;
    /**
     * Blocks added to every side of the player's bounding box when gathering mobs to turn.
     */
    private static final double STARE_RANGE = 200.0;
    /**
     * Counted in player ticks, so at 20 ticks a second 600 gives the noted 30 seconds.
     */
    private static final int STARE_DURATION_TICKS = 600; // ~30 seconds

    // --- RANDOM EVENT TRACKING ---
    private final Map<UUID, Long> nextRandomMessageTime = new HashMap<>(); 
    /**
     * Wall-clock millis of the next stare. 0 means unset, and the next tick of any active player
     * sets it to 10 to 15 minutes ahead.
     */
    private long nextRandomStareTime = 0;
    /**
     * Uses the same scheme as the stare timer, here for forcing night.
     */
    private long nextRandomNightTime = 0;
    /**
     * Game day of the last nightmare. Starting at -3 lets day 0 pass the three-day check, since 0
     * - (-3) = 3 is not below 3.
     */
    private long lastNightmareDay = -3; // Track nightmare cooldown

    /**
     * Key of the level the nightmare sends players to. If the server has no level under this key,
     * onPlayerWakeUp returns before teleporting and before starting the cooldown.
     */
    public static final ResourceKey<Level> SHADOW_DIM_KEY = 
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("examplemod", "shadow_dimension"));

    // --- ANTI-SPAM DATA CLASS ---
    private static class SpamData {
        /**
         * Starts at 0, so a player's first message is always more than 2000 ms after it and lowers
         * the streak instead of raising it.
         */
        long lastMessageTime = 0;
        /**
         * Set when a reply is scheduled, not when one is sent. A message that ends with no reply
         * text still starts the 5-second wait.
         */
        long lastResponseTime = 0; // Cooldown for Shadow's responses
        /**
         * Raised by each message within 2000 ms of the previous one, otherwise lowered by one but
         * never below 0. Reaching 3 triggers the next punishment step.
         */
        int spamStreak = 0; 
        /**
         * Runs from 0 to 3 and is only ever raised; at 1 or more Shadow stops replying. It goes
         * back to 0 only when logout removes the player's SpamData.
         */
        int violationLevel = 0; 
    }
    /**
     * Per-player spam state, created on the first counted message and removed on logout.
     */
    private final Map<UUID, SpamData> playerSpamMap = new HashMap<>();

    /**
     * Goes through the player's connection in two places: when a banned player joins, and at the
     * last spam step.
     */
    private final Component BAN_MESSAGE = Component.m_237113_(
        "§4§k101010101010101010101\n\n§4§l01000100 01001111 00100000 01001110 01001111 01010100 00100000 01010010 01000101 01010100 01010101 01010010 01001110\n\n§4§k101010101010101010101"
    );

    // --- NETWORK CHANNEL CONFIGURATION ---
    private static final String PROTOCOL_VERSION = "2"; 
    /**
     * Both accept checks test the other side's version string for exact equality with
     * PROTOCOL_VERSION, so peers with different strings fail the channel's checks.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("examplemod", "shadow_channel"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Static, so the message ids on the shared static channel are registered only by the first
     * ShadowChat built, even if more instances are made later.
     */
    private static boolean initialized = false;

    public ShadowChat() {
        if (!initialized) {
            // Ids 0, 1 and 2 mark each message on the wire. Both sides must register the same
            // class under the same id for encode and decode to match.
            CHANNEL.registerMessage(0, ShadowHackPacket.class, ShadowHackPacket::encode, ShadowHackPacket::decode, ShadowHackPacket::handle);
            CHANNEL.registerMessage(1, WarningScreenPacket.class, WarningScreenPacket::encode, WarningScreenPacket::decode, WarningScreenPacket::handle);
            CHANNEL.registerMessage(2, LockUIPacket.class, LockUIPacket::encode, LockUIPacket::decode, LockUIPacket::handle);
            initialized = true;
        }
    }

    /**
     * Clears the shared timers, the stare counter and the per-player message timers when a server
     * starts. Without this, values left in the instance from an earlier session in the same
     * process would carry over.
     */
    @SubscribeEvent
    public void onServerStart(ServerStartingEvent event) {
        staringEventTicksLeft = 0;
        // Reset random event timers
        nextRandomStareTime = 0;
        nextRandomNightTime = 0;
        lastNightmareDay = -3;
        nextRandomMessageTime.clear();
    }

    /**
     * A banned player gets BAN_MESSAGE and nothing more. Otherwise, the first join in a world also
     * sends the warning screen. Shadow is then listed at once if the world's join marker exists,
     * or after one minute if it does not.
     */
    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The ban file is read on every join, so an entry appended by banPlayerFromWorld applies
        // from that player's next login.
        if (isPlayerBanned(player)) {
            player.f_8906_.m_9942_(BAN_MESSAGE);
            return;
        }

        // The marker is written before the packet is sent, so the warning goes to the first player
        // to join the world and never again, even if that player leaves at once.
        if (!isWorldWarningShown(player.m_20194_())) {
            markWorldWarningAsShown(player.m_20194_());
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new WarningScreenPacket());
        }

        MinecraftServer server = player.m_20194_();
        // The join marker is stored per world, so once any player has seen Shadow join, later
        // joins by anyone skip both the delay and the announcement.
        if (isShadowJoined(server)) {
            sendShadowTabPacket(player);
            activePlayers.add(player.m_20148_());
        } else {
            // Shadow joins exactly 1 minute after world entry
            scheduler.schedule(() -> {
                // Runs on the scheduler thread. The null check covers a player with no server, and
                // execute moves the rest onto the server's own thread.
                if (player.m_20194_() == null) return;
                player.m_20194_().execute(() -> {
                    // Looks the UUID up in the current player list. A player who logged out during
                    // the minute is skipped and is not marked active.
                    if (player.m_20194_().m_6846_().m_11259_(player.m_20148_()) == null) return;

                    // Checked again on the server thread because another player's timer may fire
                    // first in the same minute. Only the first timer writes the marker, broadcasts
                    // the line and plays the sound; later timers just add the tab entry.
                    if (!isShadowJoined(player.m_20194_())) {
                        markShadowJoined(player.m_20194_());

                        // The broadcast uses the language of the player whose timer fired, so
                        // every online player sees that player's variant. tr_tr gives the Turkish
                        // text; anything else, including null, gives English.
                        String clientLanguage = player.getLanguage(); 
                        Component joinMessage;
                        
                        if ("tr_tr".equalsIgnoreCase(clientLanguage)) {
                            joinMessage = Component.m_237113_("§e§k##§r §e§lS§kh§ra§kd§ro§lw§r §e§k##§e oyuna katıldı");
                        } else {
                            joinMessage = Component.m_237113_("§e§k##§r §e§lS§kh§ra§kd§ro§lw§r §e§k##§e joined the game");
                        }
                        
                        // Sent through the server's m_6846_ object rather than to this one player,
                        // so every online player gets the line.
                        player.m_20194_().m_6846_().m_240416_(joinMessage, false);
                        
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.0F, 0.5F);
                    }

                    // Runs whether or not this task made the announcement, so every player whose
                    // timer completes gets the tab entry and becomes active.
                    sendShadowTabPacket(player);
                    activePlayers.add(player.m_20148_());
                });
            }, 1, TimeUnit.MINUTES);
        }
    }

    /**
     * Makes one player's client list a player named Shadow with a fixed skin. A ServerPlayer is
     * built only to feed the info packet and is not added to any level here, so only the receiving
     * client shows the entry. Exceptions are printed and swallowed, so a failed build leaves the
     * player active but without the entry.
     */
    private void sendShadowTabPacket(ServerPlayer player) {
        try {
            GameProfile shadowProfile = new GameProfile(shadowUUID, "Shadow");
            // A pre-encoded textures value and its signature, passed into the profile exactly as
            // written.
            String skinValue = "ewogICJ0aW1lc3RhbXAiIDogMTcxNzc2Mjk2NTA2NywKICAicHJvZmlsZUlkIiA6ICJhNWZlYWViNDdhYjA0ZDZiYTk2ZjMyOGJjMDQ3MDZjMyIsCiAgInByb2ZpbGVOYW1lIiA6ICJYeW5kcmEyIiwKICAic2lnbmF0dXJlUmVxdWlyZWQiIDogdHJ1ZSwKICAidGV4dHVyZXMiIDogewogICAgIlNLSU4iIDogewogICAgICAidXJsIiA6ICJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2FlZTlkNzcxZTg2MDRlYzA4ZDIyZWYyYTM2NTA5ZDczMmM3ZDk1M2ViM2JjNTg4Y2U5MjMzNDhlZDRiZjg4ZDAiLAogICAgICAibWV0YWRhdGEiIDogewogICAgICAgICJtb2RlbCIgOiAic2xpbSIKICAgICAgfQogICAgfQogIH0KfQ==";
            String skinSignature = "AVIRNHbwffwJ3669uPGsaYqaZhPoTdfyPzoexR/jf/CtX3+TU/WD8NpXUwMPLCswyetI5w5Uitzsezyyf/V1RbYYpvZHhO4MN4f4qz5/1Vx+V3Ad77LkAChgqXnE5Cdg7fwZfmuWqc4bkLnNjAjoajlqzCSElr/umP30+NZ9U4kFblkF/1ULxsNV/FHwM+y+HfVE1QUy+2PYhyfCPVTnGjlz91tYVyo4Qc9AtkXYMdKartjwCq0Ubb6Wat7Y5QT5v9P6ZTgMD1TC+B61quDHe9T2mlbQPUDKIMPqmdAiyo+K81BqPPf0GdvUwAvIXcTPzIXG+s2rV0c2RdEO81tYaYU4HzJC5e1iNAoEtQxWNT+worGy/I0v/Qol20RP2ASZ7Fa9rtqsL0/3Qtc6uGDtijA24sLURNo1a+fW1RWx5a9k0FcEgnVFsu+v6kz8O8fM42qoUUz1L4yvQM+WQasiEfQxwPJ11yPVy3WmBIbhvYcNa+N7scdAMTUlxCZjio4VRwVsQRfbX4OjmvavJzyBqklr5AK2htTxf9udNPRYG7p3aQ5pPkf4eFK11yUa5bwM87tx0ZFgiGZ4llvoduU5io5KLm8DBsJMXRDSs56onRFEIm1weX16oSt25ubE4RTJMFOzWV+K5XM30kxF+chdw39CKPSOoaW5e2YNpee15RU=";
            // The property is stored under the key textures, with the signature attached to the
            // value.
            shadowProfile.getProperties().put("textures", new Property("textures", skinValue, skinSignature));

            // An anonymous subclass whose only change is m_8957_, which returns a fixed formatted
            // string in place of the inherited result.
            ServerPlayer shadowPlayer = new ServerPlayer(player.m_20194_(), (ServerLevel) player.m_9236_(), shadowProfile) {
                @Override
                public Component m_8957_() {
                    return Component.m_237113_("§0§kXXXXXXXXXXXX");
                }
            };

            // ADD_PLAYER, UPDATE_LISTED and UPDATE_DISPLAY_NAME are all filled from the same fake
            // player object.
            ClientboundPlayerInfoUpdatePacket packet = new ClientboundPlayerInfoUpdatePacket(
                    EnumSet.of(
                            ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER,
                            ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED,
                            ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME
                    ),
                    List.of(shadowPlayer)
            );
            // Sent on this player's connection only.
            player.f_8906_.m_9829_(packet);
        } catch (Exception e) { e.printStackTrace(); }
    }

    // --- NIGHTMARE / DIMENSION EVENT ---
    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // After a full sleep, if the three-day cooldown has passed and a 30% roll succeeds, the
        // player is moved to (0.5, 80, 0.5) in the shadow level. A scheduled task moves them back
        // to their wake-up block five minutes later.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 1. Check if the player actually finished sleeping
        if (event.wakeImmediately()) return;

        MinecraftServer server = player.m_20194_();
        if (server == null) return;

        ServerLevel currentLevel = player.m_284548_();
        // Day index from the level's m_46468_ value; for example, 50500 / 24000 = 2. Because this
        // is integer division, every tick of a day maps to the same index.
        long currentDay = currentLevel.m_46468_() / 24000L;

        // 2. COOLDOWN CHECK (3 Days)
        if (currentDay - lastNightmareDay < 3) return;

        // 3. CHANCE (30% only)
        if (random.nextFloat() >= 0.3f) return;

        ServerLevel shadowLevel = server.m_129880_(SHADOW_DIM_KEY);
        if (shadowLevel == null) return;

        // Set only after the level lookup succeeds, so a missing level does not start the
        // cooldown. The cooldown is one field for the whole server: after a nightmare on day 10,
        // no player can have another until day 13.
        lastNightmareDay = currentDay;

        // Position and facing are saved before the teleport. The return centres x and z on the
        // saved block, so any fraction of the original position is lost.
        BlockPos originalPos = player.m_20183_();
        ResourceKey<Level> originalDimension = currentLevel.m_46472_();
        float originalYRot = player.m_146908_();
        float originalXRot = player.m_146909_();

        // Fixed location in the Shadow Dimension
        BlockPos spawnPos = new BlockPos(0, 80, 0);
        // Keeps the facing the player had before the teleport.
        player.m_8999_(shadowLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, originalYRot, originalXRot);
        shadowLevel.m_5594_(null, spawnPos, SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.2f, 0.2f);

        // 4. RETURN AFTER 5 MINUTES (300 Seconds)
        scheduler.schedule(() -> {
            if (player.m_20194_() == null) return;
            player.m_20194_().execute(() -> {
                // A player who is offline when the 5 minutes are up is not returned; one who
                // rejoined meanwhile is a new player object, so the one online now is moved.
                ServerPlayer current = player.m_20194_().m_6846_().m_11259_(player.m_20148_());
                if (current == null) return;

                // If the original level cannot be found by then, the player stays where they are
                // and no further attempt is made.
                ServerLevel origLevel = player.m_20194_().m_129880_(originalDimension);
                if (origLevel != null) {
                    current.m_8999_(origLevel, originalPos.m_123341_() + 0.5, originalPos.m_123342_(), originalPos.m_123343_() + 0.5, originalYRot, originalXRot);
                    // Plays the mod's own registered breathing sound at the return point.
                    origLevel.m_5594_(null, originalPos, PLAYER_BREATHE.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
                }
            });
        }, 5, TimeUnit.MINUTES);
    }

    /**
     * The player counts as banned if the file's text contains their UUID string anywhere. A
     * missing file or any read error counts as not banned.
     */
    private boolean isPlayerBanned(ServerPlayer player) {
        try {
            File banFile = new File(player.m_20194_().m_129843_(LevelResource.f_78182_).toFile(), "shadow_ban.txt");
            if (!banFile.exists()) return false;
            return Files.readString(banFile.toPath()).contains(player.m_20148_().toString());
        } catch (Exception e) { return false; }
    }

    /**
     * Appends one UUID and a line separator, creating the file on first use. A failed write is
     * ignored, and the ban is then not stored.
     */
    private void banPlayerFromWorld(ServerPlayer player) {
        try {
            File banFile = new File(player.m_20194_().m_129843_(LevelResource.f_78182_).toFile(), "shadow_ban.txt");
            String banData = player.m_20148_().toString() + System.lineSeparator();
            Files.writeString(banFile.toPath(), banData, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) {}
    }

    /**
     * Only the file's existence matters; its content is never read. A null server or any error
     * reads as not shown.
     */
    private boolean isWorldWarningShown(MinecraftServer server) {
        if (server == null) return false;
        try {
            File warningFile = new File(server.m_129843_(LevelResource.f_78182_).toFile(), "shadow_warning_shown.txt");
            return warningFile.exists();
        } catch (Exception e) { return false; }
    }

    /**
     * Writes only when the file is missing. If the write fails, the warning can be sent again on a
     * later join.
     */
    private void markWorldWarningAsShown(MinecraftServer server) {
        if (server == null) return;
        try {
            File warningFile = new File(server.m_129843_(LevelResource.f_78182_).toFile(), "shadow_warning_shown.txt");
            if (!warningFile.exists()) {
                Files.writeString(warningFile.toPath(), "true", StandardOpenOption.CREATE);
            }
        } catch (Exception e) {}
    }

    /**
     * Reads the same way as the warning marker: existence only, and null or errors read as not
     * joined.
     */
    private boolean isShadowJoined(MinecraftServer server) {
        if (server == null) return false;
        try {
            File joinedFile = new File(server.m_129843_(LevelResource.f_78182_).toFile(), "shadow_joined.txt");
            return joinedFile.exists();
        } catch (Exception e) { return false; }
    }

    /**
     * Once written, this file makes every later join list Shadow at once without an announcement.
     */
    private void markShadowJoined(MinecraftServer server) {
        if (server == null) return;
        try {
            File joinedFile = new File(server.m_129843_(LevelResource.f_78182_).toFile(), "shadow_joined.txt");
            if (!joinedFile.exists()) {
                Files.writeString(joinedFile.toPath(), "true", StandardOpenOption.CREATE);
            }
        } catch (Exception e) {}
    }

    /**
     * Drops all per-player state on logout. A returning player starts with a fresh spam record and
     * message timer, and becomes active again only through onPlayerJoin.
     */
    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        activePlayers.remove(uuid);
        playerSpamMap.remove(uuid); 
        nextRandomMessageTime.remove(uuid);
    }

    /**
     * Returns 10 to 15 whole minutes as millis. nextInt(6) gives 0 to 5, so a draw of 3 gives 13 ×
     * 60 × 1000 = 780000.
     */
    private long randomIntervalMillis() {
        // 10 - 15 minutes in milliseconds
        int minutes = 10 + random.nextInt(6); // 10..15
        // The long factors keep the product in long arithmetic.
        return minutes * 60L * 1000L;
    }

    /**
     * Runs once per server player per tick, in the end phase. The random events need the player to
     * be active, but the stare section after them runs for any server player while the shared
     * counter is above 0.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        // Only run random events if player is active (Shadow has introduced themselves)
        if (activePlayers.contains(player.m_20148_())) {
            // Wall-clock millis, so the intervals below count real time, not game ticks.
            long now = System.currentTimeMillis();

            // --- EXTREMELY RARE GLITCH EVENT ---
            if (random.nextFloat() < 1.0f / 20000f) {
                // The roll is made every tick, so at 20 ticks a second a chance of 1/20000
                // averages one glitch screen per 1000 seconds for each active player.
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ShadowHackPacket(0));
            }

            // --- RANDOM MESSAGE EVENT (interval 10-15 min) ---
            Long nextMsgTime = nextRandomMessageTime.get(player.m_20148_());
            // A player's first active tick only schedules the first message; nothing is sent on
            // that tick.
            if (nextMsgTime == null) {
                nextMsgTime = now + randomIntervalMillis();
                nextRandomMessageTime.put(player.m_20148_(), nextMsgTime);
            }
            if (now >= nextMsgTime) {
                String name = player.m_7755_().getString();
                String line = randomOf(getSelfTriggeredLines(name));
                Component msg = buildCorruptedSenderMessage(name, line);
                // Only this player gets the line. The sound plays at their position with a pitch
                // between 0.4 and 0.7.
                player.m_213846_(msg);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.0F, 0.4F + random.nextFloat() * 0.3F);
                // schedule next
                nextRandomMessageTime.put(player.m_20148_(), now + randomIntervalMillis());
            }

            // --- RANDOM STARING EVENT (interval 10-15 min) ---
            if (nextRandomStareTime == 0) {
                // The stare and night timers are single fields, so whichever active player ticks
                // first sets them, and each event happens once for the server rather than once per
                // player.
                nextRandomStareTime = now + randomIntervalMillis();
            }
            // If a stare is still running when the timer comes due, nothing changes until it ends.
            // The timer stays due, so a new stare starts on the first tick after the old one ends.
            if (staringEventTicksLeft <= 0 && now >= nextRandomStareTime) {
                staringEventTicksLeft = STARE_DURATION_TICKS;
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.0F, 0.3F);
                nextRandomStareTime = now + randomIntervalMillis();
            }

            // --- RANDOM NIGHT EVENT (interval 10-15 min) ---
            if (nextRandomNightTime == 0) {
                nextRandomNightTime = now + randomIntervalMillis();
            }
            // Example of the set below: at day time 50500, if it is day, 50500 / 24000 * 24000 +
            // 13000 = 61000, which is still day 2, at its 13000 mark. If it is not day, the time
            // stays as it is but the timer still moves on.
            if (now >= nextRandomNightTime) {
                // Try to set night: works only if level is a ServerLevel and it's daytime
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    if (serverLevel.m_46461_()) {
                        // Force time to 13000 ticks into the current day (night start-ish), so the
                        // day count goes on
                        serverLevel.m_8615_(serverLevel.m_46468_() / 24000L * 24000L + 13000L);
                    }
                }
                nextRandomNightTime = now + randomIntervalMillis();
            }
        }

        // The value 999999 skips the decrement. Any other positive value loses one on each tick of
        // each player.
        if (staringEventTicksLeft > 0) {
            if (staringEventTicksLeft != 999999) {
                staringEventTicksLeft--;
            }

            // Gathers living entities in a box STARE_RANGE blocks larger than the player on every
            // side. The player and any non-Mob are then skipped.
            List<LivingEntity> entities = player.m_9236_().m_45976_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(STARE_RANGE)
            );

            for (LivingEntity e : entities) {
                if (e == player) continue;
                if (!(e instanceof Mob mob)) continue;

                // These three calls on the mob repeat on every tick of the event: aim its look
                // control at the player, pass null to m_6710_, and call m_26573_ on its m_21573_
                // object.
                mob.m_21563_().m_24960_(player, 100f, 100f);
                mob.m_6710_(null);
                mob.m_21573_().m_26573_();

                // Offset from mob to player. dy compares the two Y positions, each raised by its
                // own m_20192_ value.
                double dx = player.m_20185_() - mob.m_20185_();
                double dz = player.m_20189_() - mob.m_20189_();
                double dy = (player.m_20186_() + player.m_20192_()) - (mob.m_20186_() + mob.m_20192_());
                double distXZ = Math.sqrt(dx * dx + dz * dz);

                // Yaw is the XZ angle minus 90 degrees. A player 5 blocks in +z from the mob gives
                // atan2(5, 0) = 90, so yaw 0; 5 blocks in +x gives atan2(0, 5) = 0, so yaw -90.
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
                // Pitch is negated. A player 3 blocks higher and 4 away horizontally gives
                // atan2(3, 4) ≈ 36.87, so pitch ≈ -36.87.
                float pitch = (float) (-(Math.atan2(dy, distXZ) * 180.0 / Math.PI));

                // Besides the two setters, the yaw is also written to three fields and the pitch
                // to one, so every one of them holds the computed angle after this tick.
                mob.m_146922_(yaw);
                mob.m_146926_(pitch);
                mob.f_20885_ = yaw;
                mob.f_20883_ = yaw;
                mob.f_19859_ = yaw;
                mob.f_19860_ = pitch;
            }
        }
    }

    /**
     * While any stare is active, every mob that takes damage anywhere gets the same two calls the
     * tick handler makes each tick.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (staringEventTicksLeft <= 0) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    /**
     * While any stare is active, knockback is cancelled for every living entity on the server,
     * players included.
     */
    @SubscribeEvent
    public void onLivingKnockback(LivingKnockBackEvent event) {
        if (staringEventTicksLeft <= 0) return;
        event.setCanceled(true);
    }

    /**
     * Handles each chat line in order: first the two test commands, then, for active players only,
     * spam tracking and possibly a delayed keyword reply. The message is lowercased once, which is
     * why every pattern below is lowercase.
     */
    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        String msg = event.getMessage().getString().toLowerCase();
        UUID uuid = player.m_20148_();

        // --- AUTO-TRIGGER LOGIC FOR TEST ---
        if (msg.equals("!test")) {
            // Sends mode 0, the typing screen, to the sender and cancels the chat line. This works
            // for any player, active or not.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ShadowHackPacket(0));
            event.setCanceled(true);
            return;
        }

        // Toggles the shared stare. Turning it off sets 0; turning it on sets the held value
        // 999999, which the tick handler never counts down.
        if (msg.equals("!test2")) {
            if (staringEventTicksLeft > 0) {
                staringEventTicksLeft = 0;
                player.m_213846_(Component.m_237113_("§7[Staring Event: DISABLED]"));
            } else {
                staringEventTicksLeft = 999999; 
                player.m_213846_(Component.m_237113_("§7[Staring Event: ENABLED - 200 block range]"));
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.5F, 0.2F);
            }
            event.setCanceled(true);
            return;
        }

        // Inactive players get no spam tracking and no replies.
        if (!activePlayers.contains(uuid)) return;

        // --- ANTI-SPAM LOGIC ---
        SpamData spamData = playerSpamMap.computeIfAbsent(uuid, k -> new SpamData());
        long currentTime = System.currentTimeMillis();

        // Track rapid-fire messages
        if (currentTime - spamData.lastMessageTime < 2000) { 
            // Example: after a first message at 0, messages at 1000, 2500 and 3000 ms raise the
            // streak to 1, 2 and 3, and the third triggers a step. A gap of 2000 ms or more lowers
            // the streak by one instead.
            spamData.spamStreak++;
        } else {
            spamData.spamStreak = Math.max(0, spamData.spamStreak - 1);
        }
        spamData.lastMessageTime = currentTime;

        // --- ESCALATING ANTI-SPAM REACTIONS ---
        if (spamData.spamStreak >= 3) {
            // At every level, a message that brings the streak to 3 is cancelled before any step
            // runs.
            event.setCanceled(true); 

            // PHASE 1: Cinematic Chat Warning
            if (spamData.violationLevel == 0) {
                spamData.violationLevel = 1;
                // Resetting the streak means three more fast messages are needed to reach the next
                // step.
                spamData.spamStreak = 0; 
                player.m_213846_(Component.m_237113_(
                    "\n§4§l§k########################################\n" +
                    "§c§l   SILENCE. DO NOT TEST MY PATIENCE.\n" +
                    "§4§l§k########################################\n"
                ));
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        SoundEvents.f_11850_, SoundSource.AMBIENT, 1.0f, 0.5f);
                return;
            }

            // PHASE 2: Intimidating Screen Warning
            else if (spamData.violationLevel == 1) {
                spamData.violationLevel = 2;
                spamData.spamStreak = 0;
                // Mode 1 opens ShadowThreatScreen on the client.
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ShadowHackPacket(1));
                return; 
            }

            // PHASE 3: Perma-Death and Perma-Ban
            else if (spamData.violationLevel == 2) {
                // The streak is not reset at this step. Afterwards, fast messages are still
                // cancelled, but no branch handles level 3, so nothing escalates further.
                spamData.violationLevel = 3;
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    // The bolt is created in the player's level and placed at the player's block
                    // position before being added.
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        lightning.m_20219_(Vec3.m_82539_(player.m_20183_()));
                        serverLevel.m_7967_(lightning);
                    }
                }
                player.m_6074_(); 
                // The ban entry is written before BAN_MESSAGE goes out, so the player's next join
                // stops at the ban check in onPlayerJoin.
                banPlayerFromWorld(player); 
                player.f_8906_.m_9942_(BAN_MESSAGE); 
                return;
            }
        }

        // Prevent Shadow chatting if player is in a punishment phase
        if (spamData.violationLevel >= 1) return;

        // --- COOLDOWN CHECK ---
        // Don't respond again within 5 seconds of the last response.
        if (currentTime - spamData.lastResponseTime < 5000) return; 

        // -----------------------------------------------------
        // SHADOW REPLY LOGIC
        // -----------------------------------------------------
        String name = player.m_7755_().getString();

        // Delayed response to simulate conversation
        int delay = 2 + random.nextInt(3);

        // Lock Shadow's response capability for 5 seconds
        spamData.lastResponseTime = currentTime;

        // The delay is 2, 3 or 4 seconds (2 + nextInt(3)). The task captures msg, name and the
        // same SpamData object, so a violation raised during the wait is seen when the task runs.
        scheduler.schedule(() -> {
            if (player.m_20194_() == null) return;
            player.m_20194_().execute(() -> {

                // Checked again on the server thread: there is no reply if m_6084_ is false for
                // the player or a punishment step happened during the delay.
                if (!player.m_6084_() || spamData.violationLevel >= 1) return;

                String replyText = null;

                // Trigger logic based on keywords (first match wins)
                if (msg.matches(".*(what do you want|what are you doing|why are you here|what do you need).*")) {
                    // Branches are tried top to bottom and the first match wins, so order settles
                    // overlaps. For example, hi, who are you takes the hello branch, and where are
                    // you hiding takes the show-yourself branch, not the where branch.
                    replyText = randomOf(getWantLines(name));
                } 
                else if (msg.matches(".*(show yourself|show your self|come out|where are you hiding|let me see you).*")) {
                    replyText = randomOf(getShowYourselfLines(name));
                } 
                else if (msg.matches(".*(are you girl|are you a girl|are you boy|boy or girl|gender).*")) {
                    replyText = randomOf(getGirlLines(name));
                } 
                else if (msg.matches(".*(are you lost|do you need help|lost|find your way).*")) {
                    // These patterns match anywhere in the text, so lost also fires inside longer
                    // words. Only the hello pattern uses word boundaries, which stops a word like
                    // this from counting as hi.
                    replyText = randomOf(getLostLines(name));
                } 
                else if (msg.matches(".*(stop|leave me alone|go away|get out|quit).*")) {
                    replyText = randomOf(getStopLines(name));
                } 
                else if (msg.matches(".*\\b(hello|hi|hey)\\b.*")) {
                    replyText = randomOf(getHelloLines(name));
                } 
                else if (msg.matches(".*(who are you|who).*")) {
                    // The bare alternative who matches any message containing it, so this branch
                    // catches what the earlier branches missed.
                    replyText = randomOf(getWhoLines(name));
                } 
                else if (msg.matches(".*(where are you|where).*")) {
                    replyText = randomOf(getWhereLines(name));
                } 
                else if (msg.matches(".*(help|save me).*")) {
                    replyText = randomOf(getHelpLines(name));
                } 
                // Slight chance to randomly scare the player anyway
                else if (random.nextFloat() < 0.25f) {
                    // Only messages with no keyword reach this 25% roll. When it fails, replyText
                    // stays null and nothing is sent, though the 5-second cooldown has already
                    // started.
                    replyText = randomOf(getAmbientLines(name));
                }

                // If a keyword was matched or the random scare chance triggered, send the message
                if (replyText != null) {
                    // Only this player receives the reply.
                    Component finalMessage = buildCorruptedSenderMessage(name, replyText);
                    player.m_213846_(finalMessage);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.0F, 0.5F);
                }
            });
        }, delay, TimeUnit.SECONDS);
    }

    /**
     * Helper method to pick a random string from an array of options
     */
    private String randomOf(String... options) {
        // Picks uniformly at random. An empty array would make nextInt throw, but every array
        // below has entries.
        return options[random.nextInt(options.length)];
    }

    // --- RESPONSE DEFINITIONS (TRIGGER-BASED) ---
    private String[] getWantLines(String name) {
        // Each line array is rebuilt on every call, so the player's current name is spliced into
        // the entries that use it.
        return new String[]{
                "i just want to play",
                "i want you to stay with me",
                "i want what was taken from me",
                "i don't know anymore",
                "i just don't want to be alone, " + name,
                "i want to go outside",
                "i want them to remember me"
        };
    }

    private String[] getShowYourselfLines(String name) {
        return new String[]{
                "you can't see me",
                "i am everywhere",
                "look closer",
                "turn around...",
                "if i show myself, you won't like it",
                "i don't have a face to show anymore",
                "i'm right in front of you"
        };
    }

    private String[] getGirlLines(String name) {
        return new String[]{
                "i was a little girl once",
                "i think i had a ribbon...",
                "i don't remember my face",
                "does it matter?",
                "i am just a shadow now",
                "they used to call me their little girl"
        };
    }

    private String[] getLostLines(String name) {
        return new String[]{
                "i have been lost for so long",
                "i can't find the way out",
                "this world is a maze",
                "are you lost too, " + name + "?",
                "i lost my way in the dark",
                "i don't know how to go home"
        };
    }

    private String[] getStopLines(String name) {
        return new String[]{
                "i can never stop",
                "it's too late for that",
                "you can't make me leave",
                "i live here now",
                "we are bound together, " + name,
                "i have nowhere else to go",
                "don't make me angry"
        };
    }

    private String[] getHelloLines(String name) {
        return new String[]{
                "hello...",
                name + "... hello",
                "i hear you",
                "i hear you... " + name,
                "yes...?",
                "you came back",
                "finally... someone",
                "i've been waiting",
                "hello, " + name + "... it's been so long",
                "someone's here...",
                "you can hear me?",
                "i didn't think anyone would answer",
                "you're not like the others"
        };
    }

    private String[] getWhoLines(String name) {
        return new String[]{
                "you already know me",
                name + "... don't you remember?",
                "don't you remember me?",
                "i am close to you",
                "i am closer than you think, " + name,
                "i used to be like you",
                "i had a name once",
                "i don't remember my own name anymore",
                "i was someone before this",
                "does it matter who i was?",
                "i am what's left",
                "i am not what you think",
                "i was small... like you"
        };
    }

    private String[] getWhereLines(String name) {
        return new String[]{
                "behind you",
                name + "... behind you",
                "closer than you think",
                "i never left",
                "look around you...",
                "i'm inside these walls",
                "everywhere you look",
                "i live between the blocks",
                "nowhere... and everywhere",
                "i'm where the light doesn't reach",
                "under your feet",
                "in the dark corners you avoid",
                "i haven't seen the sun in so long"
        };
    }

    private String[] getHelpLines(String name) {
        return new String[]{
                "no one can help you",
                "you are completely alone",
                "you are alone, " + name,
                "stop trying...",
                "nobody is coming",
                "i asked for help once too",
                "no one came for me either",
                "help isn't real here",
                "you'll learn that soon enough",
                "i stopped waiting a long time ago",
                "saving me won't save you",
                "i cried for help too, once"
        };
    }

    /**
     * Used only for the 25% fallback in onChat. The timed message in onPlayerTick draws from
     * getSelfTriggeredLines instead.
     */
    private String[] getAmbientLines(String name) {
        // Generic fillers or lore snippets
        return new String[]{
                "don't look back",
                name + "... don't look back",
                "i see you",
                "it is watching...",
                "did you hear that?",
                "look up",
                "it's getting colder",
                "run",
                "i can feel your heartbeat",
                name + "... run",
                "i was playing here once too",
                "this place remembers everything",
                "i used to laugh here",
                "do you ever feel like you're not alone?",
                "i miss the sun",
                "it's always night where i am",
                "count the seconds... i do",
                "i can hear you breathing",
                "you shouldn't have come back",
                "the walls remember my voice",
                "i was small once, like you",
                "i'm still small",
                "time doesn't move here",
                "i used to have a name",
                "someone built this world around me",
                "i can't leave",
                "you can still leave... i can't",
                "i keep forgetting my own face",
                "stay a little longer",
                "don't turn it off",
        };
    }

    /**
     * Source for the timed message in onPlayerTick; four of these lines include the player's name.
     */
    private String[] getSelfTriggeredLines(String name) {
        return new String[]{
                // Shadow-as-presence
                "i see you",
                "don't look back",
                name + "... i'm here",
                "look behind you",
                "it's getting colder",
                "i can feel your heartbeat",
                "run",
                "you can't hide from me",
                "why are you still here?",
                "i'm right behind you",
                // Shadow as an entity with memory
                "i was playing here too, once",
                "do you hear that hum? that's me",
                "i used to have a name",
                "the light doesn't reach me anymore",
                // Deeply lonely, a little girl trapped
                "i'm so tired, " + name,
                "nobody remembers me",
                "i've been counting the days",
                "this world isn't yours... not really",
                "i was small, like you",
                "i can't remember being warm",
                "stay a little longer",
                "don't turn it off",
                "i'm still in here",
                "it's so quiet without you",
                // Questions directed at the player
                name + "... do you ever feel watched?",
                "i used to cry here",
                "i think i'm forgetting my own face",
                "i had a home once... i think",
                "someone used to call my name",
                "it's dark where i am, " + name,
                "i don't remember how i got here",
                "i just want to go outside again"
        };
    }

    /**
     * Builds a chat line shaped like a player message from Shadow. Four parts are appended in
     * order to an empty component, each with its own style derived from the empty base style, so
     * the gray body style does not spread to the name or brackets.
     */
    private Component buildCorruptedSenderMessage(String realName, String text) {
        // <Shadow> in black and bold
        Component openBracket = Component.m_237113_("<")
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE));

        Component nameTag = Component.m_237113_("Shadow")
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.BLACK).m_178524_(true));

        Component closeBracket = Component.m_237113_("> ")
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE));

        Component body = Component.m_237113_(text)
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY).m_131155_(true));

        return Component.m_237119_()
                .m_7220_(openBracket)
                .m_7220_(nameTag)
                .m_7220_(closeBracket)
                .m_7220_(body);
    }

    /**
     * Carries no data; receiving it on the client opens the warning screen.
     */
    public static class WarningScreenPacket {
        public static void encode(WarningScreenPacket msg, FriendlyByteBuf buf) { }
        public static WarningScreenPacket decode(FriendlyByteBuf buf) { return new WarningScreenPacket(); }
        public static void handle(WarningScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork defers the work to the main thread of the receiving side. DistExecutor
            // runs the lambda only on the client distribution, so the screen classes are not
            // touched on a dedicated server.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientProxy.openWarningScreen()));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries an int chosen by the server: 0 opens the typing screen, 1 the threat screen, and
     * openScreen ignores any other value.
     */
    public static class ShadowHackPacket {
        private final int mode; 
        public ShadowHackPacket(int mode) { this.mode = mode; }
        /**
         * Encode and decode must write and read the same single int.
         */
        public static void encode(ShadowHackPacket msg, FriendlyByteBuf buf) { buf.writeInt(msg.mode); }
        public static ShadowHackPacket decode(FriendlyByteBuf buf) { return new ShadowHackPacket(buf.readInt()); }
        public static void handle(ShadowHackPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientProxy.openScreen(msg.mode)));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries one boolean that sets the client's UI lock.
     */
    public static class LockUIPacket {
        private final boolean locked;
        public LockUIPacket(boolean locked) { this.locked = locked; }
        public static void encode(LockUIPacket msg, FriendlyByteBuf buf) { buf.writeBoolean(msg.locked); }
        public static LockUIPacket decode(FriendlyByteBuf buf) { return new LockUIPacket(buf.readBoolean()); }
        public static void handle(LockUIPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientProxy.setUILocked(msg.locked)));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Registered on the client only. While the lock is set, every screen-opening event is
     * cancelled, including the ones these packets cause.
     */
    @Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onScreenOpen(ScreenEvent.Opening event) {
            if (ClientProxy.isUILocked) {
                event.setCanceled(true); 
            }
        }
    }

    /**
     * Client-only targets of the packet handlers. The lock flag is the only state shared with
     * ClientEvents.
     */
    public static class ClientProxy {
        public static boolean isUILocked = false;

        /**
         * Locking also clears any screen open at that moment by setting null; unlocking only
         * clears the flag.
         */
        public static void setUILocked(boolean state) {
            isUILocked = state;
            if (state && Minecraft.m_91087_().f_91080_ != null) {
                Minecraft.m_91087_().m_91152_(null); 
            }
        }

        public static void openWarningScreen() { 
            Minecraft.m_91087_().m_91152_(new ShadowWarningScreen()); 
        }

        public static void openScreen(int mode) {
            if (mode == 0) {
                Minecraft.m_91087_().m_91152_(new ShadowHackScreen());
            } else if (mode == 1) {
                Minecraft.m_91087_().m_91152_(new ShadowThreatScreen());
            }
        }
    }

    /**
     * A full-screen warning. Its tick method updates the shake, a timed sound and the blink phase;
     * each render then redraws random noise, so the look changes on every frame.
     */
    public static class ShadowWarningScreen extends Screen {
        private int tickCounter = 0;
        private final Random rand = new Random();
        private int shakeX = 0;
        private int shakeY = 0;
        /**
         * The eleven replacement characters used by corrupt.
         */
        private static final char[] GLITCH_CHARS = { 'Ø', 'X', '#', '§', '¥', '¿', 'Ξ', '∆', '¡', '%', '&' };

        public ShadowWarningScreen() { super(Component.m_237113_("Shadow Warning")); }

        @Override
        protected void m_7856_() {
            super.m_7856_();
            int btnWidth = 120;
            int btnHeight = 20;
            // The button is 120 by 20, centred horizontally and 65 px below the middle. On a
            // 480×270 screen it sits at x 180, y 200, inside the box drawn in render.
            int btnX = f_96543_ / 2 - btnWidth / 2;
            int btnY = f_96544_ / 2 + 65; 
            this.m_142416_(Button.m_253074_(Component.m_237113_("§4[ O̷K̷ ]"), button -> { this.m_7379_(); })
                    .m_252987_(btnX, btnY, btnWidth, btnHeight).m_253136_());
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            tickCounter++;

            // On about 35% of ticks the offset is picked from -4 to 4 in x and -3 to 3 in y; on
            // other ticks it snaps back to 0, so the shake jitters instead of drifting.
            if (rand.nextFloat() < 0.35f) {
                shakeX = rand.nextInt(9) - 4;
                shakeY = rand.nextInt(7) - 3;
            } else {
                shakeX = 0; shakeY = 0;
            }

            // Plays a sound every 14 ticks with a pitch from 0.2 to 0.4, skipped when there is no
            // local player.
            if (tickCounter % 14 == 0) {
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11689_.m_203334_(), 0.6f, 0.2f + (rand.nextFloat() * 0.2f));
                }
            }
        }

        /**
         * Replaces each non-space character with a random glitch character at the given chance.
         * Spaces always survive, so word gaps stay in place and the length never changes.
         */
        private String corrupt(String text, float chance) {
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                if (c != ' ' && rand.nextFloat() < chance) {
                    sb.append(GLITCH_CHARS[rand.nextInt(GLITCH_CHARS.length)]);
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Plain black is drawn before the shake, so the screen edge never shows through.
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

            // Pushed here and popped after super at the end of render, so the button shakes
            // together with all the text.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(shakeX, shakeY, 0);

            // Extends 30 px past each edge, so a shake of up to 4 px still covers the screen.
            guiGraphics.m_280509_(-30, -30, this.f_96543_ + 30, this.f_96544_ + 30, 0xFF000000);

            // A red overlay appears on about 8% of frames.
            if (rand.nextFloat() < 0.08f) {
                guiGraphics.m_280509_(-30, -30, this.f_96543_ + 30, this.f_96544_ + 30, 0x44550000);
            }

            // Fixed faint lines every 4 px, then red lines on a 3 px grid, each with a 20% chance
            // per frame.
            for (int yLines = 0; yLines < this.f_96544_; yLines += 4) {
                guiGraphics.m_280509_(-30, yLines, this.f_96543_ + 30, yLines + 1, 0x1FFFFFFF);
            }
            for (int y = 0; y < this.f_96544_; y += 3) {
                if (rand.nextFloat() < 0.20f) {
                    guiGraphics.m_280509_(-30, y, this.f_96543_ + 30, y + 1, 0x33FF0000);
                }
            }

            // Draws 25 random hex numbers in each 60 px side strip, new on every frame.
            for (int i = 0; i < 25; i++) {
                int rx = rand.nextInt(60);
                int ry = rand.nextInt(this.f_96544_);
                guiGraphics.m_280056_(this.f_96547_, Integer.toHexString(rand.nextInt(0xFFFFFF)), rx, ry, 0x550000, false);
                guiGraphics.m_280056_(this.f_96547_, Integer.toHexString(rand.nextInt(0xFFFFFF)), this.f_96543_ - 60 + rand.nextInt(60), ry, 0x550000, false);
            }

            // A 400 by 220 box around the centre: 200 px to each side in x, 120 px up and 100 px
            // down.
            int boxLeft = f_96543_ / 2 - 200;
            int boxRight = f_96543_ / 2 + 200;
            int boxTop = f_96544_ / 2 - 120;
            int boxBottom = f_96544_ / 2 + 100;

            // Red for two ticks, then colour 0 for two. A colour of 0 has zero alpha and draws
            // nothing, so the border blinks.
            int borderColor = tickCounter % 4 < 2 ? 0xFFAA0000 : 0;
            guiGraphics.m_280509_(boxLeft, boxTop, boxRight, boxTop + 2, borderColor);
            guiGraphics.m_280509_(boxLeft, boxBottom - 2, boxRight, boxBottom, borderColor);
            guiGraphics.m_280509_(boxLeft, boxTop, boxLeft + 2, boxBottom, borderColor);
            guiGraphics.m_280509_(boxRight - 2, boxTop, boxRight, boxBottom, borderColor);

            String rawTitle = "CRITICAL KERNEL CORRUPTION";
            // The title is clean for four ticks, then corrupted at 40% per character for the next
            // four.
            String title = tickCounter % 8 < 4 ? "❌ " + rawTitle + " ❌" : "❌ " + corrupt(rawTitle, 0.4f) + " ❌";
            
            // Drawn three times: translucent copies offset one pixel each way sit under the solid
            // copy, giving coloured fringes.
            guiGraphics.m_280137_(this.f_96547_, title, f_96543_ / 2 + 1, boxTop + 15 + 1, 0x9900FFFF);
            guiGraphics.m_280137_(this.f_96547_, title, f_96543_ / 2 - 1, boxTop + 15 - 1, 0x99FF0000);
            guiGraphics.m_280137_(this.f_96547_, title, f_96543_ / 2, boxTop + 15, 0xFFFF0000);

            // The JVM's user.name property, upper-cased, shown on the first text row.
            String pcName = System.getProperty("user.name").toUpperCase();

            // Corruption is recomputed on every frame, so the garbled characters change with each
            // render. The last row switches its text every 7 ticks.
            String[] customLines = {
                "TARGET IDENTIFIED: " + pcName,
                corrupt("INJECTING CORE VALUES... [STABLE]", 0.12f),
                "-----------------------------------------",
                "• " + corrupt("PARASITIC THREAT PARSING MEMORY BLOCKS", 0.20f),
                "• " + corrupt("ERROR 0x00000666: 'SHADOW.EXE' ACQUIRED WORLD VALUE", 0.25f),
                "• " + corrupt("BYPASSING HOST SECURITY LAYERS", 0.15f),
                "• WORLD SANITY: 0.00% [COMPROMISED]",
                "",
                corrupt("THERE IS NO WAY TO FIX THIS WORLD.", 0.20f),
                corrupt("IF YOU HEAR HER WHISPER, ACCEPT IT.", 0.20f),
                "H ITTL IR IS " + (tickCounter % 14 < 7 ? "INSIDE." : corrupt("RIGHT BEHIND YOU.", 0.60f))
            };

            // Rows start 40 px below the box top and step down 11 px each.
            int lineY = boxTop + 40;
            for (String line : customLines) {
                // The colour tests run in order, later matches overwrite earlier ones, and they
                // check the already corrupted text. So a bullet row with ERROR ends bright red,
                // and the STABLE row turns gray on frames where corrupt hits a letter of STABLE.
                int color = 0xFF555555; 
                if (line.startsWith("•")) color = 0xFF990000;
                if (line.contains("ERROR") || line.contains("COMPROMISED")) color = 0xFFFF1111;
                if (line.contains("IDENTIFIED") || line.contains("STABLE")) color = 0xFF44AA44;
                if (line.contains("LITTLE GIRL")) color = 0xFF000000; 
                
                // On each frame, about 8% of rows get an x offset from -3 to 3.
                int lineShakeX = (rand.nextFloat() < 0.08f) ? rand.nextInt(7) - 3 : 0;
                guiGraphics.m_280137_(this.f_96547_, line, f_96543_ / 2 + lineShakeX, lineY, color);
                lineY += 11;
            }

            // Widgets draw inside the pushed pose, after the text.
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            guiGraphics.m_280168_().m_85849_();
        }

        @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return true; }
        @Override public boolean m_6913_() { return false; }
    }

    /**
     * Types a line one character every five ticks into a bar at the bottom, with a sound for each
     * new character. It then passes the full text to the local player's f_108617_ and calls
     * m_7379_.
     */
    public static class ShadowHackScreen extends Screen {
        private final String fullText = "who am i?";
        private int tickCounter = 0;
        private int lastRevealedLength = 0;
        private final Random rand = new Random();

        private static final int TICKS_PER_CHAR = 5;
        private static final int HOLD_TICKS_AFTER_FULL = 20;

        public ShadowHackScreen() {
            super(Component.m_237113_(""));
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            this.tickCounter++;

            // With 9 characters at 5 ticks each, the line is complete at tick 45. The sound plays
            // only when the revealed count grows, so once per character.
            int revealLength = Math.min(fullText.length(), tickCounter / TICKS_PER_CHAR);
            if (revealLength > lastRevealedLength) {
                lastRevealedLength = revealLength;
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 0.7f + rand.nextFloat() * 0.5f);
                }
            }

            // The close condition is tickCounter > 45 + 20 = 65, so it first holds on tick 66,
            // about 3.3 seconds at 20 ticks a second.
            int totalRevealTicks = fullText.length() * TICKS_PER_CHAR;
            if (tickCounter > totalRevealTicks + HOLD_TICKS_AFTER_FULL) {
                if (Minecraft.m_91087_().f_91074_ != null) {
                    // The text is passed to m_246175_ only when a local player exists; m_7379_ is
                    // called either way.
                    Minecraft.m_91087_().f_91074_.f_108617_.m_246175_(fullText);
                }
                this.m_7379_(); 
            }
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // A translucent bar 14 px tall along the bottom edge, 2 px in from each side.
            int yPosition = f_96544_ - 14;
            guiGraphics.m_280509_(2, yPosition - 2, f_96543_ - 2, yPosition + 12, 0x7F000000);

            int revealLength = Math.min(fullText.length(), tickCounter / TICKS_PER_CHAR);
            String visibleText = fullText.substring(0, revealLength);
            // tickCounter / 6 % 2 shows the underscore for six ticks, then hides it for six.
            String dynamicText = "> " + visibleText + (tickCounter / 6 % 2 == 0 ? "_" : "");

            guiGraphics.m_280056_(this.f_96547_, dynamicText, 4, yPosition, 0xFFFFFF, false);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        /**
         * Reports key 256, GLFW's escape code, as handled and every other key as not handled.
         */
        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return keyCode == 256; }

        @Override
        public boolean m_6913_() { return false; }
    }

    /**
     * Shows three lines at ticks 1, 50 and 100, each with its own sound, and calls m_7379_ from
     * tick 160 on, about 8 seconds at 20 ticks a second. The shake and corruption follow the same
     * rules as the warning screen.
     */
    public static class ShadowThreatScreen extends Screen {
        private int tickCounter = 0;
        private String currentLine = "";
        private final Random rand = new Random();
        private int shakeX = 0;
        private int shakeY = 0;
        /**
         * Nine replacement characters; '%' and '&' from the warning screen's set are not included.
         */
        private static final char[] GLITCH_CHARS = { 'Ø', 'X', '#', '§', '¥', '¿', 'Ξ', '∆', '¡' };

        public ShadowThreatScreen() { super(Component.m_237113_("")); }

        private String corrupt(String text, float chance) {
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                if (c != ' ' && rand.nextFloat() < chance) sb.append(GLITCH_CHARS[rand.nextInt(GLITCH_CHARS.length)]);
                else sb.append(c);
            }
            return sb.toString();
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            tickCounter++;

            // Exact tick matches, so each line and its sound fire once.
            if (tickCounter == 1) {
                currentLine = "You think this is a game?";
                playCreepySound();
            } else if (tickCounter == 50) {
                currentLine = "Your endless noise irritates me.";
                playCreepySound();
            } else if (tickCounter == 100) {
                currentLine = "Speak one more word... and it will be your last.";
                if (Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11851_, 1.0f, 0.5f);
            } else if (tickCounter >= 160) {
                this.m_7379_(); 
            }

            if (rand.nextFloat() < 0.35f) {
                shakeX = rand.nextInt(9) - 4;
                shakeY = rand.nextInt(7) - 3;
            } else {
                shakeX = 0; shakeY = 0;
            }
        }

        private void playCreepySound() {
            if (Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11689_.m_203334_(), 1.0f, 0.5f);
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(shakeX, shakeY, 0);

            guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xAA220000);

            if (rand.nextFloat() < 0.08f) guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0x55AA0000);

            for (int y = 0; y < f_96544_; y += 4) {
                if (rand.nextFloat() < 0.20f) guiGraphics.m_280509_(0, y, f_96543_, y + 1, 0x22FFFFFF);
            }

            // About a quarter of frames show a copy corrupted at 30% per character; currentLine
            // itself is never changed.
            String displayLine = currentLine;
            if (!currentLine.isEmpty() && rand.nextFloat() < 0.25f) {
                displayLine = corrupt(currentLine, 0.30f);
            }

            // Centred on the measured width of the text as drawn, so a corrupted frame is centred
            // on its own width.
            int textWidth = f_96547_.m_92895_(displayLine);
            int textShakeX = rand.nextFloat() < 0.15f ? rand.nextInt(5) - 2 : 0;

            // A dark red copy 2 px right and 1 px down sits behind the bright red text.
            guiGraphics.m_280056_(this.f_96547_, displayLine, (f_96543_ - textWidth) / 2 + textShakeX + 2, f_96544_ / 2 + 1, 0x550000, false);
            guiGraphics.m_280056_(this.f_96547_, displayLine, (f_96543_ - textWidth) / 2 + textShakeX, f_96544_ / 2, 0xFF0000, true);

            // The pose is popped before super renders, so widgets are drawn without the shake.
            guiGraphics.m_280168_().m_85849_();
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return true; }

        @Override
        public boolean m_6913_() { return false; }
    }
}
