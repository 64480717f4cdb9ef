// Stand-in for Minecraft's BlockPos: a block's position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(BlockPos pos) { this(pos.x, pos.y, pos.z); }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos relative(Direction direction) { return offset(direction.x, direction.y, direction.z); }

    public BlockPos m_7494_() { return relative(Direction.UP); }

    public BlockPos m_7495_() { return relative(Direction.DOWN); }

    public BlockPos m_122012_() { return relative(Direction.NORTH); }

    public BlockPos m_122019_() { return relative(Direction.SOUTH); }

    public BlockPos m_122029_() { return relative(Direction.EAST); }

    public BlockPos m_122024_() { return relative(Direction.WEST); }

    public int m_123341_() { return x; }

    public int m_123343_() { return z; }
}
