// Stand-in for TFC's StartFireEvent: a fire started at a block, strong or weak.
package net.dries007.tfc.util.events;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class StartFireEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;
    private final boolean strong;

    /**
     * The state is read from the level here. TFC's event takes it as an argument, along with the
     * face, player and item.
     */
    public StartFireEvent(Level level, BlockPos pos, boolean strong) {
        this.level = level;
        this.pos = pos;
        this.state = level.m_8055_(pos);
        this.strong = strong;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    public boolean isStrong() { return strong; }
}
