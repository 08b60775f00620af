/*
 * Posts a randomly chosen fake log line into the client's chat, either on a countdown of local
 * player ticks or on demand through the client command hatatest. The tick handler counts
 * ticksUntilNextError down; on reaching zero it calls triggerRandomFakeError and draws a new
 * interval of 48000 to 59999 ticks. The command calls the same method without touching the
 * countdown.
 */
package com.example.examplemod;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FakeErrorHandler {

    private static final Random RANDOM = new Random();
    /**
     * The message appears on the tick after the count reaches 0, so each gap is the drawn value
     * plus one tick.
     */
    private static int ticksUntilNextError = RANDOM.nextInt(12000) + 48000;
    
    /**
     * The leading § sequences are Minecraft formatting codes that colour each line when it is
     * shown.
     */
    private static final String[] FAKE_ERRORS = {
        "§e[OpenGL Error: 1282 (Invalid operation)]",
        "§6[Client thread/WARN]: Can't keep up! Is the server overloaded? Running 2415ms or 48 ticks behind",
        "§c[Client thread/ERROR]: Failed to load resource pack: server_resource_pack",
        "§4[Client thread/FATAL]: Internal Exception: java.io.IOException: An existing connection was forcibly closed by the remote host",
        "§c[Client thread/ERROR]: Failed to load chunk data for position [34, -12]: Corrupted NBT tag"
    };

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Returning 1 reports one successful run to the command dispatcher.
        event.getDispatcher().register(Commands.m_82127_("hatatest")
            .executes(context -> {
                triggerRandomFakeError();
                return 1;
            }));
    }

    public static void triggerRandomFakeError() {
        Minecraft mc = Minecraft.m_91087_();
        // Skipped when there is no local player to receive the chat line.
        if (mc.f_91074_ != null) {
            String randomError = FAKE_ERRORS[RANDOM.nextInt(FAKE_ERRORS.length)];
            mc.f_91065_.m_93076_().m_93785_(Component.m_237113_(randomError));
        }
    }

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the local player's ticks count down, not those of other players the client shows.
        if (event.phase == TickEvent.Phase.END && event.player.m_9236_().f_46443_ && event.player == Minecraft.m_91087_().f_91074_) {
            if (ticksUntilNextError > 0) {
                ticksUntilNextError--;
            } else {
                triggerRandomFakeError();
                // A new interval is drawn only after an automatic message, never after one
                // triggered by the command.
                ticksUntilNextError = RANDOM.nextInt(12000) + 48000; 
            }
        }
    }
}
