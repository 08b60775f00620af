// Stand-in for the game's AbstractWidget (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A widget with bounds, a label and a hovered state (the mouse was inside when it last rendered). */
public abstract class AbstractWidget implements GuiEventListener {
    private int x, y;
    protected int width, height;
    private Component message;
    protected boolean hovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() { return x; }          // getX

    public int m_252907_() { return y; }          // getY

    public void m_252865_(int x) { this.x = x; }  // setX

    public void m_253211_(int y) { this.y = y; }  // setY

    public int m_5711_() { return width; }        // getWidth

    public int m_93694_() { return height; }      // getHeight

    public boolean m_274382_() { return hovered; } // isHovered

    public Component m_6035_() { return message; } // getMessage

    public boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        hovered = isMouseOver(mouseX, mouseY);
        renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike the game, there is no active or visible check here. The click sound comes from
        // Button, not from this class.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {}
}
