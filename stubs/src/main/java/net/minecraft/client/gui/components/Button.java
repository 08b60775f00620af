// Stand-in for the game's Button (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** A labelled button; a click plays the UI click sound and runs its action. */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int w, int h, Component message, OnPress onPress) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); } // builder

    public void onPress() { onPress.m_93750_(this); }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) mc.m_91106_().playUi(SoundEvents.f_12490_.m_203334_());
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        // Draws flat grey boxes where the game draws the button texture, and a label wider than
        // the button is not scrolled or clipped as in the game.
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? 0xFF7F7F9F : 0xFF5A5A5A);
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) g.m_280137_(mc.f_91062_, m_6035_().getString(), x + width / 2, y + (height - 8) / 2, hovered ? 0xFFFFFFA0 : 0xFFFFFFFF);
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button); // onPress
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) { // bounds
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); } // build
    }
}
