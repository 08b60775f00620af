// Stand-in for the game's OptionsScreen (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A plain options screen: "Done" returns to the last screen. */
public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Options"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        // Only a Done button here; the game's options screen also lists option buttons.
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_())
            .m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Options", f_96543_ / 2, 15, 0xFFFFFFFF);
        g.m_280137_(f_96547_, "Hide GUI: " + (options.f_92062_ ? "ON" : "OFF"), f_96543_ / 2, 40, 0xFFA0A0A0);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
