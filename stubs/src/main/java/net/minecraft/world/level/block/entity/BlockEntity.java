// Stand-in for Minecraft's BlockEntity, with Forge's capabilities: the data a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final Level level;
    private final BlockPos pos;

    public BlockEntity(BlockEntityType<?> type, Level level, BlockPos pos) {
        this.type = type;
        this.level = level;
        this.pos = pos;
    }

    public BlockEntityType<?> getType() { return type; }

    public Level m_58904_() { return level; }

    public BlockPos m_58899_() { return pos; }

    public BlockState m_58900_() { return level.m_8055_(pos); }

    public void tick() {}

    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }

    /**
     * Always empty, unlike Forge, where capabilities attached through AttachCapabilitiesEvent are
     * offered without an override.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
}
