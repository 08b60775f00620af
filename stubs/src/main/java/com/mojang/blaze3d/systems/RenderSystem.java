// Stand-in for the game's RenderSystem (the game is not available here): only what the mod calls.
package com.mojang.blaze3d.systems;

/** GL state calls are no-ops; only the shader colour is kept, since it tints later blits. */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};

    private RenderSystem() {}

    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean flag) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    /**
     * Returns a copy here; the game returns its live array.
     */
    public static float[] getShaderColor() { return SHADER_COLOR.clone(); }
}
