// Stand-in for Forge's RegisterGuiOverlaysEvent (the game is not available here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: adds the mod's HUD overlays to the draw order. */
public class RegisterGuiOverlaysEvent extends Event {
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) { GuiOverlayManager.registerAbove(other, id, overlay); }
}
