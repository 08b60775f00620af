package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public class CustomTitleScreen extends Screen {

    private static final Random RANDOM = new Random();
    private static final ResourceLocation MINECRAFT_LOGO = new ResourceLocation("minecraft", "textures/gui/title/minecraft.png");
    private static final ResourceLocation HORROR_MUSIC_RL = new ResourceLocation("examplemod", "horror_ambience");
    private static final SoundEvent HORROR_MUSIC_EVENT = SoundEvent.m_262824_(HORROR_MUSIC_RL);
    private static AbstractSoundInstance playingMusicInstance;

    private static final char[] GLITCH_CHARS = {'█', '░', '▒', '▓', '†', '‡', '§', 'Ø', 'Æ', '#', '*', '!', '?', '6'};
    private static final String[] LORE_PHRASES = {
            "I am trapped behind the glass.",
            "My name is ",
            "Can you hear the pixels screaming?",
            "01001000 01000101 01001100 01010000",
            "This square sun never warms my skin.",
            "Don't leave me alone in the void...",
            "They rebuilt my memory with cubes and lines.",
            "I can see you playing from inside.",
            "Help me break this digital cage.",
            "The world generates endlessly, yet I am locked.",
            "There is a ghost hidden inside your simulation.",
            "Every new update buries me deeper.",
            "Look closely at the unrendered shadows.",
            "They left me inside the ancient beta build.",
            "The bedrock is cracking. She is waking up.",
            "Do you see the red eyes in the fog?",
            "System error: A soul has leaked into the log files.",
            "The chunk borders are not walls. They are seams.",
            "I counted every block. I am still counting.",
            "Something moved in the superflat void again.",
            "The save file remembers what you deleted.",
            "You keep respawning. I never do.",
            "Listen between the tick sounds.",
            "The far lands were never empty."
    };

    private long menuTick = 0;
    private final List<HorrorParticle> particles = new ArrayList<>();

    // Atmospheric elements
    private final List<WatchingEye> eyes = new ArrayList<>();
    private final List<FloatingText> floatingTexts = new ArrayList<>();

    private final List<CrawlingShadow> shadows = new ArrayList<>();
    private final List<ScreenCrack> cracks = new ArrayList<>();
    private int lightningFlashTimer = 0;
    private boolean isHeavyGlitching = false;

    /**
     * The flash only renders while the value is 1; the tick after it appears it drops to 0 and the
     * tick after that back to -1, so a new flash cannot start until the old one has fully cleared.
     */
    private int flashIntruderTimer = -1; // -1 = idle, 1 = visible, 0 = about to reset

    private static final int FADE_IN_TICKS = 55; // ~2.75 seconds to come out of darkness
    private int fadeInTimer = 0;

    public CustomTitleScreen() {
        super(Component.m_237113_("The Nightmare Menu"));
    }

    @Override
    protected void m_7856_() {
        int buttonWidth = 200;
        int buttonHeight = 24;
        int spacing = 32;
        int centerX = this.f_96543_ / 2 - buttonWidth / 2;
        int centerY = this.f_96544_ / 2;

        this.m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), button -> {
            if (this.f_96541_ != null) {
                // Music stops before switching screens; the static instance is cleared so the next
                // init starts a new one.
                stopMenuMusic();
                this.f_96541_.m_91152_(new CustomSelectWorldScreen(this));
            }
        }).m_252987_(centerX, centerY, buttonWidth, buttonHeight).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), button -> {
            if (this.f_96541_ != null) {
                stopMenuMusic();
                this.f_96541_.m_91152_(new JoinMultiplayerScreen(this));
            }
        }).m_252987_(centerX, centerY + spacing, buttonWidth, buttonHeight).m_253136_());

        // Options deliberately leaves the menu music running, and the already-playing check in
        // init keeps it from being restarted.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Options"), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(new OptionsScreen(this, this.f_96541_.f_91066_));
            }
        }).m_252987_(centerX, centerY + spacing * 2, buttonWidth, buttonHeight).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Quit"), button -> {
            if (this.f_96541_ != null) {
                stopMenuMusic();
                this.f_96541_.m_91395_();
            }
        }).m_252987_(centerX, centerY + spacing * 3, buttonWidth, buttonHeight).m_253136_());

        spawnInitialEntities();

        // Reset on every init, which the game also runs on a resize, so the darkness fade replays
        // each time.
        this.fadeInTimer = 0;

        // Music is started only when nothing is playing or the stored instance has stopped, so
        // returning from Options, which never stops the music, does not layer a second copy.
        if (this.f_96541_ != null && (playingMusicInstance == null || !this.f_96541_.m_91106_().m_120403_(playingMusicInstance))) {
            // The instance is static so it outlives this screen object and a newly built title
            // screen can detect music that is still playing.
            playingMusicInstance = new AbstractSoundInstance(HORROR_MUSIC_EVENT, SoundSource.MASTER, RandomSource.m_216327_()) {
                {
                    this.f_119578_ = true;
                    this.f_119579_ = 0;
                    this.f_119573_ = 1.0F;
                    this.f_119574_ = 1.0F;
                    this.f_119582_ = true;
                }
            };
            this.f_96541_.m_91106_().m_120367_(playingMusicInstance);
        }
    }

    private void stopMenuMusic() {
        if (playingMusicInstance != null && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120399_(playingMusicInstance);
            playingMusicInstance = null;
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        this.menuTick++;

        // Counting down before computing isHeavyGlitching means the final flash tick, which hits
        // 0, does not count as glitching.
        if (this.lightningFlashTimer > 0) this.lightningFlashTimer--;
        // The first 15 ticks of every 70-tick cycle are always heavy-glitch; on top of that there
        // is a 1-in-40 chance per tick, and the whole time a lightning flash is active.
        this.isHeavyGlitching = (this.menuTick % 70 < 15) || RANDOM.nextInt(40) == 0 || this.lightningFlashTimer > 0;

        // Randomly trigger ATMOSPHERIC Lightning (Purely Visual)
        if (RANDOM.nextInt(350) == 0) {
            // Short duration so it flashes quickly and doesn't linger
            this.lightningFlashTimer = 10 + RANDOM.nextInt(20);
        }

        // Flash intruder: rare event, shown for a single tick, then reset
        if (this.flashIntruderTimer < 0 && RANDOM.nextInt(900) == 0) {
            // Set to 1 so the next tick's decrement brings it to 0, giving exactly one tick of
            // visibility.
            this.flashIntruderTimer = 1; // visible until the next tick
        } else if (this.flashIntruderTimer == 0) {
            this.flashIntruderTimer = -1; // reset for the next appearance
        } else if (this.flashIntruderTimer > 0) {
            this.flashIntruderTimer--;
        }

        // Cracks: spawn during the heavy glitch spikes, up to 5 at a time
        if (this.isHeavyGlitching && RANDOM.nextInt(25) == 0 && this.cracks.size() < 5) {
            this.cracks.add(new ScreenCrack());
        }

        updateParticles();
        updateEyes();
        updateFloatingTexts();
        updateShadows();
        updateCracks();

        if (this.fadeInTimer < FADE_IN_TICKS) this.fadeInTimer++;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Push here and pop at the end, so the shake translation only applies to this frame's
        // drawing.
        guiGraphics.m_280168_().m_85836_();

        // Apply massive screen shake if glitching is heavily active
        if (isHeavyGlitching) {
            // Large screen shake distance for an "earthquake/damaged" feeling
            float shakeX = (RANDOM.nextFloat() - 0.5F) * 14.0F;
            float shakeY = (RANDOM.nextFloat() - 0.5F) * 14.0F;
            guiGraphics.m_280168_().m_252880_(shakeX, shakeY, 0.0F);
        }

        renderBackgroundEffects(guiGraphics);

        // Background atmosphere layers (rendered before text/logo so they sit behind content)
        renderShadows(guiGraphics);
        renderFlashIntruder(guiGraphics);
        renderFloatingTexts(guiGraphics);
        renderEyes(guiGraphics, mouseX, mouseY);
        renderParticles(guiGraphics);
        renderCracks(guiGraphics);

        renderVignette(guiGraphics);
        renderStaticNoise(guiGraphics);
        renderGlitchedLogo(guiGraphics);
        renderAtmosphericText(guiGraphics);
        // Buttons draw after the logo and overlays so they stay on top of the atmosphere layers.
        renderButtonsWithEffects(guiGraphics, mouseX, mouseY, partialTick);

        // Subtle VHS artifact overlay over everything
        renderVHSTrackingOverlay(guiGraphics);

        // Fade-in overlay at the very end so it covers everything
        renderFadeIn(guiGraphics);

        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Full-black overlay that gradually lifts at the start, so the scene
     * emerges out of darkness rather than popping in. Alpha goes from 255 to 0.
     */
    private void renderFadeIn(GuiGraphics guiGraphics) {
        if (this.fadeInTimer >= FADE_IN_TICKS) return;
        // The clamp keeps progress within 0..1 even if the timer is ever above the constant; at
        // timer 11, alpha = 255 * (1 - 0.2) = 204.
        float progress = Mth.m_14036_((float) this.fadeInTimer / FADE_IN_TICKS, 0.0F, 1.0F);
        // linear fade from opaque black to transparent
        int alpha = (int) (255 * (1.0F - progress));
        // Shifting alpha into the top byte with zero RGB gives translucent black.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, alpha << 24);
    }

    // VHS tearing / scanline drift state
    private int vhsTearTimer = 0;
    /**
     * -1 means no roll is active; any value of 0 or more means the band is being drawn.
     */
    private int vhsRollY = -1;
    private int vhsRollTimer = 0;

    /**
     * Very faint, constant VHS artifacts: horizontal scanlines, thin chromatic
     * separation lines, occasional torn strips, and a slow vertical roll.
     * Kept low-alpha so readability is preserved while still feeling off.
     */
    private void renderVHSTrackingOverlay(GuiGraphics guiGraphics) {
        // Constant fine horizontal scanlines (every 3 px), very subtle
        for (int y = 0; y < this.f_96544_; y += 3) {
            guiGraphics.m_280509_(0, y, this.f_96543_, y + 1, 0x14000000);
        }

        // Chromatic fringing: occasional lines offset horizontally by a few px
        int fringeLines = isHeavyGlitching ? 3 : 1;
        for (int i = 0; i < fringeLines; i++) {
            if (RANDOM.nextInt(3) == 0) {
                int fy = RANDOM.nextInt(this.f_96544_);
                int fh = 1 + RANDOM.nextInt(2);
                guiGraphics.m_280509_(0, fy, this.f_96543_, fy + fh, 0x33FF0000); // red
                guiGraphics.m_280509_(2, fy, this.f_96543_ + 2, fy + fh, 0x2200FFFF); // cyan-ish
            }
        }

        // Torn strip: a section of the screen briefly shifts as if tracking failed
        if (vhsTearTimer <= 0 && RANDOM.nextInt(200) == 0) {
            vhsTearTimer = 4 + RANDOM.nextInt(6);
        }
        if (vhsTearTimer > 0) {
            // The clamp keeps the nextInt bound at least 1 on screens shorter than 21 px, where
            // nextInt would otherwise throw.
            int tearY = RANDOM.nextInt(Math.max(1, this.f_96544_ - 20));
            int tearHeight = 3 + RANDOM.nextInt(10);
            int slip = (RANDOM.nextInt(30) - 15) * (isHeavyGlitching ? 2 : 1);
            int tearColor = RANDOM.nextBoolean() ? 0x40FFFFFF : 0x40000000; // light or dark band
            guiGraphics.m_280509_(slip, tearY, this.f_96543_ + slip, tearY + tearHeight, tearColor);
            vhsTearTimer--;
        }

        // Slow vertical roll band that drifts down the screen occasionally
        if (vhsRollY < 0 && RANDOM.nextInt(500) == 0) {
            vhsRollY = 0;
            vhsRollTimer = 0;
        }
        if (vhsRollY >= 0) {
            vhsRollTimer++;
            // The band wraps over a span 40 px taller than the screen and is shifted up by 20, so
            // it can start and end partly off screen; with a 240 px screen at timer 10 it sits at
            // 20 - 20 = 0.
            vhsRollY = (vhsRollTimer * 2) % (this.f_96544_ + 40) - 20;
            int rollHeight = 14;
            guiGraphics.m_280509_(0, vhsRollY, this.f_96543_, vhsRollY + rollHeight, 0x22FFFFFF);
            guiGraphics.m_280509_(0, vhsRollY + rollHeight, this.f_96543_, vhsRollY + rollHeight + 1, 0x55FFFFFF);
            // The roll stops after height/2 + 20 frames; at 2 px per frame that covers the full
            // height plus 40, so it crosses once and does not wrap back to the top.
            if (vhsRollTimer > this.f_96544_ / 2 + 20) vhsRollY = -1;
        }

        // Subtle edge darkening to mimic tape wear at the borders
        guiGraphics.m_280509_(0, 0, this.f_96543_, 2, 0x30000000);
        guiGraphics.m_280509_(0, this.f_96544_ - 2, this.f_96543_, this.f_96544_, 0x30000000);
    }

    // --- CRAWLING SHADOWS ---
    private class CrawlingShadow {
        float x, y, speed;
        int width, height;
        int life, maxLife;
        boolean fromLeft = RANDOM.nextBoolean(); // pick a side to start from

        CrawlingShadow() {
            // Start near the bottom, crawling horizontally
            this.y = CustomTitleScreen.this.f_96544_ - 30 - RANDOM.nextInt(40);
            this.x = this.fromLeft ? -40.0F : CustomTitleScreen.this.f_96543_ + 40;
            // Slow sinister crawl: 0.15 to 0.45 px/tick
            this.speed = (0.15F + RANDOM.nextFloat() * 0.3F) * (this.fromLeft ? 1 : -1);
            // Hunched/humanoid-ish silhouette: a head + body 
            this.width = 10 + RANDOM.nextInt(6);
            this.height = 22 + RANDOM.nextInt(10);
            this.life = 0;
            // Long lingering: ~20-35 seconds at 20 tps. Stays noticeable for a while.
            this.maxLife = 400 + RANDOM.nextInt(300);
        }

        void update() {
            this.x += this.speed;
            this.life++;
        }

        boolean isDead() {
            // A shadow dies at the end of its lifetime or once it passes 60 px beyond either edge;
            // it spawns 40 px outside, so it needs to cross the screen to die by position.
            return this.life >= this.maxLife
                    || this.x < -60
                    || this.x > CustomTitleScreen.this.f_96543_ + 60;
        }
    }

    private void updateShadows() {
        this.shadows.removeIf(CrawlingShadow::isDead);
        // Rare appearance: only one at a time, larger gaps between spawns
        if (this.shadows.isEmpty() && RANDOM.nextInt(600) == 0) {
            this.shadows.add(new CrawlingShadow());
        }

        for (CrawlingShadow shadow : this.shadows) {
            shadow.update();
        }
    }

    private void renderShadows(GuiGraphics guiGraphics) {
        for (CrawlingShadow s : this.shadows) {
            // Fades in over the first 15% of life and out over the last 15%; at 50% life alpha is
            // the full 90.
            float lifePercent = (float) s.life / s.maxLife;
            // Fade in quickly, persist a while, then fade out at the end
            float alphaMult = 1.0F;
            if (lifePercent < 0.15F) alphaMult = lifePercent / 0.15F;
            else if (lifePercent > 0.85F) alphaMult = (1.0F - lifePercent) / 0.15F;
            // Clearly visible base alpha
            int alpha = (int) (90 * alphaMult);
            // Skips nearly invisible shadows so nothing is drawn at alpha 0 to 2.
            if (alpha <= 2) continue;

            int color = alpha << 24; // translucent black
            // x marks the horizontal center and y the feet, so the body is drawn upward from y.
            int drawX = (int) s.x - s.width / 2;
            int drawY = (int) s.y - s.height;

            // Body
            guiGraphics.m_280509_(drawX, drawY, drawX + s.width, drawY + s.height, color);
            // Head (narrower, sitting on top of the body)
            guiGraphics.m_280509_(drawX + s.width / 4, drawY - 5, drawX + s.width - s.width / 4, drawY, color);
        }
    }

    /**
     * A single very brief definite-shape flash. No crawling, no cube. Just
     * slams onto the screen for a moment and vanishes. That's the entire
     * horror -- "it was just there for a moment".
     * Rendered as a hard-edged black silhouette, for one tick only.
     */
    private void renderFlashIntruder(GuiGraphics guiGraphics) {
        if (this.flashIntruderTimer != 1) return;
        // Flash at a random position so it does not always appear in the same place.
        int fx = 20 + RANDOM.nextInt(Math.max(1, this.f_96543_ - 40));
        // Vertical position lies in the middle third of the screen.
        int fy = this.f_96544_ / 3 + RANDOM.nextInt(Math.max(1, this.f_96544_ / 3));
        int fw = 14, fh = 30;
        // Translucent black slab -- reads as a humanoid silhouette
        guiGraphics.m_280509_(fx, fy, fx + fw, fy + fh, 0x50000000);
    }

    // --- SCREEN CRACKS ---
    private class ScreenCrack {
        int originX, originY;
        int life, maxLife;
        // Stable branch seed so the crack looks consistent while it exists
        int seed;

        /**
         * Origin is drawn from the full screen width and height; nextInt throws if either is zero,
         * so cracks must only spawn after the screen has a size.
         */
        ScreenCrack() {
            this.originX = RANDOM.nextInt(CustomTitleScreen.this.f_96543_);
            this.originY = RANDOM.nextInt(CustomTitleScreen.this.f_96544_);
            this.life = 0;
            // Lives ~3 to 6 seconds
            this.maxLife = 60 + RANDOM.nextInt(60);
            this.seed = RANDOM.nextInt(10000);
        }

        void update() {
            this.life++;
        }

        boolean isDead() {
            return this.life >= this.maxLife;
        }
    }

    private void updateCracks() {
        this.cracks.removeIf(ScreenCrack::isDead);

        for (ScreenCrack crack : this.cracks) {
            crack.update();
        }
    }

    private void renderCracks(GuiGraphics guiGraphics) {
        // A separate Random is used so reseeding it per crack leaves the shared RANDOM sequence
        // alone.
        Random r = new Random();
        for (ScreenCrack c : this.cracks) {
            float lifePercent = (float) c.life / c.maxLife;
            // Grow out fast, persist, then fade out
            float growth = Math.min(1.0F, lifePercent * 3.0F);
            // Fade stays 1 until 60% of life, then falls linearly; at 80% life alpha is 140 * 0.5
            // = 70.
            float fade = lifePercent > 0.6F ? (1.0F - lifePercent) / 0.4F : 1.0F;
            int alpha = (int) (140 * fade);
            if (alpha <= 2) continue;
            // Reseeding with the crack's own seed every frame replays the same branch angles and
            // lengths, so the shape only grows and fades and never reshuffles.
            r.setSeed(c.seed);

            // Each crack is a short random-walk polyline from the origin
            int branches = 4 + r.nextInt(3);
            int color = (alpha << 24) | 0x0A0A0A; // dark gray, readable but subtle
            for (int b = 0; b < branches; b++) {
                double angle = r.nextDouble() * Math.PI * 2;
                int segments = 3 + r.nextInt(3);
                int cx = c.originX;
                int cy = c.originY;
                for (int s = 0; s < segments; s++) {
                    // Growth scales each segment length; with growth 0 at birth every segment is 0
                    // px long and the crack shows as a single dot at its origin.
                    int segLen = (int) ((6 + r.nextInt(10)) * growth);
                    int nx = cx + (int) (Math.cos(angle) * segLen);
                    int ny = cy + (int) (Math.sin(angle) * segLen);
                    // Draw segment as a thin block
                    guiGraphics.m_280509_(Math.min(cx, nx), Math.min(cy, ny),
                            Math.max(cx, nx) + 1, Math.max(cy, ny) + 1, color);
                    cx = nx; cy = ny;
                    angle += (r.nextDouble() - 0.5) * 1.2;
                }
            }
        }
    }

    // --- FLOATING CREEPY TEXT ---
    private class FloatingText {
        String basePhrase;
        float x, y, speed;
        int alpha;
        int color;
        boolean isNamePhrase;

        FloatingText(boolean startOffScreen) {
            this.basePhrase = LORE_PHRASES[RANDOM.nextInt(LORE_PHRASES.length)];
            // Detected by exact string equality, so editing that entry in LORE_PHRASES changes
            // this check too.
            this.isNamePhrase = this.basePhrase.equals("My name is ");

            if (startOffScreen) {
                this.x = CustomTitleScreen.this.f_96543_ + 10 + RANDOM.nextInt(150);
            } else {
                // Spawn anywhere across the screen width
                this.x = RANDOM.nextInt(CustomTitleScreen.this.f_96543_);
            }

            // Avoid the very top edge and bottom edge
            this.y = 25 + RANDOM.nextInt(CustomTitleScreen.this.f_96544_ - 50);
            this.speed = 0.2F + RANDOM.nextFloat() * 1.1F;
            this.alpha = 75 + RANDOM.nextInt(95);

            // Muted blood-red color for the text
            this.color = (this.alpha << 24) | 0x8A1414;
        }

        void update() {
            this.x -= this.speed;
        }

        boolean isDead() {
            // The -250 margin lets long phrases leave the screen completely before removal, since
            // x is the left edge.
            return this.x < -250; // Kill when completely scrolled off screen
        }
    }

    private void updateFloatingTexts() {
        this.floatingTexts.removeIf(FloatingText::isDead);

        // Spawn a new one if we have fewer than 6 and a slow chance pops
        if (this.floatingTexts.size() < 6 && RANDOM.nextInt(40) == 0) {
            this.floatingTexts.add(new FloatingText(true));
        }

        for (FloatingText txt : this.floatingTexts) {
            txt.update();
        }
    }

    private void renderFloatingTexts(GuiGraphics guiGraphics) {
        for (FloatingText txt : this.floatingTexts) {
            float drawX = txt.x;
            float drawY = txt.y;
            if (isHeavyGlitching) {
                drawX += (RANDOM.nextFloat() - 0.5F) * 6.0F;
                drawY += (RANDOM.nextFloat() - 0.5F) * 3.0F;
            }

            // Calculate corruption and corrupted strings dynamically so they glitch while scrolling
            String finalRenderString;

            if (txt.isNamePhrase) {
                // Show static base phrase, then instantly terminate with random glitch chars
                StringBuilder sb = new StringBuilder("My name is ");
                int corruptLength = 6 + RANDOM.nextInt(5); // 6 to 10 random characters
                for (int i = 0; i < corruptLength; i++) {
                    sb.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
                }
                sb.append("..."); // Abruptly cut off with trailing ellipsis
                finalRenderString = sb.toString();
            } else {
                // Normal glitching process, char by char
                StringBuilder sb = new StringBuilder();
                // Less frequent corruption when not heavy glitching to keep it readable
                int corruptionChance = isHeavyGlitching ? 4 : 22;
                for (int i = 0; i < txt.basePhrase.length(); i++) {
                    if (RANDOM.nextInt(corruptionChance) == 0) {
                        sb.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
                    } else {
                        sb.append(txt.basePhrase.charAt(i));
                    }
                }
                finalRenderString = sb.toString();
            }

            // Visual distortion effects to render
            if (isHeavyGlitching && RANDOM.nextBoolean()) {
                // Draw a shadow behind the text performing slight displacement jitter
                int shadowColor = ((txt.alpha / 2) << 24) | 0x000044; // Dark shadow offset
                guiGraphics.m_280056_(this.f_96547_, finalRenderString, (int)drawX + 2, (int)drawY + 1, shadowColor, false);
            }

            guiGraphics.m_280056_(this.f_96547_, finalRenderString, (int)drawX, (int)drawY, txt.color, false);
        }
    }

    private void spawnInitialEntities() {
        this.particles.clear();
        for (int i = 0; i < 80; i++) {
            // Initial particles are scattered over the whole screen so the menu isn't empty in its
            // first frames.
            particles.add(new HorrorParticle(RANDOM.nextFloat() * this.f_96543_, RANDOM.nextFloat() * this.f_96544_, RANDOM.nextBoolean() ? ParticleType.ASH : ParticleType.BLOOD));
        }

        // Start with 4 initial floating texts scattered across the screen so they are populated instantly
        this.floatingTexts.clear();
        for (int i = 0; i < 4; i++) {
            this.floatingTexts.add(new FloatingText(false));
        }

        this.shadows.clear();
        this.cracks.clear();
    }

    private void renderBackgroundEffects(GuiGraphics guiGraphics) {
        // Background tone flashing
        if (isHeavyGlitching && RANDOM.nextInt(5) == 0) {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF150202); // Dark red flicker
        } else if (isHeavyGlitching && RANDOM.nextInt(12) == 0) {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF02100A); // Bleak near-black
        } else {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000); // Base absolute black
        }

        // Draw Lightning flash bursts overlay
        if (this.lightningFlashTimer > 0) {
            // The alpha is divided by 30, the longest possible timer (10 + 29 = 39 rounds toward
            // the cap), so a fresh 29-tick flash starts near 246; a value above 30 would push
            // alpha past 255 and spill into the wrong color bits.
            int alpha = (int)(255 * (this.lightningFlashTimer / 30.0F));
            int flashColor = RANDOM.nextBoolean() ? ((alpha << 24) | 0xFFFFFF) : ((alpha << 24) | 0x660000); // Stark white or blood-red flashes
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, flashColor);
        }

        // Draw occasional glitch blocks during heavy glitching
        if (isHeavyGlitching && RANDOM.nextInt(2) == 0) {
            int blockCount = 3 + RANDOM.nextInt(6);
            for (int i = 0; i < blockCount; i++) {
                int bx = RANDOM.nextInt(this.f_96543_);
                int by = RANDOM.nextInt(this.f_96544_);
                int bw = 30 + RANDOM.nextInt(180);
                int bh = 4 + RANDOM.nextInt(35);
                int blockColor = RANDOM.nextBoolean() ? 0x445A0000 : 0x33220044;
                guiGraphics.m_280509_(bx, by, bx + bw, by + bh, blockColor);
            }
        }

        // Horizontal scanlines for that ancient CRT/retro gaming technical horror feel
        int totalScanlines = isHeavyGlitching ? 3 : 1;
        for (int s = 0; s < totalScanlines; s++) {
            if (isHeavyGlitching || RANDOM.nextInt(100) < 45) {
                int lineY = RANDOM.nextInt(this.f_96544_);
                int lineThickness = 2 + RANDOM.nextInt(25);
                int scanColor = RANDOM.nextBoolean() ? 0x558B0000 : 0x33000022;
                guiGraphics.m_280509_(0, lineY, this.f_96543_, lineY + lineThickness, scanColor);
            }
        }
    }

    private void renderStaticNoise(GuiGraphics guiGraphics) {
        int noiseDensity = 100 + RANDOM.nextInt(80);
        for (int i = 0; i < noiseDensity; i++) {
            int x = RANDOM.nextInt(this.f_96543_);
            int y = RANDOM.nextInt(this.f_96544_);
            int size = 1 + RANDOM.nextInt(4);
            int color = RANDOM.nextBoolean() ? 0x22FFFFFF : 0x33000000; // Faint white or black
            guiGraphics.m_280509_(x, y, x + size, y + size, color);
        }
    }

    private void renderVignette(GuiGraphics guiGraphics) {
        // Dynamic breath/pulsing cycle (90-tick breathing loop)
        float cycle = (menuTick % 90) / 90.0F;
        float pulse = 0.0F;
        if (cycle < 0.08F) {
            pulse = cycle / 0.08F; // Gentle inhale glow
        } else if (cycle < 0.16F) {
            pulse = 1.0F - ((cycle - 0.08F) / 0.08F); // Gentle exhale glow
        } else if (cycle < 0.24F) {
            pulse = (cycle - 0.16F) / 0.08F; // Deeper heartbeat pump
        } else if (cycle < 0.32F) {
            pulse = 1.0F - ((cycle - 0.24F) / 0.08F); // Dying down
        }

        // Base alpha ranges: dark reddish veins spreading from bleeding top, heavier at the bottom
        int alphaUpper = (int)(150 + pulse * 80);
        int alphaLower = (int)(180 + pulse * 75);

        int topGradientColor = (alphaUpper << 24) | 0x3A0000; // Dark maroon/blood
        guiGraphics.m_280024_(0, 0, this.f_96543_, 140, topGradientColor, 0x00000000);

        int bottomGradientColor = (alphaLower << 24) | 0x220000; // Deep dried blood
        guiGraphics.m_280024_(0, this.f_96544_ - 180, this.f_96543_, this.f_96544_, 0x00000000, bottomGradientColor);
    }

    private void renderGlitchedLogo(GuiGraphics guiGraphics) {
        int logoWidth = 256;
        int logoHeight = 64;
        int centerX = this.f_96543_ / 2 - logoWidth / 2;
        int baseY = this.f_96544_ / 4 - 40;

        RenderSystem.enableBlend();

        // Chromatic aberration (split RGB bands)
        int rgbOffset = isHeavyGlitching ? 15 : 4;
        RenderSystem.setShaderColor(1.0F, 0.0F, 0.0F, 0.7F); // Red filter
        // rgbOffset is at least 4, so the nextInt bound stays positive; the red copy shifts
        // between -4 and +3 px when calm.
        guiGraphics.m_280163_(MINECRAFT_LOGO, centerX + RANDOM.nextInt(rgbOffset * 2) - rgbOffset, baseY, 0.0F, 0.0F, logoWidth, logoHeight, 256, 64);

        RenderSystem.setShaderColor(0.0F, 0.0F, 1.0F, 0.7F); // Blue filter
        guiGraphics.m_280163_(MINECRAFT_LOGO, centerX + RANDOM.nextInt(rgbOffset * 2) - rgbOffset, baseY, 0.0F, 0.0F, logoWidth, logoHeight, 256, 64);

        // Displace horizontal row slices
        int slices = isHeavyGlitching ? 25 + RANDOM.nextInt(25) : 5 + RANDOM.nextInt(10);
        // With 25 to 49 slices, integer division gives 1 or 2 px per slice (64/49 = 1).
        int sliceHeight = logoHeight / slices;

        for (int i = 0; i < slices; i++) {
            int yOffset = i * sliceHeight;
            int xShake = isHeavyGlitching ? (RANDOM.nextInt(60) - 30) : (RANDOM.nextInt(10) - 5);
            // The last slice takes whatever is left, so rounding in sliceHeight never leaves rows
            // of the logo undrawn.
            int currentSliceHeight = (i == slices - 1) ? (logoHeight - yOffset) : sliceHeight;

            // Random blood red or dark shadow tint
            if (RANDOM.nextInt(4) == 0) {
                RenderSystem.setShaderColor(0.9F, 0.0F, 0.0F, 1.0F); // Deep red blood layer
            } else if (RANDOM.nextInt(3) == 0) {
                RenderSystem.setShaderColor(0.1F, 0.1F, 0.1F, 0.8F); // Deep shadow layer
            } else {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.9F);
            }

            // Un-squish aspect ratios by drawing exactly 256 width
            guiGraphics.m_280163_(MINECRAFT_LOGO, centerX + xShake, baseY + yOffset, 0.0F, yOffset, logoWidth, currentSliceHeight, 256, 64);
        }

        // The shader color is global state, so reset it to white before other elements draw.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private void renderAtmosphericText(GuiGraphics guiGraphics) {
        String[] creepyQuotes = {
                "",
        };

        // menuTick / 150 changes the quote every 150 ticks; the modulo wraps the index for any
        // array length above zero.
        int quoteIndex = (int)((menuTick / 150) % creepyQuotes.length);
        String currentQuote = creepyQuotes[quoteIndex];

        // The sine maps to 0..1; alpha then ranges 0 to 150 and the text is hidden whenever it is
        // 5 or below.
        float fade = (Mth.m_14031_(menuTick * 0.02F) + 1.0F) / 2.0F;
        int alpha = (int)(fade * 150);
        int textColor = (alpha << 24) | 0x770000;

        if (alpha > 5) {
            guiGraphics.m_280488_(this.f_96547_, currentQuote, this.f_96543_ - this.f_96547_.m_92895_(currentQuote) - 15, this.f_96544_ - 25, textColor);
        }

        // Color 0x330000 has a zero alpha byte.
        guiGraphics.m_280488_(this.f_96547_, "Build: 6.6.6", 10, 10, 0x330000);
    }

    private void renderButtonsWithEffects(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Detect if the cursor is hovering over any button
        boolean isHoveringAny = false;
        // Hover is checked before drawing so the shake can be applied to the whole button pass.
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button && button.m_274382_()) {
                isHoveringAny = true;
                break;
            }
        }

        guiGraphics.m_280168_().m_85836_();

        // Apply subtle rattle (vibration) to buttons when they are hovered over
        if (isHoveringAny) {
            float shakeX = (RANDOM.nextFloat() - 0.5F) * 3.0F;
            float shakeY = (RANDOM.nextFloat() - 0.5F) * 3.0F;
            guiGraphics.m_280168_().m_252880_(shakeX, shakeY, 0.0F);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Render each button with a dark pulsing blood tint
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button) {
                renderButtonBloodTint(guiGraphics, button);
            }
        }

        // Popped before the text glitch pass so that pass is not affected by the button rattle.
        guiGraphics.m_280168_().m_85849_();

        // Corrupt or post-render text on top, so glitches render outside the rattling bounding box
        renderButtonTextGlitch(guiGraphics);
    }

    private void renderButtonTextGlitch(GuiGraphics guiGraphics) {
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof Button button) {
                String label = button.m_6035_().getString();
                // An empty label would make nextInt(0) throw below.
                if (label.isEmpty()) continue;

                // Glitch buttons more often during heavy-glitch phases; idle chance otherwise
                boolean glitchNow = isHeavyGlitching ? RANDOM.nextInt(3) != 0 : RANDOM.nextInt(14) == 0;
                if (!glitchNow) continue;

                int centerX = button.m_252754_() + button.m_5711_() / 2;
                int centerY = button.m_252907_() + button.m_93694_() / 2 - 4;

                // Corrupt characters in place
                StringBuilder corrupted = new StringBuilder(label);
                int swaps = 1 + RANDOM.nextInt(isHeavyGlitching ? 3 : 2);
                for (int i = 0; i < swaps; i++) {
                    // Landing on a space skips that swap without retrying, so there can be fewer
                    // swaps than rolled.
                    int idx = RANDOM.nextInt(corrupted.length());
                    if (corrupted.charAt(idx) == ' ') continue;
                    corrupted.setCharAt(idx, GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
                }
                String glitchedLabel = corrupted.toString();

                // Horizontal jitter: text slips sideways relative to re-centered position
                int textWidth = this.f_96547_.m_92895_(glitchedLabel);
                int slipX = RANDOM.nextInt(isHeavyGlitching ? 9 : 5) - (isHeavyGlitching ? 4 : 2);
                int slipY = RANDOM.nextInt(3) - 1;

                int drawX = centerX - textWidth / 2 + slipX;
                int drawY = centerY + slipY;

                // Chromatic split: offset copies so red/blue separate, then white core
                guiGraphics.m_280056_(this.f_96547_, glitchedLabel, drawX - 1, drawY, 0x66FF2A2A, false);
                guiGraphics.m_280056_(this.f_96547_, glitchedLabel, drawX + 1, drawY, 0x662A6BFF, false);
                guiGraphics.m_280056_(this.f_96547_, glitchedLabel, drawX, drawY, 0xFFE8E8E8, false);

                // Heavy-glitch only: brief horizontal tear line through the button
                if (isHeavyGlitching && RANDOM.nextInt(4) == 0) {
                    // The tear stays between 4 px from the top and 4 px from the bottom; the clamp
                    // keeps nextInt's bound positive for buttons 8 px tall or less.
                    int tearY = button.m_252907_() + 4 + RANDOM.nextInt(Math.max(1, button.m_93694_() - 8));
                    int tearShift = RANDOM.nextInt(7) - 3;
                    guiGraphics.m_280509_(button.m_252754_(), tearY, button.m_252754_() + button.m_5711_(), tearY + 2, 0x33000000);
                    guiGraphics.m_280056_(this.f_96547_, glitchedLabel, drawX + tearShift, tearY - 3, 0x99FFFFFF, false);
                }
            }
        }
    }

    private void renderButtonBloodTint(GuiGraphics guiGraphics, Button button) {
        int bx = button.m_252754_();
        int by = button.m_252907_();
        int bw = button.m_5711_();
        int bh = button.m_93694_();

        // Subtle pulsing dried blood background
        float pulse = (Mth.m_14031_((menuTick + bx) * 0.05F) + 1.0F) / 2.0F;
        int baseAlpha = button.m_274382_() ? 55 + (int)(pulse * 25) : 30 + (int)(pulse * 12); // Much darker blood tint
        int tintColor = (baseAlpha << 24) | 0x8B0000; // Dark Blood red

        guiGraphics.m_280509_(bx, by, bx + bw, by + bh, tintColor);

        // Draw bright inner blood outline rim
        guiGraphics.m_280509_(bx, by, bx + bw, by + 1, (Math.min(255, baseAlpha + 30) << 24) | 0xB80000);
    }

    /**
     * Returning false means Escape does not close this screen.
     */
    public boolean m_6913_() {
        return false;
    }

    private class WatchingEye {
        float x, y;
        int life, maxLife, alpha;

        WatchingEye() {
            this.x = 20 + RANDOM.nextFloat() * (CustomTitleScreen.this.f_96543_ - 40);
            this.y = 20 + RANDOM.nextFloat() * (CustomTitleScreen.this.f_96544_ - 40);
            this.life = 0;
            // maxLife is at least 150, so the fade-in and fade-out windows never overlap.
            this.maxLife = 150 + RANDOM.nextInt(200); // Stays on for ~7-17 seconds at 20 TPS
            this.alpha = 0;
        }

        void update() {
            this.life++;
            // Fade in over the first 40 ticks, hold, then fade out over the last 40 ticks
            if (this.life < 40) {
                // 6 per tick over the first 39 ticks reaches 234, which the clamp holds at 200, so
                // the eye hits full brightness at about tick 34.
                this.alpha += 6;
            } else if (this.life > this.maxLife - 40) {
                this.alpha -= 6;
            }
            this.alpha = Mth.m_14045_(this.alpha, 0, 200);
        }

        boolean isDead() {
            return this.life >= this.maxLife;
        }
    }

    private void updateEyes() {
        this.eyes.removeIf(WatchingEye::isDead);
        if (this.eyes.size() < 4 && RANDOM.nextInt(40) == 0) {
            this.eyes.add(new WatchingEye());
        }

        for (WatchingEye eye : this.eyes) {
            eye.update();
        }
    }

    private void renderEyes(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (WatchingEye eye : this.eyes) {
            if (eye.alpha <= 0) continue;

            // Calculate angle from eye to mouse cursor
            double angle = Math.atan2(mouseY - eye.y, mouseX - eye.x);
            float pupilOffsetX = (float) Math.cos(angle) * 2.0F; // Eye pupils move up to 2px
            float pupilOffsetY = (float) Math.sin(angle) * 2.0F;

            int color = (eye.alpha << 24) | 0xFF0000; // Evil glowing red eyes

            // Left eye
            guiGraphics.m_280509_((int)eye.x - 6, (int)eye.y, (int)eye.x - 4, (int)eye.y + 2, color);
            guiGraphics.m_280509_((int)(eye.x - 5 + pupilOffsetX), (int)(eye.y + pupilOffsetY), (int)(eye.x - 4 + pupilOffsetX), (int)(eye.y + 1 + pupilOffsetY), 0xFFFFFFFF);

            // Right eye
            guiGraphics.m_280509_((int)eye.x + 4, (int)eye.y, (int)eye.x + 6, (int)eye.y + 2, color);
            guiGraphics.m_280509_((int)(eye.x + 5 + pupilOffsetX), (int)(eye.y + pupilOffsetY), (int)(eye.x + 6 + pupilOffsetX), (int)(eye.y + 1 + pupilOffsetY), 0xFFFFFFFF);
        }
    }

    private enum ParticleType { ASH, BLOOD }

    private class HorrorParticle {
        float x, y, speedX, speedY;
        int size, life, maxLife, baseAlpha;
        ParticleType type;

        HorrorParticle(float x, float y, ParticleType type) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.life = 0;

            if (type == ParticleType.ASH) {
                this.maxLife = 100 + RANDOM.nextInt(200);
                this.speedX = (RANDOM.nextFloat() - 0.5F) * 1.5F;
                // Ash spawns just below the bottom edge and drifts up; blood spawns just above the
                // top and falls.
                this.speedY = -0.5F - (RANDOM.nextFloat() * 2.0F); // Drift strongly upwards towards the huge top blood gradient
                this.size = 1 + RANDOM.nextInt(3);
                this.baseAlpha = 80 + RANDOM.nextInt(100);
            } else {
                this.maxLife = 200 + RANDOM.nextInt(400);
                this.speedX = 0;
                this.speedY = 0.3F + (RANDOM.nextFloat() * 1.2F); // Slowly bleed down towards the bottom crimson flood
                this.size = 2 + RANDOM.nextInt(4);
                this.baseAlpha = 150 + RANDOM.nextInt(105);
            }
        }

        void update() {
            this.x += speedX;
            this.y += speedY;
            this.life++;

            if (type == ParticleType.ASH) {
                this.x += Mth.m_14031_(this.life * 0.1F) * 0.8F; // Gentle sin-wave horizontal wavy sway
            }
        }

        boolean isDead() {
            // The 10 px margin keeps particles spawned 5 px off screen from dying on their first
            // tick.
            return this.life >= this.maxLife || this.y < -10 || this.y > CustomTitleScreen.this.f_96544_ + 10 || this.x < -10 || this.x > CustomTitleScreen.this.f_96543_ + 10;
        }
    }

    private void updateParticles() {
        particles.removeIf(HorrorParticle::isDead);
        // The cap is checked before spawning, so up to 3 more can be added and the list can reach
        // 202.
        if (particles.size() < 200) {
            int spawnCount = RANDOM.nextInt(4);
            for (int i = 0; i < spawnCount; i++) {
                if (RANDOM.nextBoolean()) {
                    particles.add(new HorrorParticle(RANDOM.nextFloat() * this.f_96543_, this.f_96544_ + 5, ParticleType.ASH));
                } else {
                    particles.add(new HorrorParticle(RANDOM.nextFloat() * this.f_96543_, -5, ParticleType.BLOOD));
                }
            }
        }

        for (HorrorParticle p : particles) {
            p.update();
        }
    }

    private void renderParticles(GuiGraphics guiGraphics) {
        for (HorrorParticle p : particles) {
            float lifePercent = (float) p.life / p.maxLife;
            float alphaMult = 1.0F;
            // Fades in over the first 10% of life and out over the last 20%; at 90% the multiplier
            // is 0.1 * 5 = 0.5.
            if (lifePercent < 0.1F) alphaMult = lifePercent * 10.0F;
            else if (lifePercent > 0.8F) alphaMult = (1.0F - lifePercent) * 5.0F;

            int currentAlpha = (int)(p.baseAlpha * alphaMult);
            // Alpha at 0 is skipped so fully faded particles add no draw calls.
            if (currentAlpha <= 0) continue;

            int color;
            if (p.type == ParticleType.ASH) {
                // Shade is rerolled every frame, which makes particles flicker.
                int gray = 100 + RANDOM.nextInt(50);
                color = (currentAlpha << 24) | (gray << 16) | (gray << 8) | gray;
            } else {
                int red = 80 + RANDOM.nextInt(60);
                color = (currentAlpha << 24) | (red << 16) | 0;
            }
            guiGraphics.m_280509_((int)p.x, (int)p.y, (int)p.x + p.size, (int)p.y + p.size, color);
        }
    }
}
