/*
 * Runs a one-time scripted sequence on the client, timed by a counter of local player ticks. After
 * START_TICKS the camera and HUD glitch with growing severity. Then the view is frozen behind a
 * black screen that shows a pixel eye and typed-out dialogue, and finally the black fades away.
 * The tick handler advances clientTicksPassed and sets isPlayerGloballyLocked. The camera, screen
 * and overlay handlers each work out localTick from that same counter and pick their phase from
 * the same boundary sums. Health and food values are swapped in the Pre overlay handler and put
 * back in the Post handler, so each Pre must be followed by the matching Post for the same
 * overlay.
 */
package com.example.examplemod;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DeliriumGuiHandler {
    /**
     * One generator shared by every random choice in the camera, overlay and glitch code.
     */
    private static final Random RANDOM = new Random();

    /**
     * Phase lengths in ticks, laid end to end from START_TICKS: buildup covers localTick 0 to
     * 1199, eye stare 1200 to 1399, eye move 1400 to 1439, text 1440 to 2399 and fade 2400 to
     * 2499.
     */
    private static final int START_TICKS = 36000;      
    private static final int BUILDUP   = 1200;      
    private static final int EYE_STARE = 200;       
    private static final int EYE_MOVE  = 40;        
    private static final int TICKS_PER_SENTENCE = 160; // 8 saniye yazı süresi
    /**
     * One TICKS_PER_SENTENCE slot for each DIALOGUE entry; with six entries this is 960 ticks.
     */
    private static final int TEXT_FLOW = TICKS_PER_SENTENCE * 6; 
    private static final int FADE_OUT  = 100;       
    private static final int TOTAL_DURATION = BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW + FADE_OUT;
    /**
     * 36000 + 2500 = 38500; the handlers test with <=, so localTick 2500 still counts as inside,
     * and by then the fade alpha has reached 0.
     */
    private static final int END_TICKS = START_TICKS + TOTAL_DURATION; 

    /**
     * Only ever increases, so once it passes END_TICKS the sequence does not run again while the
     * class stays loaded.
     */
    private static int clientTicksPassed = 0;
    /**
     * Saved values and flags that carry the swapped health and food from onRenderOverlayPre to
     * onRenderOverlayPost; -1 means nothing has been saved yet.
     */
    private static float originalHealth = -1f;
    private static int originalFood = -1;
    private static boolean isHealthSpoofed = false;
    private static boolean isFoodSpoofed = false;
    
    /**
     * Angles captured on the first locked tick and re-applied on every later one;
     * isPlayerGloballyLocked also decides whether onScreenOpening cancels screens.
     */
    private static float frozenYaw = 0f;
    private static float frozenPitch = 0f;
    private static boolean isPlayerGloballyLocked = false;

    /**
     * Shown one per slot in order; the first three are drawn red and glitched, and the last has
     * the result of m_36316_().getName() appended straight after its trailing space.
     */
    private static final String[] DIALOGUE = {
        "I know why you are here...",
        "Why are you making her suffer more by keeping her in the game?",
        "I'm disgusted by you.",
        "stop bothering him", 
        "I know he/she will help me..",
        "please dont go "         
    };

    /**
     * Picked at random during the buildup and drawn at a random spot on screen.
     */
    private static final String[] FLASH_PHRASES = {
        "senin hatan", "YOUR FAULT", "YARDIM ET", "NOLUR", "DON'T LOOK", "TOO LATE", "bırak onu", "izliyor"
    };

    /**
     * Eight rows of sixteen cells for renderEye: 0 is left empty, and 1, 2 and 3 each select one
     * of the three colours there.
     */
    private static final int[][] EYE_GRID = {
        {0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0},
        {0,0,1,1,1,1,1,1,1,1,1,1,1,1,0,0},
        {0,1,1,1,1,2,2,2,2,2,2,1,1,1,1,0},
        {1,1,1,1,2,2,3,3,3,3,2,2,1,1,1,1},
        {1,1,1,1,2,2,3,3,3,3,2,2,1,1,1,1},
        {0,1,1,1,1,2,2,2,2,2,2,1,1,1,1,0},
        {0,0,1,1,1,1,1,1,1,1,1,1,1,1,0,0},
        {0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0},
    };

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END phase, the client-side check and the local player check mean the counter moves
        // once per client tick. Without them it would also count server-side ticks in single
        // player, and the ticks of every other player the client shows.
        if (event.phase == TickEvent.Phase.END && event.player.m_9236_().f_46443_ && event.player == Minecraft.m_91087_().f_91074_) {
            clientTicksPassed++;

            if (clientTicksPassed >= START_TICKS && clientTicksPassed <= END_TICKS) {
                // localTick counts from 0 at START_TICKS, so every phase boundary below is
                // relative to the start of the sequence.
                int localTick = clientTicksPassed - START_TICKS;
                Player player = event.player;

                // Lock window is localTick 1200 to 2399, the same span in which onRenderOverlayPre
                // draws the black screen.
                if (localTick >= BUILDUP && localTick < (BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW)) {
                    // On the first locked tick the flag is still false, so the current angles are
                    // captured once; later ticks reuse them, which stops mouse movement from
                    // turning the view.
                    if (!isCameraLocked()) {
                        frozenYaw = player.m_146908_();
                        frozenPitch = player.m_146909_();
                        isPlayerGloballyLocked = true;
                    }
                    player.m_146922_(frozenYaw);
                    player.m_146926_(frozenPitch);
                    // The f_19859_ and f_19860_ fields get the frozen angles as well, so both
                    // angle pairs agree.
                    player.f_19859_ = frozenYaw;
                    player.f_19860_ = frozenPitch;
                    // Motion is zeroed and the position put back to where this tick began, which
                    // keeps the player in place during the lock even with a key held or in the air.
                    player.m_20334_(0, 0, 0); 
                    player.m_6034_(player.f_19854_, player.f_19855_, player.f_19856_);
                } else if (localTick >= (BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW)) {
                    isPlayerGloballyLocked = false;
                }
            } else {
                // Outside the window the lock is cleared on every tick, so the flag cannot stay
                // set once the sequence is over.
                isPlayerGloballyLocked = false;
            }
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Any screen that tries to open while locked is cancelled, so no menu can come up during
        // the eye and dialogue phases.
        if (isPlayerGloballyLocked) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        // Runs each time the camera angles are computed, so the random offsets below change from
        // frame to frame rather than per tick.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (clientTicksPassed >= START_TICKS && clientTicksPassed <= END_TICKS) {
            int localTick = clientTicksPassed - START_TICKS;
            
            // ✨ INSANE CAMERA SYSTEM
            if (localTick < BUILDUP) {
                // Camera effects happen only in the buildup. severity rises linearly from 0 at
                // localTick 0 towards 1 just before 1200; at localTick 600 it is 0.5.
                float severity = (float) localTick / BUILDUP;
                float rollModifier = 0.0f;

                // En fazla %12 olasılıkla şiddetli rotasyon patlaması
                if (RANDOM.nextFloat() < 0.12f * severity) {
                    // A quarter of the bursts flip the roll by 180 degrees; the rest roll by up to
                    // ±35 degrees times severity.
                    if (RANDOM.nextFloat() < 0.25f) {
                        rollModifier = 180.0f; // Ani baş aşağı kilitlenme!
                    } else {
                        rollModifier = (RANDOM.nextFloat() - 0.5f) * 70.0f * severity;
                    }
                } 
                // En fazla %45 olasılıkla hafif, sürekli sarsıntı
                else if (RANDOM.nextFloat() < 0.45f * severity) {
                    // The else branch draws a fresh random number, so at severity 1 a mild shake
                    // happens with a chance of (1 - 0.12) * 0.45, about 0.40, rolling by up to ±6
                    // degrees.
                    rollModifier = (RANDOM.nextFloat() - 0.5f) * 12.0f * severity;
                }
                event.setRoll(event.getRoll() + rollModifier);

                // Bakış yönünde de ufak, seğirtici yönlendirmeler
                if (RANDOM.nextFloat() < 0.30f * severity) {
                    // Pitch and yaw are each nudged by at most ±3 degrees times severity, on top
                    // of the angles the event already holds.
                    event.setPitch(event.getPitch() + (RANDOM.nextFloat() - 0.5f) * 6.0f * severity);
                    event.setYaw(event.getYaw() + (RANDOM.nextFloat() - 0.5f) * 6.0f * severity);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Called before each vanilla overlay; the overlay id decides which effect runs, with
        // HOTBAR, VIGNETTE, PLAYER_HEALTH and FOOD_LEVEL used as hooks.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (clientTicksPassed >= START_TICKS && clientTicksPassed <= END_TICKS) {
            int localTick = clientTicksPassed - START_TICKS;
            // World time drives the sine and cosine sway of the health and food icons.
            long gameTime = mc.f_91073_.m_46467_();
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();

            // In the eye and dialogue phase the HOTBAR overlay draws everything, and every
            // overlay, the hotbar included, is cancelled at the end of this branch.
            if (localTick >= BUILDUP && localTick < (BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW)) {
                if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                    // Opaque black fill over the whole scaled screen, beneath the eye and the
                    // text.
                    event.getGuiGraphics().m_280509_(0, 0, width, height, 0xFF000000);

                    int internalStageTick = localTick - BUILDUP;
                    int currentEyeOffsetY = 0;
                    int eyeAlpha = 255;

                    // The eye stays centred for EYE_STARE ticks, then rises 60 pixels over
                    // EYE_MOVE; at internalStageTick 220, t is 0.5 and the offset is -30.
                    if (internalStageTick < EYE_STARE) {
                        currentEyeOffsetY = 0;
                    } else if (internalStageTick < EYE_STARE + EYE_MOVE) {
                        float t = (float) (internalStageTick - EYE_STARE) / EYE_MOVE;
                        currentEyeOffsetY = (int) (t * -60);
                    } else {
                        currentEyeOffsetY = -60;
                        int textTimelineTick = internalStageTick - (EYE_STARE + EYE_MOVE);
                        // The eye fades when the fourth sentence starts, at textTimelineTick 480,
                        // and is gone 20 ticks later; at 490 the alpha is (1 - 10/20) * 255 = 127.
                        int targetFadeStart = TICKS_PER_SENTENCE * 3;
                        if (textTimelineTick >= targetFadeStart) {
                            if (textTimelineTick < targetFadeStart + 20) {
                                float fadeProgress = 1.0f - (float) (textTimelineTick - targetFadeStart) / 20;
                                eyeAlpha = (int) (fadeProgress * 255);
                            } else {
                                eyeAlpha = 0;
                            }
                        }
                    }
                    if (eyeAlpha > 0) renderEye(event.getGuiGraphics(), width, height, currentEyeOffsetY, eyeAlpha);

                    if (internalStageTick >= (EYE_STARE + EYE_MOVE)) {
                        int textTimelineTick = internalStageTick - (EYE_STARE + EYE_MOVE);
                        // One sentence per 160-tick slot; the branch ends at textTimelineTick 959,
                        // so the highest index reached is 5, the last DIALOGUE entry.
                        int currentSentenceIndex = textTimelineTick / TICKS_PER_SENTENCE;
                        int sentenceTick = textTimelineTick % TICKS_PER_SENTENCE;

                        if (currentSentenceIndex < DIALOGUE.length) {
                            String fullText = DIALOGUE[currentSentenceIndex];
                            if (currentSentenceIndex == DIALOGUE.length - 1) {
                                fullText = fullText + mc.f_91074_.m_36316_().getName(); 
                            }

                            // Typewriter effect: one character per tick, capped at the full
                            // length, so at sentenceTick 0 the string is empty.
                            String visibleText = fullText.substring(0, Math.min(sentenceTick, fullText.length()));
                            
                            // Sentences 0 to 2 fill textTimelineTick 0 to 479, while the eye is
                            // still fully visible.
                            boolean isRedText = currentSentenceIndex < 3; 

                            // On 8% of frames one character is swapped for a code from 33 to 62;
                            // the length check matters because nextInt rejects a bound of 0.
                            if (isRedText && RANDOM.nextFloat() < 0.08f && visibleText.length() > 0) {
                                char[] charArray = visibleText.toCharArray();
                                int glitchIndex = RANDOM.nextInt(charArray.length);
                                charArray[glitchIndex] = (char) (33 + RANDOM.nextInt(30)); 
                                visibleText = new String(charArray);
                            }

                            int textWidth = mc.f_91062_.m_92895_(visibleText);
                            // Centred across and placed 30 pixels below the middle, under the eye,
                            // which has been moved 60 pixels up.
                            int x = (width - textWidth) / 2;
                            int y = ((height - mc.f_91062_.f_92711_) / 2) + 30;

                            if (isRedText) {
                                // Red text jitters by -2 to 1 pixels on each axis every frame.
                                x += RANDOM.nextInt(4) - 2; 
                                y += RANDOM.nextInt(4) - 2;
                                // A 2% chance per frame draws a full-width bar 2 to 16 pixels tall
                                // at a random height.
                                if (RANDOM.nextFloat() < 0.02f) {
                                    int barY = RANDOM.nextInt(height);
                                    int barHeight = RANDOM.nextInt(15) + 2;
                                    int barColor = RANDOM.nextBoolean() ? 0xAAFF0000 : 0xCC050505;
                                    event.getGuiGraphics().m_280509_(0, barY, width, barY + barHeight, barColor);
                                }
                            }
                            event.getGuiGraphics().m_280056_(mc.f_91062_, visibleText, x, y, isRedText ? 0xFFFF0000 : 0xFFFFFFFF, false);
                        }
                    }
                }
                // Cancelling here hides every vanilla overlay, not only the hotbar, for as long as
                // the screen is black.
                event.setCanceled(true);
                return;
            }

            // ✨ BUILDUP ALGI BOZUKLUGU VE EN YOGUN GLITCH SAFHASI ✨
            if (localTick < BUILDUP) {
                // Same linear severity as in onCameraSetup, rising over the buildup.
                float severity = (float) localTick / BUILDUP;

                // The VIGNETTE overlay is the hook for the full-screen buildup effects, which are
                // drawn before the vignette itself.
                if (event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) {
                    // The black fill and the eye share one alpha, rising from 0 towards 255 as
                    // severity grows; the alpha sits in the top byte of the colour.
                    int darkAlpha = (int) (severity * 255);
                    event.getGuiGraphics().m_280509_(0, 0, width, height, (darkAlpha << 24));
                    renderEye(event.getGuiGraphics(), width, height, 0, (int) (severity * 255));

                    // Buildup Ekran Matris Karıncalanması
                    if (RANDOM.nextFloat() < (0.04f * severity) + 0.005f) { 
                        // The chance per frame goes from 0.5% at severity 0 to 4.5% at 1; 30% of
                        // those flash a near-opaque full-screen colour, and the rest draw one or
                        // two bars 5 to 39 pixels tall.
                        if (RANDOM.nextFloat() < 0.3f) {
                            int flashOverlay = RANDOM.nextBoolean() ? 0xFA000000 : 0xBC440000;
                            event.getGuiGraphics().m_280509_(0, 0, width, height, flashOverlay);
                        } else {
                            int lines = RANDOM.nextInt(2) + 1;
                            for (int i = 0; i < lines; i++) {
                                int barY = RANDOM.nextInt(height);
                                int barHeight = RANDOM.nextInt(35) + 5;
                                int barColor = RANDOM.nextBoolean() ? 0x99AA0000 : 0xDD000000;
                                event.getGuiGraphics().m_280509_(0, barY, width, barY + barHeight, barColor);
                            }
                        }
                    }

                    // Flash phrases start once severity passes 0.15, after localTick 180, and then
                    // appear with a fixed 3.5% chance per frame.
                    if (severity > 0.15f && RANDOM.nextFloat() < (0.035f)) { 
                        String flashText = FLASH_PHRASES[RANDOM.nextInt(FLASH_PHRASES.length)];
                        int textW = mc.f_91062_.m_92895_(flashText);
                        
                        // Math.max(1, ...) keeps the bound positive when the text is wider or
                        // taller than the screen, since nextInt rejects a bound of 0 or less.
                        int flashX = RANDOM.nextInt(Math.max(1, width - textW));
                        int flashY = RANDOM.nextInt(Math.max(1, height - mc.f_91062_.f_92711_));
                        int flashColor = RANDOM.nextBoolean() ? 0xFFFF0000 : 0xBB990000;

                        event.getGuiGraphics().m_280056_(mc.f_91062_, flashText, flashX, flashY, flashColor, false);
                    }
                }

                // ✨ LIE WHO YOU ARE: Can kırpıcı Health Shaking ✨
                if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
                    // The value is saved and the flag set, then replaced with a random fraction of
                    // the m_21233_ value; onRenderOverlayPost puts the saved value back after the
                    // overlay has drawn the random one.
                    originalHealth = mc.f_91074_.m_21223_();
                    isHealthSpoofed = true;

                    mc.f_91074_.m_21153_(RANDOM.nextFloat() * mc.f_91074_.m_21233_());

                    // The icons swing by up to 40% of the screen size times severity; the pose
                    // pushed here is popped in onRenderOverlayPost.
                    float offsetX = Mth.m_14031_(gameTime * 0.5f) * (width * 0.4f) * severity;
                    float offsetY = Mth.m_14089_(gameTime * 0.4f) * (height * 0.4f) * severity;
                    event.getGuiGraphics().m_280168_().m_85836_();
                    event.getGuiGraphics().m_280168_().m_252880_(offsetX, offsetY, 0);
                }

                // ✨ LIE WHO YOU ARE: Yemek İkonları Sarsıntısı ✨
                if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
                    // Same save-and-replace as for health, here with a random whole number from 1
                    // to 20, restored in onRenderOverlayPost.
                    originalFood = mc.f_91074_.m_36324_().m_38702_();
                    isFoodSpoofed = true;

                    mc.f_91074_.m_36324_().m_38705_(RANDOM.nextInt(20) + 1);

                    // Swapping and negating the sine and cosine sends the food icons along a
                    // different path from the health icons.
                    float offsetX = -Mth.m_14089_(gameTime * 0.5f) * (width * 0.4f) * severity;
                    float offsetY = -Mth.m_14031_(gameTime * 0.4f) * (height * 0.4f) * severity;
                    event.getGuiGraphics().m_280168_().m_85836_();
                    event.getGuiGraphics().m_280168_().m_252880_(offsetX, offsetY, 0);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Runs after each overlay: first it undoes any swapped values, then it draws the fade-out
        // over the hotbar.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
            // The flag makes the pop and the restore happen only after a matching push and swap in
            // the Pre handler, and only once for each.
            if (isHealthSpoofed) {
                event.getGuiGraphics().m_280168_().m_85849_(); 
                mc.f_91074_.m_21153_(originalHealth);
                isHealthSpoofed = false;
            }
        }

        if (event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.id())) {
            if (isFoodSpoofed) {
                event.getGuiGraphics().m_280168_().m_85849_();
                mc.f_91074_.m_36324_().m_38705_(originalFood);
                isFoodSpoofed = false;
            }
        }

        if (clientTicksPassed >= START_TICKS && clientTicksPassed <= END_TICKS) {
            int localTick = clientTicksPassed - START_TICKS;
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();

            if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                // The fade covers localTick 2400 to 2500; at fadeTick 50 the alpha is (1 - 50/100)
                // * 255 = 127, and at 2500 it is 0, so nothing is drawn.
                if (localTick >= (BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW) && localTick <= TOTAL_DURATION) {
                    int fadeTick = localTick - (BUILDUP + EYE_STARE + EYE_MOVE + TEXT_FLOW);
                    float fadeProgress = 1.0f - ((float) fadeTick / FADE_OUT);
                    int alpha = (int) (fadeProgress * 255);
                    if (alpha > 0) event.getGuiGraphics().m_280509_(0, 0, width, height, (alpha << 24));
                }
            }
        }
    }

    /**
     * Draws EYE_GRID as 8-pixel squares in a 128 by 64 block centred on screen and shifted by
     * offsetY; with width 480, startX is (480 - 128) / 2 = 176.
     */
    private static void renderEye(GuiGraphics graphics, int width, int height, int offsetY, int alpha) {
        int pixelScale = 8;
        int startX = (width - (EYE_GRID[0].length * pixelScale)) / 2;
        int startY = ((height - (EYE_GRID.length * pixelScale)) / 2) + offsetY;
        // Masking keeps the alpha to one byte, so shifting it into the top byte cannot spill into
        // the colour bits.
        int alphaByte = alpha & 0xFF;

        for (int r = 0; r < EYE_GRID.length; r++) {
            for (int c = 0; c < EYE_GRID[r].length; c++) {
                int type = EYE_GRID[r][c];
                if (type == 0) continue;
                // Every drawn cell gets the same alpha; only the colour part depends on the cell
                // value.
                int color = (alphaByte << 24) | (type == 1 ? 0xDDDDDD : (type == 2 ? 0xB30000 : 0x0A0A0A));
                graphics.m_280509_(startX + c * pixelScale, startY + r * pixelScale, startX + c * pixelScale + pixelScale, startY + r * pixelScale + pixelScale, color);
            }
        }
    }

    /**
     * Reports the lock flag; the tick handler uses it so that the angles are captured only on the
     * first locked tick.
     */
    private static boolean isCameraLocked() {
        return isPlayerGloballyLocked;
    }
}
