package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * First-launch cinematic. Plays once and then advances to the CustomTitleScreen;
 * a key press or click skips ahead to the fade-out.
 * <p>
 * Text is rendered through a typewriter effect: each line reveals its
 * characters over time, and as the lines progress more of the revealed
 * characters are replaced by scrambled glyphs.
 */
public class IntroCinematicScreen extends Screen {

    private static final Random RANDOM = new Random();

    /** Glitch characters used to scramble text once a line has been "corrupted". */
    private static final char[] GLITCH_CHARS = {
            '█', '░', '▒', '▓', '†', '‡', '§', 'Ø', 'Æ', '#', '*', '!', '?', '6'
    };

    /** Word fragments flashed briefly away from the text line. */
    private static final String[] WHISPER_WORDS = {
            "STILL", "COUNTING", "CLOSER", "REMEMBER",
            "WAIT", "BUILD", "AGAIN", "HOME"
    };

    /** Lines revealed one after another, in order. */
    private static final String[] CINEMATIC_LINES = {
            "Every world begins the same way.",
            "A seed. A spawn point. A first breath of air.",
            "But something was already here before you loaded in.",
            "It has been waiting since the first build.",
            "It does not remember its own name anymore.",
            "It only remembers that it used to have one.",
            "You will not see it. Not at first.",
            "But it will count every block you place.",
            "Welcome back.",
            "My name is "
    };

    /**
     * Per-line chance that a revealed character is scrambled; also scales the
     * screen shake and background noise. 0.0 = clean; 1.0 = fully corrupted.
     * The final line pushes far past the rest.
     */
    private static final float[] LINE_CORRUPTION = {
            0.00f,  // 0: clean
            0.00f,  // 1: clean
            0.02f,
            0.04f,
            0.06f,
            0.09f,
            0.12f,
            0.16f,
            0.22f,
            0.85f   // 9: last line — heavily corrupted
    };

    private static final int LAST_LINE_INDEX = CINEMATIC_LINES.length - 1;

    /** Ticks of typing per character (lower = faster). */
    private static final int TICKS_PER_CHAR = 2;
    /** The final line types more slowly. */
    private static final int TICKS_PER_CHAR_FINAL = 6;
    /** Ticks to pause at end of a line before typing the next one. */
    private static final int PAUSE_AFTER_LINE = 45;
    /** Ticks to fade a line in at the start of its typing. */
    private static final int FADE_TICKS = 12;
    /** Ticks to hold the final screen before fading out. */
    private static final int END_HOLD_TICKS = 40;
    /** Ticks to fade to pure black once the final hold is over (handoff to the title). */
    private static final int FADE_OUT_TICKS = 50;

    private long screenTick = 0;

    /** Index of the line currently being typed (or last typed). */
    private int currentLine = 0;
    /** Characters revealed for the current line. */
    private int charsRevealed = 0;
    /** Ticks remaining in the current inter-line pause. */
    private int pauseTimer = 0;
    /** True once the current line has fully appeared and we are waiting to advance. */
    private boolean lineComplete = false;
    /** True once every line has been displayed — the final hold begins. */
    private boolean allLinesDone = false;
    /** Ticks spent holding the final screen. */
    private int endHoldTimer = 0;
    /** True once the fade to black has begun. */
    private boolean fadingOut = false;
    private int fadeOutTimer = 0;
    /** Guards {@link #finishAndAdvance()} so the title screen is opened only once. */
    private boolean finished = false;
    /** Set by key/click — triggers the same fade instead of an instant snap-away. */
    private boolean skipRequested = false;

    /**
     * Cached corrupted glyphs for the currently-revealed prefix of the line on
     * screen. Re-rolled only when another character reveals, not every frame —
     * otherwise text flickers on every repaint instead of staying stable until
     * a new letter appears.
     */
    private char[] corruptedGlyphs = new char[0];
    private int glyphCacheForLine = -1;
    private int glyphCacheChars = -1;

