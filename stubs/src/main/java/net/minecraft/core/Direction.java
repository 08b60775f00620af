// Stand-in for the game's Direction (the game is not available here): only what the mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int getStepX() { return dx; }
    public int getStepY() { return dy; }
    public int getStepZ() { return dz; }
}
