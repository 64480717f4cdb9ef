// Stand-in for Minecraft's Block: a kind of block, its properties and its shape update.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.initial());
        }
        // Only the default state is built, with each property at its initial value. Minecraft
        // builds every combination up front.
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultState() { return defaultState; }

    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        return state;
    }

    public BlockEntity newBlockEntity(Level level, BlockPos pos) { return null; }
}