    // ── Glitch Effects ──────────────
    private int lightningFlashTimer = 0;
    private boolean isHeavyGlitching = false;
    private final List<StaticFlicker> staticFlickers = new ArrayList<>();
    /** When >0, the whole screen blacks out for this many remaining ticks. */
    private int blackoutTicksRemaining = 0;
    /** Ticks the current whisper stays visible. */
    private int whisperTimer = 0;
    private String currentWhisper = "";
    private int whisperX, whisperY;
    /** Blinking cursor drawn after the line being typed. */
    private int cursorBlinkTimer = 0;
    private boolean cursorVisible = true;
    private int nextCursorInterval = 8;

    public IntroCinematicScreen() {
        super(Component.m_237113_("..."));
    }

    @Override
    protected void m_7856_() {
        // init also runs when the window is resized; once the cinematic has ticked, that keeps its
        // progress instead of starting the narration over.
        if (screenTick > 0) return;
        screenTick = 0;
        currentLine = 0;
        charsRevealed = 0;
        pauseTimer = 0;
        lineComplete = false;
        allLinesDone = false;
        endHoldTimer = 0;
        fadingOut = false;
        fadeOutTimer = 0;
        finished = false;
        skipRequested = false;
        glyphCacheForLine = -1;
        glyphCacheChars = -1;
        blackoutTicksRemaining = 0;
        whisperTimer = 0;
        currentWhisper = "";
        cursorBlinkTimer = 0;
        cursorVisible = true;
        nextCursorInterval = 8;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        screenTick++;

        if (lightningFlashTimer > 0) lightningFlashTimer--;
        // Heavy glitching is on for the first 10 ticks of every 90-tick cycle, on a 1-in-60 roll
        // each tick, and for as long as a lightning flash lasts.
        isHeavyGlitching = (screenTick % 90 < 10) || (RANDOM.nextInt(60) == 0) || lightningFlashTimer > 0;
        if (RANDOM.nextInt(500) == 0) {
            // A flash lasts 6 to 17 ticks; renderLightningFlash divides by 18, so alpha starts at
            // most near 170 and fades as the timer counts down.
            lightningFlashTimer = 6 + RANDOM.nextInt(12);
        }

        updateStaticFlickers();
        updateBlackout();
        updateWhisper();
        updateCursorBlink();

        // The effect updates above keep running after handoff so any frame still drawn stays
        // animated; only the state machine stops here.
        if (finished) return;

        // Handoff fade in progress — just advance the fade, typing has already ended.
        if (fadingOut) {
            fadeOutTimer++;
            if (fadeOutTimer >= FADE_OUT_TICKS) {
                finishAndAdvance();
            }
            return;
        }

        // Still typing or pausing between lines; otherwise waiting out the final hold.
        if (!allLinesDone && !skipRequested) {
            String currentLineStr = CINEMATIC_LINES[currentLine];
            int ticksPerChar = (currentLine == LAST_LINE_INDEX) ? TICKS_PER_CHAR_FINAL : TICKS_PER_CHAR;

            // While a line is complete, every tick is spent on the pause; the next line only
            // starts once pauseTimer reaches zero.
            if (lineComplete) {
                pauseTimer--;
                if (pauseTimer <= 0) {
                    // Finishing the last line sets allLinesDone instead of incrementing, so
                    // currentLine never exceeds LAST_LINE_INDEX.
                    if (currentLine >= LAST_LINE_INDEX) {
                        // Last line fully revealed — begin the final hold.
                        allLinesDone = true;
                        endHoldTimer = 0;
                    } else {
                        currentLine++;
                        charsRevealed = 0;
                        lineComplete = false;
                    }
                }
                return;
            }

            // Typing the current line.
            if (screenTick % ticksPerChar == 0 && charsRevealed < currentLineStr.length()) {
                charsRevealed++;
            }

            // An empty line would complete on its first tick without typing anything.
            if (charsRevealed >= currentLineStr.length() && !lineComplete) {
                lineComplete = true;
                pauseTimer = PAUSE_AFTER_LINE;
            }
        } else {
            endHoldTimer++;
            if (endHoldTimer >= END_HOLD_TICKS || skipRequested) {
                // Natural fade to black, or fast-forward if the player asked to skip.
                fadingOut = true;
                fadeOutTimer = 0;
            }
        }
    }

