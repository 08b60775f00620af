/*
 * Draws a client-side VHS-style distortion layer over the game HUD on every frame.
 * registerOverlays adds VHS_OVERLAY above the vignette layer. The lambda disables depth and
 * enables blending, then draws a random glitch bar, a rolling band, random static specks, and a
 * tracking overlay of scanlines, colour fringes, tears and a second rolling band, before restoring
 * depth state. Effect lifetimes are static counters advanced once per drawn frame, so their speed
 * follows the frame rate, and Integer.MIN_VALUE marks each band idle.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the mod bus because that is where the overlay registration event is posted, and
 * only on the client distribution.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VhsOverlayHandler {

    private static final Random RANDOM = new Random();

    /**
     * Frames left for the current tear; zero or less means no tear is active.
     */
    private static int vhsTearTimer = 0;
    /** Integer.MIN_VALUE marks a band idle, since a rolling band's Y starts above the top edge. */
    private static int vhsRollY = Integer.MIN_VALUE;
    /**
     * Frames since the tracking band started; its Y is derived from this count alone.
     */
    private static int vhsRollTimer = 0;

    /**
     * State for the second band, advanced only by updateRollBand.
     */
    private static int rollBandY = Integer.MIN_VALUE;
    private static int rollBandTimer = 0;

    public static final IGuiOverlay VHS_OVERLAY = (gui, guiGraphics, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;

        // Depth testing and depth writes are off so the quads always draw over the frame, and
        // blending is on so their alpha applies; both are restored at the end.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 1. Ekran donma veya zıplama hataları
        renderGlitchEffects(guiGraphics, width, height);

        // 2. Uzaktan kumanda silik bant
        updateRollBand(height);
        renderRollBand(guiGraphics, width);

        // 3. O meşhur kar örtüsü (Noise)
        renderStaticNoise(guiGraphics, width, height);

        // 4. Genel VHS bozulması ve şerit ayarı kaydırmaları
        renderVHSTrackingOverlay(guiGraphics, width, height);

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    };

    private static void renderVHSTrackingOverlay(GuiGraphics guiGraphics, int width, int height) {
        // Yatay tarama çizgileri (Eski tüplü televizyon tarama hissi)
        for (int y = 0; y < height; y += 3) {
            guiGraphics.m_280509_(0, y, width, y + 1, 0x14000000);
        }

        // On about one frame in three, two lines are drawn with the second shifted 2 pixels right.
        if (RANDOM.nextInt(3) == 0) {
            int fy = RANDOM.nextInt(height);
            int fh = 1 + RANDOM.nextInt(2);
            guiGraphics.m_280509_(0, fy, width, fy + fh, 0x33FF0000);
            guiGraphics.m_280509_(2, fy, width + 2, fy + fh, 0x2200FFFF);
        }

        // Bantların sol/sağ kayması (yırtılma)
        if (vhsTearTimer <= 0 && RANDOM.nextInt(200) == 0) {
            vhsTearTimer = 4 + RANDOM.nextInt(6);
        }

        if (vhsTearTimer > 0) {
            // The max keeps the nextInt bound positive on screens 20 pixels tall or less.
            int tearY = RANDOM.nextInt(Math.max(1, height - 20));
            int tearHeight = 3 + RANDOM.nextInt(10);
            int slip = RANDOM.nextInt(30) - 15;
            int tearColor = RANDOM.nextBoolean() ? 0x40FFFFFF : 0x40000000;
            guiGraphics.m_280509_(slip, tearY, width + slip, tearY + tearHeight, tearColor);
            vhsTearTimer--;
        }

        // Aşağı doğru hafif akan ve düşen VHS gölgesi banding
        if (vhsRollY == Integer.MIN_VALUE && RANDOM.nextInt(500) == 0) {
            vhsRollY = 0;
            vhsRollTimer = 0;
        }

        if (vhsRollY != Integer.MIN_VALUE) {
            vhsRollTimer++;
            // The band moves 2 pixels per frame and wraps; with height 240 it reaches 258 at timer
            // 139, jumps to -20 at 140, and goes idle after being drawn at timer 141.
            vhsRollY = (vhsRollTimer * 2) % (height + 40) - 20;
            int rollHeight = 14;
            guiGraphics.m_280509_(0, vhsRollY, width, vhsRollY + rollHeight, 0x22FFFFFF);
            guiGraphics.m_280509_(0, vhsRollY + rollHeight, width, vhsRollY + rollHeight + 1, 0x55FFFFFF);
            // Setting the value to Integer.MIN_VALUE marks the effect as idle, so the start check
            // above can trigger it again.
            if (vhsRollTimer > height / 2 + 20) vhsRollY = Integer.MIN_VALUE;
        }

        // Ekranın üst ve alt kenarında hafif siyah gölgeler
        guiGraphics.m_280509_(0, 0, width, 2, 0x30000000);
        guiGraphics.m_280509_(0, height - 2, width, height, 0x30000000);
    }

    private static void renderGlitchEffects(GuiGraphics guiGraphics, int width, int height) {
        // A random bar appears on 15 percent of frames.
        if (RANDOM.nextInt(100) < 15) {
            int lineY = RANDOM.nextInt(height);
            int thickness = 4 + RANDOM.nextInt(20);
            int scanColor = RANDOM.nextBoolean() ? 0x446A0000 : 0x22000011;
            guiGraphics.m_280509_(0, lineY, width, lineY + thickness, scanColor);
        }
    }

    private static void renderStaticNoise(GuiGraphics guiGraphics, int width, int height) {
        // Each frame scatters 80 to 129 specks, each 1 to 3 pixels square.
        int noiseDensity = 80 + RANDOM.nextInt(50);
        for (int i = 0; i < noiseDensity; i++) {
            int x = RANDOM.nextInt(width);
            int y = RANDOM.nextInt(height);
            int size = 1 + RANDOM.nextInt(3);
            int color = RANDOM.nextBoolean() ? 0x11FFFFFF : 0x22000000;
            guiGraphics.m_280509_(x, y, x + size, y + size, color);
        }
    }

    /**
     * Starts with odds of 1 in 400 per frame; the start frame leaves Y at 0, so the band is drawn
     * there once before moving 3 pixels per frame. With height 240 it wraps from 267 to -30 at
     * timer 100 and is last drawn at timer 120.
     */
    private static void updateRollBand(int height) {
        if (rollBandY == Integer.MIN_VALUE) {
            if (RANDOM.nextInt(400) == 0) { rollBandY = 0; rollBandTimer = 0; }
            return;
        }

        rollBandTimer++;
        rollBandY = (rollBandTimer * 3) % (height + 60) - 30;
        if (rollBandTimer > height / 2) rollBandY = Integer.MIN_VALUE;
    }

    /**
     * Integer.MIN_VALUE means idle, which is why updateRollBand must run before this method in
     * every frame.
     */
    private static void renderRollBand(GuiGraphics guiGraphics, int width) {
        if (rollBandY == Integer.MIN_VALUE) return;

        int bandHeight = 18;
        guiGraphics.m_280509_(0, rollBandY, width, rollBandY + bandHeight, 0x1AFFFFFF);
        guiGraphics.m_280509_(0, rollBandY + bandHeight, width, rollBandY + bandHeight + 2, 0x40FFFFFF);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id vhs_overlay, directly above the vanilla vignette layer.
        event.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "vhs_overlay", VHS_OVERLAY);
    }
}
