// Stand-in for the game's PoseStack (the game is not available here): only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

/** A stack of 2D translations (z is ignored: the GUI is flat). */
public class PoseStack {
    private final ArrayDeque<float[]> saved = new ArrayDeque<>();
    private float x, y;

    public void m_85836_() { saved.push(new float[] {x, y}); } // pushPose

    public void m_85849_() { // popPose
        if (saved.isEmpty()) throw new IllegalStateException("popPose without pushPose");
        float[] p = saved.pop();
        x = p[0];
        y = p[1];
    }

    public void m_252880_(float dx, float dy, float dz) { x += dx; y += dy; } // translate

    public float x() { return x; }
    public float y() { return y; }
}
