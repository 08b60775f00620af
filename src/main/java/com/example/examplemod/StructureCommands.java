/*
 * Builds the /examplemod structure command tree and routes each leaf to a handler that hands
 * placement to StructureManager. Each verb node carries its own requires predicate with argument
 * 2, so the check applies per subcommand rather than on the root. Handlers read the level and,
 * where needed, the player or parsed arguments. They report success through m_288197_ or failure
 * through m_81352_ and return 1 or 0 as the command result. The auto verb changes shared state by
 * writing StructureManager.randomStructuresEnabled, and list returns the pool size.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With no bus given, the annotation uses the Forge bus, which is where RegisterCommandsEvent is
 * posted.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class StructureCommands {

    /**
     * Shared by spawnHere and spawnAt to pick a pool index. It is unseeded, so picks differ from
     * run to run.
     */
    private static final Random RANDOM = new Random();

    /**
     * Runs whenever the server rebuilds its command tree, for example at startup and on reload,
     * and registers the same tree each time.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Literals nest as root, then structure, then the verb. Arguments nest under their verb,
        // so place needs id and then pos and only executes once pos is present, and a bare spawnat
        // or auto without its argument is rejected by the parser.
        dispatcher.register(
                Commands.m_82127_("examplemod")
                        .then(
                                Commands.m_82127_("structure")
                                        // /examplemod structure spawn
                                        .then(
                                                Commands.m_82127_("spawn")
                                                        .requires(source -> source.m_6761_(2))
                                                        .executes(StructureCommands::spawnAtSelf)
                                        )
                                        // /examplemod structure spawnhere
                                        .then(
                                                Commands.m_82127_("spawnhere")
                                                        .requires(source -> source.m_6761_(2))
                                                        .executes(StructureCommands::spawnHere)
                                        )
                                        // /examplemod structure spawnat <pos>
                                        .then(
                                                Commands.m_82127_("spawnat")
                                                        .requires(source -> source.m_6761_(2))
                                                        .then(
                                                                Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                                        .executes(StructureCommands::spawnAt)
                                                        )
                                        )
                                        // /examplemod structure place <id> <pos>
                                        .then(
                                                Commands.m_82127_("place")
                                                        .requires(source -> source.m_6761_(2))
                                                        .then(
                                                                Commands.m_82129_("id", StringArgumentType.string())
                                                                        .then(
                                                                                Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                                                        .executes(StructureCommands::placeSpecific)
                                                                        )
                                                        )
                                        )
                                        // /examplemod structure list
                                        .then(
                                                Commands.m_82127_("list")
                                                        .requires(source -> source.m_6761_(2))
                                                        .executes(StructureCommands::listStructures)
                                        )
                                        // /examplemod structure auto <true|false>
                                        .then(
                                                Commands.m_82127_("auto")
                                                        .requires(source -> source.m_6761_(2))
                                                        .then(
                                                                Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                                        .executes(StructureCommands::toggleAuto)
                                                        )
                                        )
                        )
        );
    }

    // ========= KOMUTLAR =========

    private static int spawnAtSelf(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = ctx.getSource().m_81372_();

        // Use the terrain-aware spawning method
        boolean success = StructureManager.trySpawnRandomStructure(level, player);

        // Both branches send a message because trySpawnRandomStructure returns only a boolean, so
        // the text is the caller's only explanation of the outcome.
        if (success) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§7[Yapı arazi-uyumlu şekilde yerleştirildi]"),
                    true
            );
        } else {
            ctx.getSource().m_81352_(
                    Component.m_237113_("§cUygun düz bir yerleşim noktası bulunamadı, tekrar dene.")
            );
        }
        // The int becomes the command's result value: 1 when a structure was placed and 0
        // otherwise, which execute store and command blocks can read.
        return success ? 1 : 0;
    }

    /**
     * Places a random pool entry at the caller's block position. An empty pool returns 0 before
     * RANDOM is used, because nextInt(0) would throw IllegalArgumentException.
     */
    private static int spawnHere(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = ctx.getSource().m_81372_();

        List<ResourceLocation> pool = StructureManager.getStructurePool();
        if (pool.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("§cHavuzda hiç yapı yok."));
            return 0;
        }

        // With a pool of three entries, nextInt(3) returns 0, 1 or 2, so each entry is equally
        // likely.
        ResourceLocation chosen = pool.get(RANDOM.nextInt(pool.size()));
        BlockPos pos = player.m_20183_();

        // The trailing true matches spawnAt, while placeSpecific passes false for the same
        // parameter.
        boolean success = StructureManager.placeStructure(level, chosen, pos, true);
        if (success) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§7[" + chosen + " yerleştirildi]"),
                    true
            );
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("§cYapı yerleştirilemedi: " + chosen));
        }

        return success ? 1 : 0;
    }

    /**
     * Works like spawnHere, but the target comes from the pos argument instead of the player's
     * position, so it also works from sources that are not players.
     */
    private static int spawnAt(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerLevel level = ctx.getSource().m_81372_();
        // BlockPosArgument accepts absolute or relative coordinates, such as ~ ~1 ~, and resolves
        // them against the command source.
        BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");

        List<ResourceLocation> pool = StructureManager.getStructurePool();
        if (pool.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("§cHavuzda hiç yapı yok."));
            return 0;
        }

        // The same empty-pool guard as spawnHere protects this nextInt call.
        ResourceLocation chosen = pool.get(RANDOM.nextInt(pool.size()));

        boolean success = StructureManager.placeStructure(level, chosen, pos, true);
        if (success) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§7[" + chosen + " -> " + pos.m_123344_() + "]"),
                    true
            );
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("§cYapı yerleştirilemedi: " + chosen));
        }

        return success ? 1 : 0;
    }

    /**
     * Places one structure chosen by the caller instead of drawn from the pool, so an id outside
     * the pool can be placed. A single failure message covers both an unknown id and a failed
     * placement, since placeStructure gives back only a boolean.
     */
    private static int placeSpecific(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerLevel level = ctx.getSource().m_81372_();
        // The id is read with StringArgumentType.string(), and unquoted words there cannot contain
        // a colon, so a namespaced id must be quoted, as in place "examplemod:tower" ~ ~ ~.
        String idString = StringArgumentType.getString(ctx, "id");
        BlockPos pos = BlockPosArgument.m_264582_(ctx, "pos");

        // Text that cannot be parsed yields null here, which ends the command with 0 before
        // StructureManager is called.
        ResourceLocation id = ResourceLocation.m_135820_(idString);
        if (id == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§cGeçersiz yapı ID: " + idString));
            return 0;
        }

        boolean success = StructureManager.placeStructure(level, id, pos, false);
        if (success) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§7[" + id + " -> " + pos.m_123344_() + "]"),
                    true
            );
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("§cYapı bulunamadı veya yerleştirilemedi: " + id));
        }

        return success ? 1 : 0;
    }

    /**
     * Lists every pool entry in one feedback line. This verb places nothing and needs no player.
     */
    private static int listStructures(CommandContext<CommandSourceStack> ctx) {
        List<ResourceLocation> pool = StructureManager.getStructurePool();
        // For a pool of two entries the line starts with "(2): ", followed by each id and two
        // spaces.
        StringBuilder sb = new StringBuilder("§7Yapı havuzu (" + pool.size() + "): ");
        for (ResourceLocation rl : pool) {
            sb.append(rl).append("  ");
        }
        // The second argument is false here, while each placing command and auto pass true.
        ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), false);
        // Returning the size makes an empty pool a 0 result, the same value the other commands use
        // for failure.
        return pool.size();
    }

    /**
     * Sets the static StructureManager.randomStructuresEnabled flag to the parsed boolean and
     * returns 1 even when the flag already held that value.
     */
    private static int toggleAuto(CommandContext<CommandSourceStack> ctx) {
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
        StructureManager.randomStructuresEnabled = enabled;
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§7[Otomatik rastgele yapı: " + (enabled ? "AÇIK" : "KAPALI") + "]"),
                true
        );
        // Always 1, because setting the flag cannot fail here.
        return 1;
    }
}
