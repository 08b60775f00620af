/*
 * Runs a scripted sequence of chat lines, a typing screen and a timed punishment in response to
 * commands and per-tick player state. onCommand cancels every command except three allowed
 * prefixes, and onPlayerTick starts the same sequence once mc.f_91074_.m_7500_() turns true. The
 * parts run in order: onPlayerTick steps speechStage until it opens AntiCheatRevealScreen, whose
 * tick calls startPossessionPunishment, and onPlayerTick then steps punishStage. All progress
 * lives in static fields shared by both handlers and the screen, and a marker file keeps
 * hasCheatedBefore true across restarts.
 */
package com.example.examplemod;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the client only (the integrated server runs there too), since both handlers reach
 * the client's Minecraft, which a dedicated server does not have.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AntiCheatHandler {

    /**
     * The relative path resolves against the process working directory. Only the file's existence
     * is used as the flag, and its contents are never read or written.
     */
    private static final File LOCK_FILE = new File("config/anticheat_lock.dat");

    /**
     * Read once when the class loads. The shown code only ever sets it to true, so once the file
     * exists every later trigger skips the speech.
     */
    private static boolean hasCheatedBefore = loadCheaterStatus();
    /**
     * 0 means idle and 1 to 4 are the speech steps. speechTimer counts the ticks left before the
     * current step fires.
     */
    private static int speechStage = 0;
    private static int speechTimer = 0;
    /**
     * Remembers the previous tick's m_7500_() result, so the forced switch at the end of
     * onPlayerTick fires only on the tick it changes from false to true.
     */
    private static boolean wasCreativeLastTick = false;

    // 懲戒システム変数
    private static int punishStage = 0;
    /**
     * 0 means idle and 1 to 6 are the punishment steps. punishTimer works like speechTimer,
     * counting down once per tick.
     */
    private static int punishTimer = 0;

    private static boolean loadCheaterStatus() {
        return LOCK_FILE.exists();
    }

    /**
     * If createNewFile throws, the flag stays false, so the next command or tick starts the speech
     * again. If the file already exists, createNewFile returns false without throwing and the flag
     * is still set.
     */
    private static void saveCheaterStatus() {
        try {
            // For this fixed path the parent is the config directory, so getParentFile is not
            // null.
            if (!LOCK_FILE.getParentFile().exists()) {
                LOCK_FILE.getParentFile().mkdirs();
            }
            LOCK_FILE.createNewFile();
            hasCheatedBefore = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        // The leading slash is stripped and the text is lowercased and trimmed. For example,
        // "/GameMode Survival" becomes "gamemode survival" and passes the check below.
        String rawCommand = event.getParseResults().getReader().getString();
        if (rawCommand.startsWith("/")) rawCommand = rawCommand.substring(1);
        String lowerCommand = rawCommand.toLowerCase().trim();

        // This is a prefix match, so any longer command that begins with one of these three
        // strings is also let through.
        if (lowerCommand.startsWith("gamemode survival") || lowerCommand.startsWith("flashla") || lowerCommand.startsWith("hatatest")) {
            return;
        }

        // The command is cancelled before the player null check, so it stays blocked even when
        // there is no player to message.
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Only the first offence starts the speech, about 80 ticks later. After that, a blocked
        // command only gets the permission line.
        if (!hasCheatedBefore) {
            saveCheaterStatus();
            speechStage = 1;
            speechTimer = 80;
        } else {
            mc.f_91074_.m_213846_(Component.m_237113_("§cYou do not have permission to use this command."));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END-phase check makes each counter step once per tick, and the side and player checks
        // keep the shared static state on the local player's client ticks only, not on those of
        // other players the client shows.
        if (event.phase != TickEvent.Phase.END || !event.player.m_9236_().f_46443_) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || event.player != mc.f_91074_) return;

        // 死亡時：キー入力を解除し懲戒を止める
        if (!mc.f_91074_.m_6084_()) {
            // When m_6084_() is false, six key mappings are forced off and the punishment is
            // abandoned. The early return also pauses the speech timer and skips the creative
            // check for that tick.
            mc.f_91066_.f_92085_.m_7249_(false);
            mc.f_91066_.f_92087_.m_7249_(false);
            mc.f_91066_.f_92086_.m_7249_(false);
            mc.f_91066_.f_92088_.m_7249_(false);
            mc.f_91066_.f_92089_.m_7249_(false);
            mc.f_91066_.f_92095_.m_7249_(false);
            punishStage = 0; // ついでにリセット
            return;
        }

        // This is the second way into the speech, with the same steps as onCommand. It runs only
        // while the flag is still false.
        if (mc.f_91074_.m_7500_() && !hasCheatedBefore) {
            saveCheaterStatus();
            speechStage = 1;
            speechTimer = 80;
        }

        // 罵倒スクリプト
        if (speechStage > 0) {
            // The timer is decremented before the zero test, so a timer of 80 fires on the 80th
            // tick. The four steps take 80, 100, 100 and 60 ticks, so the screen opens about 340
            // ticks after the trigger.
            if (speechTimer > 0) speechTimer--;
            if (speechTimer == 0) {
                switch (speechStage) {
                    case 1:
                        mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7What are you trying to prove by cheating?"));
                        speechStage = 2;
                        speechTimer = 100;
                        break;
                    case 2:
                        mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7Did you seriously think you could deal with the pain like that?"));
                        speechStage = 3;
                        speechTimer = 100;
                        break;

                    case 3:
                        mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7pathetic"));
                        speechStage = 4;
                        speechTimer = 60;
                        break;
                    case 4:
                        // Step 4 sets no timer. With speechStage at 0, this block is skipped until
                        // a new trigger.
                        mc.m_91152_(new AntiCheatRevealScreen());
                        speechStage = 0;
                        break;
                }
            }
        }

        // ==========================================
        // 懲戒＆憑依スクリプト
        // ==========================================
        if (punishStage > 0) {
            // Every tick through stages 1 to 5, the five mappings below are forced off again. This
            // overrides any state they were given since the previous tick.
            if (punishTimer > 0) punishTimer--;

            // 物理操作の封印 (チャット以外)
            if (punishStage < 6) {
                mc.f_91066_.f_92085_.m_7249_(false);
                mc.f_91066_.f_92087_.m_7249_(false);
                mc.f_91066_.f_92086_.m_7249_(false);
                mc.f_91066_.f_92088_.m_7249_(false);
                mc.f_91066_.f_92089_.m_7249_(false);
            }

            // 視点の固定
            if (punishStage == 4) mc.f_91074_.m_146926_(85.0F);
            // Case 4 sets punishTimer to 50. On the next four ticks it reads 49, 48, 47 and 46, so
            // f_92095_ is held for four ticks and released once the timer reaches 45.
            if (punishStage == 5) {
                mc.f_91074_.m_146926_(85.0F);
                if (punishTimer > 45) mc.f_91066_.f_92095_.m_7249_(true);
                else mc.f_91066_.f_92095_.m_7249_(false);
            }

            // For all 140 ticks of stage 6, f_92085_ is held true while the other mappings are
            // held false. m_146926_ is called with 30 each tick, and case 6 releases f_92085_ when
            // the stage ends.
            if (punishStage == 6) {
                mc.f_91066_.f_92095_.m_7249_(false);
                mc.f_91074_.m_146926_(30.0F);
                mc.f_91066_.f_92087_.m_7249_(false);
                mc.f_91066_.f_92086_.m_7249_(false);
                mc.f_91066_.f_92088_.m_7249_(false);
                mc.f_91066_.f_92089_.m_7249_(false);
                mc.f_91066_.f_92085_.m_7249_(true);  // Wキーを押しっぱなしに固定
            }

            // Stages advance only on the tick their timer reaches zero. The full run takes 40 + 60
            // + 60 + 30 + 50 + 140 ticks.
            if (punishTimer == 0) {
                switch (punishStage) {
                    case 1:
                        // A stack counts as present when m_41619_() is false. If every slot fails
                        // that test, the punishment ends here and none of the later stages run.
                        boolean inventoryHasItems = false;
                        for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                            if (!mc.f_91074_.m_150109_().m_8020_(i).m_41619_()) {
                                inventoryHasItems = true; break;
                            }
                        }
                        if (inventoryHasItems) {
                            mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7Why so fast? Let's see what you've taken..."));
                            punishStage = 2;
                            punishTimer = 60;
                        } else {
                            punishStage = 0;
                        }
                        break;
                    case 2:
                        mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7Detected items in your possession:"));
                        // One chat line is sent for each non-empty slot, showing the name and
                        // count. Equal items in different slots therefore appear as separate
                        // lines.
                        for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                            ItemStack itemStack = mc.f_91074_.m_150109_().m_8020_(i);
                            if (!itemStack.m_41619_()) {
                                mc.f_91074_.m_213846_(Component.m_237113_("§c- " + itemStack.m_41786_().getString() + " (x" + itemStack.m_41613_() + ")"));
                            }
                        }
                        punishStage = 3;
                        punishTimer = 60;
                        break;
                    case 3:
                        mc.f_91074_.m_213846_(Component.m_237113_("§f[Server]: §7Let's destroy these."));
                        punishStage = 4;
                        punishTimer = 30;
                        break;
                    case 4:
                        // The inventory change goes through the integrated server's player, on the
                        // server's own thread, so in these stages nothing happens when
                        // mc.m_91092_() is null; the stages still advance on their timers.
                        MinecraftServer server = mc.m_91092_();
                        if (server != null) {
                            ServerPlayer serverPlayer = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
                            if (serverPlayer != null) {
                                // The work is queued with execute, so it runs on the server thread
                                // after this tick. It puts a new single Items.f_42448_ stack into
                                // the slot indexed by f_35977_.
                                server.execute(() -> serverPlayer.m_150109_().m_6836_(serverPlayer.m_150109_().f_35977_, new ItemStack(Items.f_42448_)));
                            }
                        }
                        punishStage = 5;
                        punishTimer = 50;
                        break;
                    case 5:
                        MinecraftServer serverForClear = mc.m_91092_();
                        if (serverForClear != null) {
                            ServerPlayer serverPlayer = serverForClear.m_6846_().m_11259_(mc.f_91074_.m_20148_());
                            if (serverPlayer != null) {
                                // This is queued the same way as in stage 4, on the server
                                // player's inventory. That includes the stack placed there in
                                // stage 4.
                                serverForClear.execute(() -> serverPlayer.m_150109_().m_6211_());
                            }
                        }
                        punishStage = 6;
                        punishTimer = 140;

                        break;

                    case 6:
                        // The two mappings held in stages 5 and 6 are released here, and the
                        // punishment stops.
                        mc.f_91066_.f_92085_.m_7249_(false); // W解放
                        mc.f_91066_.f_92095_.m_7249_(false);
                        punishStage = 0;
                        break;
                }
            }
        }

        boolean isCreativeNow = mc.f_91074_.m_7500_();
        // This fires only while no speech or punishment is running, the flag is set, m_7500_() has
        // just turned true and mc.f_91080_ is null. The switch is sent as a command over the
        // connection and also applied directly to the integrated server's player, so it works when
        // either one is missing.
        if (hasCheatedBefore && speechStage == 0 && punishStage == 0 && isCreativeNow && !wasCreativeLastTick && mc.f_91080_ == null) {
            if (mc.m_91403_() != null) mc.m_91403_().m_246979_("gamemode survival");
            MinecraftServer server = mc.m_91092_();
            if (server != null) {
                ServerPlayer serverPlayer = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
                if (serverPlayer != null) serverPlayer.m_143403_(GameType.SURVIVAL);
            }
            mc.f_91074_.m_213846_(Component.m_237113_("§cYou do not have permission to use this command."));
        }
        wasCreativeLastTick = isCreativeNow;
    }

    /**
     * Sets a 40-tick wait before stage 1's inventory check. Calling this during a running
     * punishment restarts it from stage 1.
     */
    public static void startPossessionPunishment() {
        punishStage = 1;
        punishTimer = 40;
    }

    public static class AntiCheatRevealScreen extends Screen {
        /**
         * With 17 characters at 3 ticks each, the text is fully shown at tick 51. The switch then
         * fires at tick 72, the first tick where tickCounter exceeds 51 + 20.
         */
        private final String fullText = "gamemode survival";
        private int tickCounter = 0;
        private int lastRevealedLength = 0;
        private final Random rand = new Random();

        private static final int TICKS_PER_CHAR = 3;
        private static final int HOLD_TICKS_AFTER_FULL = 20;
        private boolean actionApplied = false;

        public AntiCheatRevealScreen() { super(Component.m_237113_("Anti-Cheat")); }

        @Override
        public void m_86600_() {
            super.m_86600_();
            tickCounter++;
            // For example, at tick 7 the length is 2. A sound plays only on ticks where the length
            // grows, with a pitch between 0.7 and 1.2.
            int revealLength = Math.min(fullText.length(), tickCounter / TICKS_PER_CHAR);
            if (revealLength > lastRevealedLength) {
                lastRevealedLength = revealLength;
                if (Minecraft.m_91087_().f_91074_ != null)
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 0.7f + rand.nextFloat() * 0.5f);
            }

            int totalRevealTicks = fullText.length() * TICKS_PER_CHAR;
            // actionApplied makes sure the mode switch and the punishment start happen at most
            // once for this screen.
            if (!actionApplied && tickCounter > (totalRevealTicks + HOLD_TICKS_AFTER_FULL)) {
                actionApplied = true;
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null) {
                    if (mc.m_91403_() != null) mc.m_91403_().m_246979_("gamemode survival");
                    MinecraftServer server = mc.m_91092_();
                    if (server != null) {
                        ServerPlayer serverPlayer = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
                        if (serverPlayer != null) serverPlayer.m_143403_(GameType.SURVIVAL);
                    }
                    mc.f_91074_.m_213846_(Component.m_237110_("gameMode.changed", Component.m_237115_("gameMode.survival")));
                    AntiCheatHandler.startPossessionPunishment();
                }
                // m_7379_ is called even when there is no player, so the screen still hands
                // control back after the delay.
                this.m_7379_();
            }
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // The box runs from 2 pixels above to 12 pixels below the text line, at 14 pixels less
            // than f_96544_. 0x7F000000 is black at about half alpha.
            int yPosition = this.f_96544_ - 14;
            guiGraphics.m_280509_(2, yPosition - 2, this.f_96543_ - 2, yPosition + 12, 0x7F000000);
            int revealLength = Math.min(fullText.length(), tickCounter / TICKS_PER_CHAR);
            String visibleText = fullText.substring(0, revealLength);
            String playerStr = mc.f_91074_.m_7755_().getString();
            String prefix = "<" + playerStr + "> /";
            // The underscore shows while tickCounter / 6 is even, so it blinks six ticks on and
            // six off. At tick 30 the line reads "<name> /gamemode s".
            String dynamicText = prefix + visibleText + ((tickCounter / 6) % 2 == 0 ? "_" : "");
            guiGraphics.m_280056_(this.f_96547_, dynamicText, 4, yPosition, -1, false);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
        @Override
        public boolean m_6913_() { return false; }
    }
}
