// Stand-in for the game's PauseScreen (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** The in-game menu opened with Escape: "Back to Game" closes it. */
public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.m_237113_("Game Menu")); }

    @Override
    protected void m_7856_() {
        // Only Back to Game here; the game's pause menu has more buttons.
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> m_7379_())
            .m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 24 - 16, 204, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Game Menu", f_96543_ / 2, 40, 0xFFFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
