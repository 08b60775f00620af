/*
 * Briefly covers the whole screen with an image from REAL_LIFE_IMAGES, either on a countdown of
 * local player ticks or through the client command flashla. triggerRandomFlash sets
 * activeFlashImage and a two-tick flashImageTimer. The tick handler counts that timer down, clears
 * the image, and counts ticksUntilNextFlash only while no image is showing. The draw runs after
 * both the HUD and any open screen, so the image also shows over menus.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FlashImageHandler {

    private static final Random RANDOM = new Random();

    // Gerçek dünya görsellerinin klasördeki dosya yolları
    private static final ResourceLocation[] REAL_LIFE_IMAGES = {
        new ResourceLocation("examplemod", "textures/gui/real1.png")
    };

    private static int flashImageTimer = 0;
    private static ResourceLocation activeFlashImage = null;
    /**
     * The countdown starts somewhere from 72000 to 143999 ticks and is drawn again in that range
     * after each automatic flash.
     */
    private static int ticksUntilNextFlash = RANDOM.nextInt(72000) + 72000; // 1-2 saat arası

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("flashla")
            .executes(context -> {
                triggerRandomFlash();
                context.getSource().m_288197_(() -> Component.m_237113_("0.1 saniyelik flaş patladı!"), false);
                return 1;
            }));
    }

    public static void triggerRandomFlash() {
        // The length check keeps nextInt from getting a bound of 0 if the array is empty.
        if (REAL_LIFE_IMAGES.length > 0) {
            activeFlashImage = REAL_LIFE_IMAGES[RANDOM.nextInt(REAL_LIFE_IMAGES.length)];
            // ⏱️ Ekranda tam 2 tick kalacak (Yaklaşık 0.1 saniye)
            flashImageTimer = 2; 
        }
    }

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the local player's ticks count down, not those of other players the client shows.
        if (event.phase == TickEvent.Phase.END && event.player.m_9236_().f_46443_ && event.player == Minecraft.m_91087_().f_91074_) {
            // A timer set to 2 drops to 1 on the next tick end and to 0 on the one after, where
            // the image is cleared, so each flash spans two tick ends.
            if (flashImageTimer > 0) {
                flashImageTimer--;
                if (flashImageTimer == 0) {
                    activeFlashImage = null;
                }
            }

            // The countdown pauses while a flash is showing; a flash started by the command does
            // not reset it.
            if (activeFlashImage == null) {
                if (ticksUntilNextFlash > 0) {
                    ticksUntilNextFlash--;
                } else {
                    triggerRandomFlash();
                    ticksUntilNextFlash = RANDOM.nextInt(72000) + 72000;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // Drawn after the HUD has rendered, so the image lies on top of it.
        drawFlashImage(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        // Drawn after an open screen has rendered, so the flash also covers menus.
        drawFlashImage(event.getGuiGraphics());
    }

    private static void drawFlashImage(GuiGraphics graphics) {
        if (flashImageTimer > 0 && activeFlashImage != null) {
            Minecraft mc = Minecraft.m_91087_();
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();

            // Depth testing and depth writes are off while the image draws, so earlier draws
            // cannot hide it, and both are switched back on afterwards; the shader colour is reset
            // to opaque white so the image keeps its own colours.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

            // Fotoğrafı ekrana tam kaplayacak şekilde işliyoruz
            graphics.m_280163_(activeFlashImage, 0, 0, 0.0f, 0.0f, width, height, width, height);

            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
        }
    }
}
