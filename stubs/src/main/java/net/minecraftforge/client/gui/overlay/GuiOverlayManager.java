// Stand-in for Forge's GuiOverlayManager (the game is not available here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** The HUD overlays in draw order: the vanilla ones, with the mods' inserted after their anchors. */
public class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new CopyOnWriteArrayList<>();

    static {
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) OVERLAYS.add(new NamedGuiOverlay(v.id(), null));
    }

    public static List<NamedGuiOverlay> getOverlays() { return Collections.unmodifiableList(OVERLAYS); }

    public static synchronized void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoader.currentModId(), id);
        int anchor = -1;
        for (int i = 0; i < OVERLAYS.size(); i++) {
            if (OVERLAYS.get(i).id().equals(key)) throw new IllegalStateException("Duplicate overlay " + key);
            if (OVERLAYS.get(i).id().equals(other)) anchor = i;
        }
        if (anchor < 0) throw new IllegalArgumentException("No overlay " + other + " to register " + key + " above");
        OVERLAYS.add(anchor + 1, new NamedGuiOverlay(key, overlay));
    }
}