    private void finishAndAdvance() {
        if (finished) return; // prevents opening the title screen twice
        finished = true;
        // The client reference can be null before the screen is attached; then nothing opens, but
        // finished stays set.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new CustomTitleScreen());
        }
    }

    /**
     * Rolls a brief full-screen blackout now and then, lasting 1–2 ticks.
     */
    private void updateBlackout() {
        if (blackoutTicksRemaining > 0) {
            blackoutTicksRemaining--;
            return;
        }
        // No new blackouts once fading out or finished.
        if (fadingOut || finished) return;
        // More likely on the last line and during heavy glitching.
        int chance = (currentLine == LAST_LINE_INDEX) ? 260 : (isHeavyGlitching ? 400 : 900);
        if (RANDOM.nextInt(chance) == 0) {
            blackoutTicksRemaining = 1 + (RANDOM.nextInt(6) == 0 ? 1 : 0); // 1 tick, or 2 with a 1-in-6 chance
        }
    }

    private void renderBlackout(GuiGraphics guiGraphics) {
        if (blackoutTicksRemaining <= 0) return;
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
    }

    /**
     * Occasionally flashes a whisper word away from the text line, once the
     * third line has been reached.
     */
    private void updateWhisper() {
        if (whisperTimer > 0) {
            whisperTimer--;
            return;
        }
        // Whispers start only from the third line on, at roughly 1 in 240 per tick.
        if (RANDOM.nextInt(240) == 0 && currentLine >= 2) {
            currentWhisper = WHISPER_WORDS[RANDOM.nextInt(WHISPER_WORDS.length)];
            // Keep it off the line currently being read so it never overlaps real text.
            boolean topMargin = RANDOM.nextBoolean();
            // The top band runs from 12 to about 60 above center, the bottom band from 60 below
            // center; Math.max keeps nextInt's bound positive on very small windows.
            whisperY = topMargin
                    ? 12 + RANDOM.nextInt(Math.max(1, this.f_96544_ / 2 - 60))
                    : this.f_96544_ / 2 + 60 + RANDOM.nextInt(Math.max(1, this.f_96544_ / 2 - 70));
            whisperX = 10 + RANDOM.nextInt(Math.max(1, this.f_96543_ - 120));
            whisperTimer = 2; // ~2 ticks — a flash, not a subtitle
        }
    }

    private void renderWhisper(GuiGraphics guiGraphics) {
        if (whisperTimer <= 0 || currentWhisper.isEmpty()) return;

        StringBuilder sb = new StringBuilder(currentWhisper);
        // Words of two letters or fewer are never scrambled, so they stay readable.
        if (sb.length() > 2 && RANDOM.nextBoolean()) {
            int idx = RANDOM.nextInt(sb.length());
            sb.setCharAt(idx, GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
        }
        guiGraphics.m_280056_(this.f_96547_, sb.toString(), whisperX, whisperY, 0x70992222, false);
    }

    /**
     * Drives the cursor's blink. Faster and more irregular on the last line.
     */
    private void updateCursorBlink() {
        cursorBlinkTimer++;
        if (cursorBlinkTimer >= nextCursorInterval) {
            cursorBlinkTimer = 0;
            cursorVisible = !cursorVisible;
            if (currentLine == LAST_LINE_INDEX) {
                // The last line flips the cursor every 2 to 7 ticks; other lines every 6 to 10.
                nextCursorInterval = 2 + RANDOM.nextInt(6);  // near-frantic
            } else {
                nextCursorInterval = 6 + RANDOM.nextInt(5);
            }
        }
    }

    // ── Input: any key or click skips the cinematic. ──

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        requestSkip();
        // Returning true consumes every key, including Escape, so input never reaches the base
        // screen.
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        requestSkip();
        return true;
    }

    private void requestSkip() {
        if (fadingOut || finished) return;
        skipRequested = true;
        // The fade itself advances in the tick — every path fades, never snaps.
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The pose push covers only the shaken background layers; text and overlays below are
        // drawn after the pop, so they never shake.
        guiGraphics.m_280168_().m_85836_();

        // Shake during heavy glitching grows with the current line's corruption.
        float lineCorruption = currentLine < LINE_CORRUPTION.length ? LINE_CORRUPTION[currentLine] : 1.0f;
        // Shake spans 4 pixels on clean lines and about 15.9 on the last line, where corruption is
        // 0.85.
        float shakeIntensity = 4.0f + lineCorruption * 14.0f;
        if (isHeavyGlitching) {
            float shakeX = (RANDOM.nextFloat() - 0.5f) * shakeIntensity;
            float shakeY = (RANDOM.nextFloat() - 0.5f) * shakeIntensity;
            guiGraphics.m_280168_().m_252880_(shakeX, shakeY, 0.0f);
        }

        renderCinematicBackground(guiGraphics);
        renderHeartbeatVignette(guiGraphics);
        renderScanlines(guiGraphics);
        renderStaticFlickers(guiGraphics);
        renderWhisper(guiGraphics);
        renderLightningFlash(guiGraphics);

        // This pop must match the push above, or the shake offset would leak into later drawing.
        guiGraphics.m_280168_().m_85849_();
        renderCinematicText(guiGraphics);
        if (!fadingOut) {
            renderSkipHint(guiGraphics);
        }
        renderVHSOverlay(guiGraphics);
        renderBlackout(guiGraphics);
        renderFadeOut(guiGraphics);
    }

    /**
     * Dissolves everything to pure black once the fade-out has begun, before
     * handing off to the title screen.
     */
    private void renderFadeOut(GuiGraphics guiGraphics) {
        if (!fadingOut) return;
        // Alpha rises linearly from 0 to 255 over the 50 fade ticks, painting black over
        // everything drawn before it.
        float progress = Mth.m_14036_(fadeOutTimer / (float) FADE_OUT_TICKS, 0f, 1f);
        int alpha = (int) (255 * progress);
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, (alpha << 24) | 0x000000);
    }

    /** Dark red vignette pulsing with a double heartbeat. */
    private void renderHeartbeatVignette(GuiGraphics guiGraphics) {
        // Inside each 90-tick cycle the pulse ramps up and down twice over its first 32%, about 29
        // ticks, then stays flat as a pause between beats.
        float cycle = (screenTick % 90) / 90.0f;
        float pulse;
        if (cycle < 0.08f) {
            pulse = cycle / 0.08f;
        } else if (cycle < 0.16f) {
            pulse = 1.0f - (cycle - 0.08f) / 0.08f;
        } else if (cycle < 0.24f) {
            pulse = (cycle - 0.16f) / 0.08f;
        } else if (cycle < 0.32f) {
            pulse = 1.0f - (cycle - 0.24f) / 0.08f;
        } else {
            pulse = 0.0f;
        }

        int alphaTop = (int) (70 + 50 * pulse);
        int alphaBottom = (int) (90 + 55 * pulse);

        guiGraphics.m_280024_(0, 0, this.f_96543_, 90, (alphaTop << 24) | 0x2a0000, 0);
        guiGraphics.m_280024_(0, this.f_96544_ - 110, this.f_96543_, this.f_96544_, 0, (alphaBottom << 24) | 0x1a0000);
    }

    private void renderCinematicBackground(GuiGraphics guiGraphics) {
        if (isHeavyGlitching && RANDOM.nextInt(6) == 0) {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF120202);
        } else {
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        }

        // Static/analog-noise blocks — more frequent on late lines so the
        // background itself starts to agree the narration is breaking down.
        float corruptionBoost = currentLine < CINEMATIC_LINES.length ? LINE_CORRUPTION[currentLine] : 1.0f;
        // The divisor is 3 on clean lines, 2 once corruption passes 0.0, and 1 on the last line,
        // where 3 - 1.7 truncates to 1, so blocks appear on every heavy-glitch frame.
        int glitchChanceDivisor = Math.max(1, (int) (3.0f - corruptionBoost * 2.0f));
        if (isHeavyGlitching && RANDOM.nextInt(glitchChanceDivisor) == 0) {
            int textZoneTop = (this.f_96544_ / 2) - 40;
            int textZoneBottom = (this.f_96544_ / 2) + 40;

            int blockCount = 2 + RANDOM.nextInt(4);
            for (int i = 0; i < blockCount; i++) {
                int by = RANDOM.nextInt(this.f_96544_);
                // Blocks whose top falls within 40 pixels of center are dropped, keeping the text
                // band clear; each frame draws fewer than blockCount.
                if (by <= textZoneTop || by >= textZoneBottom) {
                    int bx = RANDOM.nextInt(this.f_96543_);
                    int bw = 30 + RANDOM.nextInt(160);
                    int bh = 4 + RANDOM.nextInt(25);
                    int blockColor = RANDOM.nextBoolean() ? 0x445A0000 : 0x33220044;
                    guiGraphics.m_280509_(bx, by, bx + bw, by + bh, blockColor);
                }
            }
        }
    }

    private void renderScanlines(GuiGraphics guiGraphics) {
        int textZoneTop = (this.f_96544_ / 2) - 40;
        int textZoneBottom = (this.f_96544_ / 2) + 40;

        // Two bands while glitching heavily; otherwise one, drawn 30% of the time.
        int totalScanlines = isHeavyGlitching ? 2 : 1;

        for (int s = 0; s < totalScanlines; s++) {
            if (isHeavyGlitching || RANDOM.nextInt(100) < 30) {
                int lineY = RANDOM.nextInt(this.f_96544_);
                if (lineY <= textZoneTop || lineY >= textZoneBottom) {
                    int lineThickness = 2 + RANDOM.nextInt(18);
                    int scanColor = RANDOM.nextBoolean() ? 0x448B0000 : 0x28000022;
                    guiGraphics.m_280509_(0, lineY, this.f_96543_, lineY + lineThickness, scanColor);
                }
            }
        }
    }

    private void renderLightningFlash(GuiGraphics guiGraphics) {
        if (lightningFlashTimer <= 0) return;
        // Assumes the timer is at most 18, its largest possible value being 17, so alpha stays
        // within 0 to 180.
        int alpha = (int) (180 * (lightningFlashTimer / 18.0f));
        int flashColor = RANDOM.nextBoolean() ? (alpha << 24) | 0xFFFFFF : (alpha << 24) | 0x660000;
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, flashColor);
    }

    /** Brief sizzling static-pixel particle — short-lived "dead pixels" firing across the screen. */
    private class StaticFlicker {
        int x, y, size;
        int life, maxLife;

        StaticFlicker(int x, int y) {
            this.x = x;
            this.y = y;
            this.size = 1 + RANDOM.nextInt(3);
            this.life = 0;
            this.maxLife = 2 + RANDOM.nextInt(4);
        }

        void update() { life++; }
        boolean isDead() { return life >= maxLife; }
    }

    private void updateStaticFlickers() {
        // Dead flickers are removed before new ones spawn, so each lives its full 2 to 5 updates.
        staticFlickers.removeIf(StaticFlicker::isDead);

        int textZoneTop = (this.f_96544_ / 2) - 40;
        int textZoneBottom = (this.f_96544_ / 2) + 40;

        int spawnCount = 12 + RANDOM.nextInt(15);

        for (int i = 0; i < spawnCount; i++) {
            int y = RANDOM.nextInt(this.f_96544_);
            // Skipped spawns are not retried, so slightly fewer flickers appear than spawnCount.
            if (y > textZoneTop && y < textZoneBottom) continue;
            int x = RANDOM.nextInt(this.f_96543_);
            staticFlickers.add(new StaticFlicker(x, y));
        }

        for (StaticFlicker f : staticFlickers) f.update();
    }

    private void renderStaticFlickers(GuiGraphics guiGraphics) {
        for (StaticFlicker f : staticFlickers) {
            int color = RANDOM.nextBoolean() ? 0x22FFFFFF : 0x33000000;
            guiGraphics.m_280509_(f.x, f.y, f.x + f.size, f.y + f.size, color);
        }
    }

    /**
     * Renders the line currently being typed.
     *   - Characters revealed so far may show as scrambled glyphs, more often
     *     as {@link #LINE_CORRUPTION} climbs for this line; the scramble is
     *     re-rolled each time another character is revealed.
     *   - Once the final line is fully revealed, a freshly scrambled tail is
     *     appended every frame instead of settling.
     */
    private void renderCinematicText(GuiGraphics guiGraphics) {
        // currentLine never passes the last index, but clamping keeps the array access in range.
        int lineToShow = Math.min(currentLine, LAST_LINE_INDEX);
        String fullLine = CINEMATIC_LINES[lineToShow];

        // The revealed count comes from the tick, not from partialTick.
        int visibleCount = Math.min(charsRevealed, fullLine.length());

        // Rebuild the corrupted-glyph cache only when another character has
        // actually appeared — keeps already-revealed characters stable while
        // the screen repaints every frame instead of flickering text to match
        // the framerate.
        if (glyphCacheForLine != lineToShow || glyphCacheChars != visibleCount) {
            corruptedGlyphs = new char[visibleCount];
            float corruption = LINE_CORRUPTION[lineToShow];
            for (int i = 0; i < visibleCount; i++) {
                char original = fullLine.charAt(i);
                // Spaces are never scrambled, so word breaks stay visible.
                if (original == ' ') {
                    corruptedGlyphs[i] = original;
                } else if (RANDOM.nextFloat() < corruption) {
                    corruptedGlyphs[i] = GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)];
                } else {
                    corruptedGlyphs[i] = original;
                }
            }
            glyphCacheForLine = lineToShow;
            glyphCacheChars = visibleCount;
        }

        String visiblePortion = new String(corruptedGlyphs);

        // Final reveal: once every real character is on screen, a random glitch
        // tail followed by an ellipsis is appended, so the sentence never ends
        // cleanly.
        if (lineToShow == LAST_LINE_INDEX && visibleCount >= fullLine.length()) {
            StringBuilder tail = new StringBuilder(visiblePortion);
            int trailLength = 6 + RANDOM.nextInt(5);
            for (int i = 0; i < trailLength; i++) {
                tail.append(GLITCH_CHARS[RANDOM.nextInt(GLITCH_CHARS.length)]);
            }
            tail.append("...");
            visiblePortion = tail.toString();
        }

        int ticksPerChar = (lineToShow == LAST_LINE_INDEX) ? TICKS_PER_CHAR_FINAL : TICKS_PER_CHAR;
        // Fade comes from revealed characters, not time: at 2 ticks per character the line is
        // fully opaque after 6 characters, at 6 ticks after 2.
        int ticksIntoLine = visibleCount * ticksPerChar;
        float fadeIn = Mth.m_14036_(ticksIntoLine / (float) FADE_TICKS, 0f, 1f);
        int alpha = (int) (255 * fadeIn);
        // Shift the final line's base color away from the usual warm white so
        // it already reads as "off" before a single glitch lands.
        int textColor = (lineToShow == LAST_LINE_INDEX)
                ? ((alpha << 24) | 0xD8A8A8)
                : ((alpha << 24) | 0xE8E0E0);

        int textWidth = this.f_96547_.m_92895_(visiblePortion);
        int drawX = (this.f_96543_ / 2) - textWidth / 2;
        int drawY = (this.f_96544_ / 2) - 4;

        // Text wobble on the final line while glitching heavily.
        if (lineToShow == LAST_LINE_INDEX && isHeavyGlitching) {
            drawX += RANDOM.nextInt(5) - 2;
        }

        // Dark strip behind the line so it never vanishes into a busy background.
        int barPadding = 10;
        // The strip matches the text's width, though without the wobble offset.
        guiGraphics.m_280509_((this.f_96543_ / 2) - (textWidth / 2) - barPadding, drawY - 4,
                (this.f_96543_ / 2) + (textWidth / 2) + barPadding, drawY + 12,
                ((int) (90 * fadeIn) << 24));

        guiGraphics.m_280056_(this.f_96547_, visiblePortion, drawX, drawY, textColor, false);

        // Blinking cursor while this line is still typing — disappears the
        // moment the line is fully revealed.
        boolean stillTyping = visibleCount < fullLine.length();
        if (stillTyping && cursorVisible) {
            // The cursor sits 2 pixels past the text and shares its color and alpha.
            guiGraphics.m_280509_(drawX + textWidth + 2, drawY - 1, drawX + textWidth + 6, drawY + 9, textColor);
        }
    }

    /** Low-contrast reminder that the sequence can be skipped. */
    private void renderSkipHint(GuiGraphics guiGraphics) {
        String hint = "Press any key to skip";
        float fade = (Mth.m_14031_(screenTick * 0.05f) + 1.0f) / 2.0f;
        int alpha = (int) (100 + fade * 60);
        int color = (alpha << 24) | 0x999999;
        guiGraphics.m_280488_(this.f_96547_, hint, this.f_96543_ - this.f_96547_.m_92895_(hint) - 12, this.f_96544_ - 18, color);
    }

    /** Remaining ticks of the current tear band. */
    private int vhsTearTimer = 0;

    /** Paints scanlines, intermittent horizontal tear bands, and dark bars at the top and bottom edges. */
    private void renderVHSOverlay(GuiGraphics guiGraphics) {
        // Every third row gets a faint dark line over the whole screen, text included.
        for (int y = 0; y < this.f_96544_; y += 3) {
            guiGraphics.m_280509_(0, y, this.f_96543_, y + 1, 0x10000000);
        }

        if (vhsTearTimer <= 0 && RANDOM.nextInt(250) == 0) {
            vhsTearTimer = 3 + RANDOM.nextInt(5);
        }

        if (vhsTearTimer > 0) {
            int textZoneTop = (this.f_96544_ / 2) - 40;
            int textZoneBottom = (this.f_96544_ / 2) + 40;
            // The tear band is re-rolled each frame it lasts, so it jumps around rather than
            // holding still.
            int tearY = RANDOM.nextInt(Math.max(1, this.f_96544_ - 20));
            // Tears stay out of the text zone to preserve readability.
            if (tearY <= textZoneTop || tearY >= textZoneBottom) {
                int tearHeight = 3 + RANDOM.nextInt(8);
                // Slip shifts the band sideways by -12 to +11 pixels, so one edge can uncover a
                // strip of the screen.
                int slip = RANDOM.nextInt(24) - 12;
                int tearColor = RANDOM.nextBoolean() ? 0x30FFFFFF : 0x30000000;
                guiGraphics.m_280509_(slip, tearY, this.f_96543_ + slip, tearY + tearHeight, tearColor);
            }
            vhsTearTimer--;
        }

        guiGraphics.m_280509_(0, 0, this.f_96543_, 2, 0x30000000);
        guiGraphics.m_280509_(0, this.f_96544_ - 2, this.f_96543_, this.f_96544_, 0x30000000);
    }
}
