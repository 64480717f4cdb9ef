// Stand-in for Minecraft's Level: block states, block entities and item entities kept in memory.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<ItemEntity> items = new ArrayList<>();

    @Override
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultState()); }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_46597_(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return;
        }
        states.put(pos, state);
        if (old.block() != state.block()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.block().newBlockEntity(this, pos);
            if (entity != null) {
                blockEntities.put(pos, entity);
            }
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            BlockState neighbourState = m_8055_(neighbour);
            // Each neighbour's updated shape is written back through this method, so the chain
            // recurses until states stop changing; Minecraft caps the depth of this chain.
            m_46597_(neighbour, neighbourState.block().m_7417_(neighbourState, direction.opposite(), state, this, neighbour, pos));
        }
    }

    public void tick() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            entity.tick();
        }
    }
}
