// Stand-in for Forge's ForgeGui (the game is not available here): only what the mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
    public ForgeGui() { super(); }
}
