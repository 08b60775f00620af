// Stand-in for the game's SelectWorldScreen (the game is not available here): only what the mod calls.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Lists the world folders in saves/ (a button each plays it), plus "Create New World" and "Cancel". */
public class SelectWorldScreen extends Screen {
    protected final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Select World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        int y = 32;
        for (String name : worlds(f_96541_.savesDir())) {
            m_142416_(Button.m_253074_(Component.m_237113_(name), b -> f_96541_.playWorld(name))
                .m_252987_(f_96543_ / 2 - 100, y, 200, 20).m_253136_());
            y += 24;
        }
        // Starts the new world at once, where the game first opens a create-world screen.
        m_142416_(Button.m_253074_(Component.m_237113_("Create New World"), b -> f_96541_.playWorld(newWorldName(f_96541_.savesDir())))
            .m_252987_(f_96543_ / 2 - 154, f_96544_ - 28, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
            .m_252987_(f_96543_ / 2 + 4, f_96544_ - 28, 150, 20).m_253136_());
    }

    static List<String> worlds(Path saves) {
        if (!Files.isDirectory(saves)) return List.of();
        try (Stream<Path> s = Files.list(saves)) {
            return s.filter(Files::isDirectory).map(p -> p.getFileName().toString()).sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    /** "New World", then "New World (1)", "New World (2)", ... for the first free folder name. */
    static String newWorldName(Path saves) {
        String name = "New World";
        for (int i = 1; Files.exists(saves.resolve(name)); i++) name = "New World (" + i + ")";
        return name;
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Select World", f_96543_ / 2, 12, 0xFFFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
