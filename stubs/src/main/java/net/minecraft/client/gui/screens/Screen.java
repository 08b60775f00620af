// Stand-in for the game's Screen (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A GUI screen: widgets, ticks, key and mouse input; the base render draws the widgets. */
public abstract class Screen implements GuiEventListener {
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    protected Minecraft f_96541_; // minecraft
    public int f_96543_;          // width
    public int f_96544_;          // height
    protected Font f_96547_;      // font

    protected Screen(Component title) { this.title = title; }


    /** Attaches the screen to the game at the given GUI size and runs init() on fresh widgets. */
    public void init(Minecraft mc, int width, int height) {
        this.f_96541_ = mc;
        this.f_96547_ = mc.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {} // init

    public void m_86600_() {} // tick

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // render
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child instanceof AbstractWidget w) w.m_88315_(g, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics g) { // renderBackground
        if (f_96541_ != null && f_96541_.f_91073_ != null) g.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
        else m_280039_(g);
    }

    /**
     * Flat checkered tiles stand in for the game's dirt texture.
     */
    public void m_280039_(GuiGraphics g) { // renderDirtBackground: dark dirt-brown tiles
        for (int y = 0; y < f_96544_; y += 16) {
            for (int x = 0; x < f_96543_; x += 16) {
                g.m_280509_(x, y, x + 16, y + 16, ((x + y) / 16 % 2 == 0) ? 0xFF3B2A1E : 0xFF33241A);
            }
        }
    }

    public boolean m_6913_() { return true; } // shouldCloseOnEsc

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        // The clicked child does not become focused, unlike in the game.
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public void m_7379_() { // onClose
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    protected <T extends GuiEventListener> T m_142416_(T widget) { // addRenderableWidget
        children.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() { return children; } // children

    /** The name printed for this screen: its simple class name, or the class name for anonymous ones. */
    public static String nameOf(Screen s) {
        String n = s.getClass().getSimpleName();
        return n.isEmpty() ? s.getClass().getName() : n;
    }
}
