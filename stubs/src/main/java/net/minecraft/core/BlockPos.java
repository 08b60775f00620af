// Stand-in for the game's BlockPos (the game is not available here): only what the mod calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); } // offset
    public BlockPos offset(Vec3i v) { return m_7918_(v.getX(), v.getY(), v.getZ()); }
    public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.getX(), -v.getY(), -v.getZ()); } // subtract
    public BlockPos m_7495_() { return m_6625_(1); } // below
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); } // below(n)
    public MutableBlockPos m_122032_() { return new MutableBlockPos(x, y, z); } // mutable

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** move(direction): one block, in place. */
        public MutableBlockPos m_122173_(Direction d) { return set(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ()); }
        public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
