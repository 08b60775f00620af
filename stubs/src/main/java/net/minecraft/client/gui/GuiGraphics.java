// Stand-in for the game's GuiGraphics (the game is not available here): only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

/** Draws into an ARGB image of the GUI size, blending with alpha, offset by the pose stack. */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static final int[] FORMAT_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA,
        0xFFAA00, 0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final BufferedImage image;
    private final int[] pixels;
    private final int width, height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        if (image.getType() != BufferedImage.TYPE_INT_ARGB) throw new IllegalArgumentException("needs TYPE_INT_ARGB");
        this.image = image;
        this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    public BufferedImage image() { return image; }

    public PoseStack m_280168_() { return pose; } // pose

    /**
     * The game's pose stack can also scale and rotate; here only its x and y offset moves the
     * drawing, rounded to whole pixels.
     */
    private int tx(int x) { return x + Math.round(pose.x()); }

    private int ty(int y) { return y + Math.round(pose.y()); }

    private void blend(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= width || y >= height) return;
        int a = argb >>> 24;
        if (a == 0) return;
        int i = y * width + x;
        if (a == 255) { pixels[i] = argb; return; }
        int d = pixels[i], da = d >>> 24;
        int oa = a + da * (255 - a) / 255;
        int r = mix(argb >> 16, d >> 16, a, da, oa), g = mix(argb >> 8, d >> 8, a, da, oa), b = mix(argb, d, a, da, oa);
        pixels[i] = oa << 24 | r << 16 | g << 8 | b;
    }

    private static int mix(int s, int d, int a, int da, int oa) {
        return oa == 0 ? 0 : ((s & 255) * a + (d & 255) * da * (255 - a) / 255) / oa;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { // fill
        m_280024_(x1, y1, x2, y2, argb, argb);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) { // fillGradient (vertical)
        int ax = tx(Math.min(x1, x2)), bx = tx(Math.max(x1, x2)), ay = ty(Math.min(y1, y2)), by = ty(Math.max(y1, y2));
        int span = Math.max(1, by - ay - 1);
        for (int y = Math.max(ay, 0); y < Math.min(by, height); y++) {
            float t = by - ay <= 1 ? 0 : (y - ay) / (float) span;
            int c = lerp(top, bottom, t);
            for (int x = Math.max(ax, 0); x < Math.min(bx, width); x++) blend(x, y, c);
        }
    }

    private static int lerp(int c1, int c2, float t) {
        int r = 0;
        for (int s = 0; s < 32; s += 8) {
            int a = c1 >>> s & 255, b = c2 >>> s & 255;
            r |= Math.round(a + (b - a) * t) << s;
        }
        return r;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        if (text == null) return x;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // an almost clear text colour is drawn opaque
        if (shadow) drawText(text, x + 1, y + 1, color, true);
        drawText(text, x, y, color, false);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) { // drawString with shadow
        return m_280056_(font, text, x, y, color, true);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) { // drawCenteredString
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    private void drawText(String text, int x, int y, int color, boolean shadow) {
        Graphics2D g = image.createGraphics();
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        int alpha = color & 0xFF000000, rgb = color & 0xFFFFFF;
        int cx = tx(x);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                int k = Character.digit(text.charAt(++i), 16);
                if (k >= 0) rgb = FORMAT_COLORS[k];
                else if (Character.toLowerCase(text.charAt(i)) == 'r') rgb = color & 0xFFFFFF;
                continue;
            }
            int drawn = shadow ? (rgb & 0xFCFCFC) >> 2 : rgb;
            g.setColor(new Color(alpha | drawn, true));
            g.drawString(String.valueOf(c), cx, ty(y) + 7);
            cx += Font.CHAR_WIDTH;
        }
        g.dispose();
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight), tinted by the shader colour. */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        BufferedImage src = texture(tex);
        float[] tint = RenderSystem.getShaderColor();
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int sx = (int) ((u + dx) * src.getWidth() / texW), sy = (int) ((v + dy) * src.getHeight() / texH);
                if (sx < 0 || sy < 0 || sx >= src.getWidth() || sy >= src.getHeight()) continue;
                int p = src.getRGB(sx, sy);
                int a = Math.round((p >>> 24) * tint[3]), r = Math.round((p >> 16 & 255) * tint[0]);
                int gr = Math.round((p >> 8 & 255) * tint[1]), b = Math.round((p & 255) * tint[2]);
                blend(tx(x + dx), ty(y + dy), Math.min(a, 255) << 24 | Math.min(r, 255) << 16 | Math.min(gr, 255) << 8 | Math.min(b, 255));
            }
        }
    }

    /** Loads assets/<ns>/<path> from the class path; a missing one is reported once and drawn as a checkerboard. */
    static synchronized BufferedImage texture(ResourceLocation texture) {
        return TEXTURES.computeIfAbsent(texture, k -> {
            String path = "assets/" + k.toString().replaceFirst(":", "/"); // assets/<ns>/<path>
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
                BufferedImage img = in == null ? null : ImageIO.read(in);
                if (img != null) return img;
            } catch (Exception e) {
                // reported below
            }
            System.out.println("[texture] missing " + k + " (drawing a placeholder)");
            BufferedImage ph = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < 256; i++) ph.setRGB(i % 16, i / 16, ((i % 16 < 8) ^ (i / 16 < 8)) ? 0xFFF800F8 : 0xFF000000);
            return ph;
        });
    }
}
