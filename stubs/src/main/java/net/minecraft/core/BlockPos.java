// Stand-in for net.minecraft.core.BlockPos (Minecraft 1.20.1): a block position; asLong packs it as vanilla does (x 26 bits, z 26, y 12).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    private static final long X_MASK = (1L << 26) - 1, Y_MASK = (1L << 12) - 1, Z_MASK = (1L << 26) - 1;

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** The block containing a point (floored), as vanilla's BlockPos.containing. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public long m_121878_() {
        return ((m_123341_() & X_MASK) << 38) | (m_123342_() & Y_MASK) | ((m_123343_() & Z_MASK) << 12);
    }
}
