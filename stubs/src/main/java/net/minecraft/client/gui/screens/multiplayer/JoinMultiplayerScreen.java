// Stand-in for the game's JoinMultiplayerScreen (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A plain server list with no servers; "Back" returns to the last screen. */
public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> m_7379_())
            .m_252987_(f_96543_ / 2 - 100, f_96544_ - 28, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Play Multiplayer", f_96543_ / 2, 20, 0xFFFFFFFF);
        // Always shows no servers, while the game's screen lists saved servers.
        g.m_280137_(f_96547_, "No servers", f_96543_ / 2, f_96544_ / 2 - 4, 0xFFA0A0A0);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
