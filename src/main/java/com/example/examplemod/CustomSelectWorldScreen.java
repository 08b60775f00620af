/*
 * Draws an animated overlay for a world-selection screen each time m_88315_ is called, layering
 * randomized particles, drifting text, glitch bands and tint effects before and after the
 * inherited widget rendering. m_7856_ seeds the particle and floating-text lists, and every
 * m_88315_ call then runs a fixed chain of update-then-render steps that advance the shared lists,
 * counters and timers. The static RANDOM drives nearly every choice, and menuTick counts calls to
 * feed the pulsing tints. Hovered buttons are shifted only around the super render call and then
 * restored, so their positions never drift.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.util.Mth;

public class CustomSelectWorldScreen extends SelectWorldScreen {
    /**
     * One shared generator for every instance; each call re-rolls colours, offsets and spawns, so
     * no two calls draw the same overlay.
     */
    private static final Random RANDOM = new Random();
    /**
     * Shared by renderButtonTextGlitch and renderFloatingTexts as substitutes for label
     * characters.
     */
    private static final char[] GLITCH_CHARS = {'█', '░', '▒', '▓', '†', '‡', '§', 'Ø', '#', '*', '6', '?'};
    private static final String[] LORE_PHRASES = {
        "S A V E   N O T   F O U N D",
        "Don't open that world...",
        "She is waiting in the unrendered chunks.",
        "Corruption level: CRITICAL",
        "01001000 01000101 01001100 01010000",
        "The entities have modified your data.",
        "Every seed leads to the same nightmare.",
        "Do you really think your builds are safe?",
        "World age does not match server logs.",
        "Something added a room to this house.",
        "The last player to load this world never logged off."
    };
    /**
     * Picked one at a time by updateWhisper.
     */
    private static final String[] WHISPER_WORDS = {"LOOK", "BEHIND", "STILL HERE", "DON'T", "RUN", "COLD", "WAIT", "SEED"};

    /**
     * Incremented once per m_88315_ call; renderButtonBloodTint and renderRedHorrorAtmosphere
     * scale it into their pulse phase.
     */
    private long menuTick = 0;

    private enum ParticleType { ASH, BLOOD, MOUSE_BLOOD }
    /**
     * Not static so isDead can read the enclosing screen's f_96544_ for its bottom bound.
     */
    private class HorrorParticle {
        float x, y, speedX, speedY;
        /**
         * life counts update calls up to maxLife; renderParticles fades the alpha from baseAlpha
         * using life / maxLife.
         */
        int size, life, maxLife, baseAlpha;
        ParticleType type;

        /**
         * Each type rolls its own ranges: ASH rises (speedY -0.4 to -1.9) and drifts sideways,
         * BLOOD falls straight down (0.2 to 1.2), and mouse splatter falls fast with a short life
         * of 35 to 59 calls.
         */
        HorrorParticle(float x, float y, ParticleType type) {
            this.x = x; this.y = y; this.type = type;
            this.life = 0;
            if (type == ParticleType.ASH) {
                this.maxLife = 120 + RANDOM.nextInt(150);
                this.speedX = (RANDOM.nextFloat() - 0.5f) * 1.2f;
                this.speedY = -0.4f - RANDOM.nextFloat() * 1.5f;
                this.size = 1 + RANDOM.nextInt(2);
                this.baseAlpha = 70 + RANDOM.nextInt(90);
            } else if (type == ParticleType.BLOOD) {
                this.maxLife = 180 + RANDOM.nextInt(250);
                this.speedX = 0;
                this.speedY = 0.2f + RANDOM.nextFloat() * 1.0f;
                this.size = 2 + RANDOM.nextInt(3);
                this.baseAlpha = 120 + RANDOM.nextInt(90);
            } else {
                // Mouse blood splatter
                this.maxLife = 35 + RANDOM.nextInt(25);
                // Horizontal speed ranges from -0.2 to 0.2, only a slight sideways scatter.
                this.speedX = (RANDOM.nextFloat() - 0.5f) * 0.4f;
                this.speedY = 0.8f + RANDOM.nextFloat() * 1.2f;
                this.size = 1 + RANDOM.nextInt(3);
                this.baseAlpha = 200 + RANDOM.nextInt(55);
            }
        }

        /**
         * Position moves by the speed each call; ASH also gets an extra sideways term from
         * m_14031_ of the growing life, so its x keeps adding a varying offset.
         */
        void update() {
            this.x += speedX;
            this.y += speedY;
            this.life++;
            if (type == ParticleType.ASH) {
                this.x += Mth.m_14031_(this.life * 0.08f) * 0.6f;
            }
        }

        boolean isDead() {
            // Removal needs only one condition: life spent, or y more than 10 past the top or
            // bottom edge, the margin being wider than the 5 px spawn offset used by
            // updateParticles.
            return life >= maxLife || y < -10 || y > f_96544_ + 10;
        }
    }

    /**
     * Inner class for the same reason as HorrorParticle: the constructor reads f_96543_ and
     * f_96544_.
     */
    private class FloatingText {
        String basePhrase;
        float x, y, speed;
        int alpha, color;

        /**
         * startOffScreen places x 10 to 109 past f_96543_ so new phrases slide in from the right;
         * otherwise x is anywhere across the screen, as used by the initial spawn.
         */
        FloatingText(boolean startOffScreen) {
            this.basePhrase = LORE_PHRASES[RANDOM.nextInt(LORE_PHRASES.length)];
            this.x = startOffScreen ? (f_96543_ + 10 + RANDOM.nextInt(100)) : RANDOM.nextInt(f_96543_);
            // y falls between 35 and f_96544_ - 36, keeping 35 px clear of each edge.
            this.y = 35 + RANDOM.nextInt(f_96544_ - 70);
            this.speed = 0.15f + RANDOM.nextFloat() * 0.6f;
            this.alpha = 60 + RANDOM.nextInt(80);
            // Packs alpha into the top byte; e.g. alpha 100 gives 0x64BA0000.
            this.color = (alpha << 24) | 0xBA0000;
        }

        void update() {
            this.x -= speed;
        }

        /**
         * Text only moves left, so the left bound is the only exit check.
         */
        boolean isDead() {
            return x < -200;
        }
    }

    /**
     * Filled by spawnInitialEntities, topped up by updateParticles and by the mouse spawn in
     * m_88315_.
     */
    private final List<HorrorParticle> particles = new ArrayList<>();
    /**
     * Holds at most 4 entries after updateFloatingTexts adds one.
     */
    private final List<FloatingText> floatingTexts = new ArrayList<>();

    // Ghost Cursor trailing behind mouse
    private float ghostCursorX, ghostCursorY;

    // Glitch whisper text logic
    private int whisperTimer = 0;
    /**
     * Starts empty so renderWhisper draws nothing before the first whisper is chosen.
     */
    private String currentWhisper = "";
    private int whisperX, whisperY;

    // Rolling translucent band (CRT damage); Integer.MIN_VALUE marks it idle, as its Y starts
    // above the top edge
    private int rollBandY = Integer.MIN_VALUE;
    private int rollBandTimer = 0;

    /**
     * Passes lastScreen straight to SelectWorldScreen.
     */
    public CustomSelectWorldScreen(Screen lastScreen) {
        super(lastScreen);
    }

    @Override
    protected void m_7856_() {
        // super runs first so the inherited setup finishes before the effect lists are built.
        super.m_7856_();
        // Lists are cleared before refilling, so repeated m_7856_ calls do not stack particles.
        spawnInitialEntities();
        // Starts the ghost cursor at the midpoint so it glides toward the mouse instead of jumping
        // from the origin.
        this.ghostCursorX = f_96543_ / 2.0f;
        this.ghostCursorY = f_96544_ / 2.0f;
    }

    private void spawnInitialEntities() {
        particles.clear();
        // Seeds 60 particles, each half-and-half ASH or BLOOD, at random positions so the screen
        // is not empty on the first call.
        for (int i = 0; i < 60; i++) {
            particles.add(new HorrorParticle(
                RANDOM.nextFloat() * f_96543_,
                RANDOM.nextFloat() * f_96544_,
                RANDOM.nextBoolean() ? ParticleType.ASH : ParticleType.BLOOD
            ));
        }

        floatingTexts.clear();
        // Three phrases start on-screen; later ones enter from the right via updateFloatingTexts.
        for (int i = 0; i < 3; i++) {
            floatingTexts.add(new FloatingText(false));
        }
    }

    /**
     * Empty override, so calling m_280273_ on this screen draws nothing; m_88315_ calls m_280039_
     * itself instead.
     */
    @Override
    public void m_280273_(GuiGraphics guiGraphics) {}

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Advanced before anything draws so all pulses in one call share the same phase.
        menuTick++;

        // Spawn mouse blood splatters
        if (mouseX > 0 && mouseY > 0 && mouseX < f_96543_ && mouseY < f_96544_) {
            // Spawns only while the mouse is strictly inside the screen, jittered up to 2 px each
            // way; these spawns bypass the 250 cap in updateParticles.
            particles.add(new HorrorParticle(
                mouseX + (RANDOM.nextFloat() - 0.5f) * 4.0f,
                mouseY + (RANDOM.nextFloat() - 0.5f) * 4.0f,
                ParticleType.MOUSE_BLOOD
            ));
        }

        // Ghost cursor smooth animation
        this.ghostCursorX += (mouseX - ghostCursorX) * 0.04f;
        // Covers 4% of the remaining gap per call; e.g. 100 px away it moves 4 px, leaving 96, so
        // it trails and never quite lands.
        this.ghostCursorY += (mouseY - ghostCursorY) * 0.04f;

        // Everything up to renderGhostCursor sits beneath the widgets drawn by super.m_88315_
        // below.
        m_280039_(guiGraphics);
        renderGlitchEffects(guiGraphics);
        updateRollBand();
        renderRollBand(guiGraphics);
        updateFloatingTexts();
        renderFloatingTexts(guiGraphics);
        updateParticles();
        renderParticles(guiGraphics);
        renderGhostCursor(guiGraphics);

        // Shake hovered buttons during vanilla rendering
        Map<Button, Integer> originalXMap = new HashMap<>();
        // Original positions are saved per button so the random shift can be undone after
        // rendering.
        Map<Button, Integer> originalYMap = new HashMap<>();

        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button && button.m_274382_()) {
                // Only buttons with m_274382_() true are shaken; each axis moves by -2 to 2 px.
                originalXMap.put(button, button.m_252754_());
                originalYMap.put(button, button.m_252907_());

                // Shake button slightly
                button.m_252865_(button.m_252754_() + RANDOM.nextInt(5) - 2);
                button.m_253211_(button.m_252907_() + RANDOM.nextInt(5) - 2);
            }
        }

        // Widgets draw at the shaken positions during this call only.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Restore button states
        originalXMap.forEach(AbstractWidget::m_252865_);
        // Restoring here keeps offsets from piling up across calls and gives the tint and glitch
        // passes the real positions.
        originalYMap.forEach(AbstractWidget::m_253211_);

        // After vanilla render, apply blood tints and text glitching over buttons
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button) {
                // Every button gets a tint, hovered or not; hovered ones get a stronger alpha
                // inside renderButtonBloodTint.
                renderButtonBloodTint(guiGraphics, button);
            }
        }
        renderButtonTextGlitch(guiGraphics);

        // Cryptic whispering text generator
        updateWhisper(mouseX, mouseY);
        // updateWhisper must run first, as it sets the timer renderWhisper checks.
        renderWhisper(guiGraphics);

        // Pulsing red gradients at top and bottom plus a red veil
        renderRedHorrorAtmosphere(guiGraphics);

        // Old TV noise over the whole screen
        renderStaticNoise(guiGraphics);

        // VHS tracking overlay: scanlines, chroma fringing, tears, rolling band, dark edges
        renderVHSTrackingOverlay(guiGraphics);
    }

    /**
     * Tear state: remaining calls for the current tear, 0 when none.
     */
    private int vhsTearTimer = 0;
    /**
     * Same idle marker scheme as rollBandY, but for the band inside renderVHSTrackingOverlay.
     */
    private int vhsRollY = Integer.MIN_VALUE;
    private int vhsRollTimer = 0;

    private void renderVHSTrackingOverlay(GuiGraphics guiGraphics) {
        // Permanent horizontal scanlines (every 3 px, very faint)
        for (int y = 0; y < f_96544_; y += 3) {
            // One 1 px line at the top of every 3 px row; 0x14 alpha keeps it faint.
            guiGraphics.m_280509_(0, y, f_96543_, y + 1, 0x14000000);
        }

        // Chromatic fringe flashes — random rows tint red and cyan
        if (RANDOM.nextInt(3) == 0) {
            // A one-in-three chance per call; the cyan copy is offset 2 px right of the red one to
            // mimic colour misregistration.
            int fy = RANDOM.nextInt(f_96544_);
            int fh = 1 + RANDOM.nextInt(2);
            guiGraphics.m_280509_(0, fy, f_96543_, fy + fh, 0x33FF0000);
            guiGraphics.m_280509_(2, fy, f_96543_ + 2, fy + fh, 0x2200FFFF);
        }

        // Horizontal tear — momentary hard cut at a random row
        if (vhsTearTimer <= 0 && RANDOM.nextInt(200) == 0) {
            // A 1 in 200 roll starts a tear lasting 4 to 9 calls.
            vhsTearTimer = 4 + RANDOM.nextInt(6);
        }
        if (vhsTearTimer > 0) {
            // Each call of a tear picks a new row; max(1, ...) keeps the nextInt argument positive
            // on screens 20 px tall or less.
            int tearY = RANDOM.nextInt(Math.max(1, f_96544_ - 20));
            int tearHeight = 3 + RANDOM.nextInt(10);
            // Slip of -15 to 14 px shifts the whole strip sideways.
            int slip = RANDOM.nextInt(30) - 15;
            int tearColor = RANDOM.nextBoolean() ? 0x40FFFFFF : 0x40000000;
            guiGraphics.m_280509_(slip, tearY, f_96543_ + slip, tearY + tearHeight, tearColor);
            vhsTearTimer--;
        }

        // Slow vertical roll band (VHS tracking slipping)
        if (vhsRollY == Integer.MIN_VALUE && RANDOM.nextInt(500) == 0) {
            // Setting 0 marks the band active; Integer.MIN_VALUE is the idle marker, so the band
            // keeps rolling while its position is still above the top edge.
            vhsRollY = 0;
            vhsRollTimer = 0;
        }
        if (vhsRollY != Integer.MIN_VALUE) {
            vhsRollTimer++;
            // Moves 2 px per call starting from -18; e.g. timer 10 gives y 0.
            vhsRollY = (vhsRollTimer * 2) % (f_96544_ + 40) - 20;
            int rollHeight = 14;
            guiGraphics.m_280509_(0, vhsRollY, f_96543_, vhsRollY + rollHeight, 0x22FFFFFF);
            guiGraphics.m_280509_(0, vhsRollY + rollHeight, f_96543_, vhsRollY + rollHeight + 1, 0x55FFFFFF);
            // Ends once the timer passes half of f_96544_ plus 20, returning to the idle marker.
            if (vhsRollTimer > f_96544_ / 2 + 20) vhsRollY = Integer.MIN_VALUE;
        }

        // Faint dark strips at top and bottom edges
        guiGraphics.m_280509_(0, 0, f_96543_, 2, 0x30000000);
        // Drawn last in the chain, so these edge strips sit over every other layer.
        guiGraphics.m_280509_(0, f_96544_ - 2, f_96543_, f_96544_, 0x30000000);
    }

    private void updateWhisper(int mouseX, int mouseY) {
        // While a whisper is live, counting down blocks any new roll.
        if (whisperTimer > 0) {
            whisperTimer--;
            return;
        }

        // Very rare chance to flash cryptic words near the cursor
        if (RANDOM.nextInt(500) == 0) {
            // Chance is 1 in 500 per call when idle.
            this.currentWhisper = WHISPER_WORDS[RANDOM.nextInt(WHISPER_WORDS.length)];
            // The upper bounds passed to m_14045_ never fall below 5, even when f_96543_ is under
            // 65 or f_96544_ under 25.
            this.whisperX = Mth.m_14045_(mouseX + 20 - RANDOM.nextInt(40), 5, Math.max(5, f_96543_ - 60));
            this.whisperY = Mth.m_14045_(mouseY - 20 - RANDOM.nextInt(20), 5, Math.max(5, f_96544_ - 20));
            // Drawn during this call only; the next updateWhisper call counts the timer back to 0
            // before renderWhisper runs.
            this.whisperTimer = 1; // Flicker for 1 frame only
        }
    }

    private void renderWhisper(GuiGraphics guiGraphics) {
        if (whisperTimer == 1 && !currentWhisper.isEmpty()) {
            // Colour 0xB0FF2222 is a partly transparent red.
            guiGraphics.m_280056_(f_96547_, currentWhisper, whisperX, whisperY, 0xB0FF2222, false);
        }
    }

    private void renderGhostCursor(GuiGraphics guiGraphics) {
        // Truncates the eased float position to whole pixels.
        int gx = (int) ghostCursorX;
        int gy = (int) ghostCursorY;
        int color = 0x30FFFFFF;
        // Two 6 px bars, horizontal then vertical, form a cross centred on the ghost position.
        guiGraphics.m_280509_(gx - 3, gy, gx + 3, gy + 1, color);
        guiGraphics.m_280509_(gx, gy - 3, gx + 1, gy + 3, color);
    }

    private void updateRollBand() {
        // Integer.MIN_VALUE means no band; the start frame only arms it, and the band first moves
        // and draws on the following frame.
        if (rollBandY == Integer.MIN_VALUE) {
            // Occasionally start a new roll band
            if (RANDOM.nextInt(400) == 0) {
                rollBandY = 0;
                rollBandTimer = 0;
            }
            return;
        }
        rollBandTimer++;
        // Moves 3 px per call from -27; e.g. timer 10 gives y 0.
        rollBandY = (rollBandTimer * 3) % (f_96544_ + 60) - 30;
        // Remove band when it fully exits
        if (rollBandTimer > f_96544_ / 2) {
            // Lifetime ends after f_96544_ / 2 calls; with f_96544_ 240 that is timer 121.
            rollBandY = Integer.MIN_VALUE;
        }
    }

    private void renderRollBand(GuiGraphics guiGraphics) {
        // The idle marker is never drawn as a position.
        if (rollBandY == Integer.MIN_VALUE) return;
        int bandHeight = 18;
        guiGraphics.m_280509_(0, rollBandY, f_96543_, rollBandY + bandHeight, 0x1AFFFFFF);
        guiGraphics.m_280509_(0, rollBandY + bandHeight, f_96543_, rollBandY + bandHeight + 2, 0x40FFFFFF);
    }

    private void renderButtonBloodTint(GuiGraphics guiGraphics, Button button) {
        int bx = button.m_252754_();
        int by = button.m_252907_();
        int bw = button.m_5711_();
        int bh = button.m_93694_();

        // Pulsing sickly crimson tint
        float pulse = (Mth.m_14031_((menuTick + bx) * 0.05f) + 1.0f) / 2.0f;
        // With pulse 0.5, a hovered button gets 55 + 12 = 67 and any other gets 30 + 6 = 36.
        int baseAlpha = button.m_274382_() ? 55 + (int)(25.0f * pulse) : 30 + (int)(12.0f * pulse);
        // The x coordinate is added into the phase, so buttons in different columns pulse out of
        // step.
        int tintColor = (baseAlpha << 24) | 0x8B0000;
        
        // Tint overlay
        guiGraphics.m_280509_(bx, by, bx + bw, by + bh, tintColor);
        // Bright edge outline at top
        guiGraphics.m_280509_(bx, by, bx + bw, by + 1, (Math.min(255, baseAlpha + 30) << 24) | 0xB80000);
    }

    /**
     * Runs after the inherited widgets are drawn, so glitched labels appear over the real ones.
     */
    private void renderButtonTextGlitch(GuiGraphics guiGraphics) {
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button) {
                String label = button.m_6035_().getString();
                // Skipping empty labels keeps nextInt(corrupted.length()) from receiving 0.
                if (label.isEmpty()) continue;

                // Infrequent active glaring horror button glitch (once every ~16 frames on average)
                boolean glitchNow = RANDOM.nextInt(16) == 0;
                // A 1 in 16 roll per button per call; most calls leave every label untouched.
                if (!glitchNow) continue;

                int centerX = button.m_252754_() + button.m_5711_() / 2;
                // Text is placed 4 px above the vertical midpoint of the button.
                int centerY = button.m_252907_() + button.m_93694_() / 2 - 4;

                // Modify text to a corrupted version temporarily
                StringBuilder corrupted = new StringBuilder(label);
                // One or two picks; a pick landing on a space is skipped, so the label may show
                // unchanged.
                int swaps = 1 + RANDOM.nextInt(2);
                for (int i = 0; i < swaps; i++) {
                    int idx = RANDOM.nextInt(corrupted.length());
                    if (corrupted.charAt(idx) != ' ') {
                        corrupted.setCharAt(idx, GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
                    }
                }
                String glitchedLabel = corrupted.toString();
                // Width is measured on the corrupted string, since substitutions can change it.
                int textWidth = f_96547_.m_92895_(glitchedLabel);

                // Jitters the text by -2 to 2 px horizontally and -1 to 1 px vertically.
                int slipX = RANDOM.nextInt(5) - 2;
                int slipY = RANDOM.nextInt(3) - 1;
                int drawX = centerX - textWidth / 2 + slipX;
                int drawY = centerY + slipY;

                // Fringe effect: red ghost left, blue ghost right, bright core center
                guiGraphics.m_280056_(f_96547_, glitchedLabel, drawX - 1, drawY, 0x66FF2A2A, false);
                guiGraphics.m_280056_(f_96547_, glitchedLabel, drawX + 1, drawY, 0x662A6BFF, false);
                // The opaque core draws last so it sits over both tinted copies.
                guiGraphics.m_280056_(f_96547_, glitchedLabel, drawX, drawY, 0xFFE8E8E8, false);
            }
        }
    }

    private void renderRedHorrorAtmosphere(GuiGraphics guiGraphics) {
        // menuTick * 0.06 sets the pulse rate; with pulse 0.5 the top alpha is 190 and the bottom
        // 210.
        float pulse = (Mth.m_14031_(menuTick * 0.06f) + 1.0f) / 2.0f;
        int alphaUpper = (int)(160.0f + 60.0f * pulse);
        int alphaLower = (int)(180.0f + 60.0f * pulse);
        int topGradientColor = (alphaUpper << 24) | 0x5A0000;
        int bottomGradientColor = (alphaLower << 24) | 0x4A0000;

        // The top gradient spans 140 px from colour to transparent; the bottom one spans the last
        // 180 px the other way round.
        guiGraphics.m_280024_(0, 0, f_96543_, 140, topGradientColor, 0x00000000);
        guiGraphics.m_280024_(0, f_96544_ - 180, f_96543_, f_96544_, 0x00000000, bottomGradientColor);

        // Sickly red veil over whole menu
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0x263A0000);
    }

    private void renderGlitchEffects(GuiGraphics guiGraphics) {
        // A 15 in 100 chance per call of one band, 4 to 23 px thick.
        if (RANDOM.nextInt(100) < 15) {
            int lineY = RANDOM.nextInt(f_96544_);
            int thickness = 4 + RANDOM.nextInt(20);
            int scanColor = RANDOM.nextBoolean() ? 0x446A0000 : 0x22000011;
            guiGraphics.m_280509_(0, lineY, f_96543_, lineY + thickness, scanColor);
        }
    }

    private void renderStaticNoise(GuiGraphics guiGraphics) {
        // 80 to 129 specks of 1 to 3 px each call, split between faint white and faint black.
        int noiseDensity = 80 + RANDOM.nextInt(50);
        for (int i = 0; i < noiseDensity; i++) {
            int x = RANDOM.nextInt(f_96543_);
            int y = RANDOM.nextInt(f_96544_);
            int size = 1 + RANDOM.nextInt(3);

            int color = RANDOM.nextBoolean() ? 0x11FFFFFF : 0x22000000;
            guiGraphics.m_280509_(x, y, x + size, y + size, color);
        }
    }

    private void updateFloatingTexts() {
        // Dead entries are removed before spawning so the size check counts only live phrases.
        floatingTexts.removeIf(FloatingText::isDead);
        // With fewer than 4, a 1 in 60 roll adds one from the right edge.
        if (floatingTexts.size() < 4 && RANDOM.nextInt(60) == 0) {
            floatingTexts.add(new FloatingText(true));
        }
        for (FloatingText txt : floatingTexts) {
            txt.update();
        }
    }

    private void renderFloatingTexts(GuiGraphics guiGraphics) {
        for (FloatingText txt : floatingTexts) {
            StringBuilder sb = new StringBuilder();
            // Each character has a 1 in 25 chance per call of being swapped in the drawn copy
            // only; basePhrase stays intact, so the corruption flickers.
            for (int i = 0; i < txt.basePhrase.length(); i++) {
                if (RANDOM.nextInt(25) == 0) {
                    sb.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
                } else {
                    sb.append(txt.basePhrase.charAt(i));
                }
            }
            guiGraphics.m_280056_(f_96547_, sb.toString(), (int)txt.x, (int)txt.y, txt.color, false);
        }
    }

    private void updateParticles() {
        // Pruning first keeps the 250 cap a count of live particles.
        particles.removeIf(HorrorParticle::isDead);
        // At most one particle per call: ASH below the bottom edge rising, or BLOOD above the top
        // falling.
        if (particles.size() < 250) {
            if (RANDOM.nextBoolean()) {
                particles.add(new HorrorParticle(RANDOM.nextFloat() * f_96543_, f_96544_ + 5, ParticleType.ASH));
            } else {
                particles.add(new HorrorParticle(RANDOM.nextFloat() * f_96543_, -5, ParticleType.BLOOD));
            }
        }
        for (HorrorParticle p : particles) {
            p.update();
        }
    }

    private void renderParticles(GuiGraphics guiGraphics) {
        for (HorrorParticle p : particles) {
            float lifePercent = (float)p.life / p.maxLife;
            // Fades in over the first 10% of life and out over the last 20%; e.g. with baseAlpha
            // 100, life 5 of 100 gives 50 and life 90 of 100 gives 50.
            float alphaMult = lifePercent < 0.1f ? (lifePercent * 10.0f) : (lifePercent > 0.8f ? (1.0f - lifePercent) * 5.0f : 1.0f);
            int currentAlpha = (int)(p.baseAlpha * alphaMult);
            // At life 0 the alpha is 0, so fresh particles are skipped rather than drawn
            // invisibly.
            if (currentAlpha <= 0) continue;

            int color;
            if (p.type == ParticleType.ASH) {
                // Grey and red levels are re-rolled each call, giving a shimmer even on still
                // particles.
                int gray = 90 + RANDOM.nextInt(40);
                color = (currentAlpha << 24) | (gray << 16) | (gray << 8) | gray;
            } else if (p.type == ParticleType.BLOOD) {
                int red = 70 + RANDOM.nextInt(50);
                color = (currentAlpha << 24) | (red << 16) | (0x00) | (0x00);
            } else {
                int red = 130 + RANDOM.nextInt(60);
                color = (currentAlpha << 24) | (red << 16) | (0x00) | (0x00);
            }
            // Positions are truncated to whole pixels; size sets both sides of the square.
            guiGraphics.m_280509_((int)p.x, (int)p.y, (int)p.x + p.size, (int)p.y + p.size, color);
        }
    }
}
