// Stand-in for Forge's NamedGuiOverlay (the game is not available here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay with its id; vanilla ones have no overlay (the game draws them itself). */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
