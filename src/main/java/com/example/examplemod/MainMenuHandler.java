package com.example.examplemod;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for main menu replacement.
 * Shows the first-launch cinematic once, then the main title screen.
 * <p>
 * The cinematic is tracked in memory only, so it plays once per game session.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MainMenuHandler {

    // Set once the first-launch cinematic has been shown this session.
    // Static so it survives across screen instances within the same JVM.
    private static boolean introPlayed = false;

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // CustomTitleScreen is excluded by type, so opening it does not trigger this handler again
        // and the replacement cannot loop.
        if (event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof CustomTitleScreen)) {
            if (!introPlayed) {
                // The flag is set before the cinematic opens, so any later title-screen opening,
                // including one during the intro, goes straight to CustomTitleScreen.
                introPlayed = true;
                event.setNewScreen(new IntroCinematicScreen());
            } else {
                event.setNewScreen(new CustomTitleScreen());
            }
        }
    }
}
