// Stand-in for TFC's MultiBlock: tests that must all hold at offsets from an origin.
package net.dries007.tfc.util;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class MultiBlock {
    private final List<BiPredicate<LevelAccessor, BlockPos>> tests = new ArrayList<>();

    public MultiBlock match(BlockPos offset, Predicate<BlockState> test) {
        return matchAt(offset, (level, pos) -> test.test(level.m_8055_(pos)));
    }

    public MultiBlock matchEachDirection(BlockPos offset, BiPredicate<LevelAccessor, BlockPos> test, Direction[] directions, int distance) {
        for (Direction direction : directions) {
            matchAt(offset.offset(direction.x * distance, direction.y * distance, direction.z * distance), test);
        }
        return this;
    }

    public boolean test(LevelAccessor level, BlockPos origin) {
        return tests.stream().allMatch(test -> test.test(level, origin));
    }

    private MultiBlock matchAt(BlockPos offset, BiPredicate<LevelAccessor, BlockPos> test) {
        tests.add((level, origin) -> test.test(level, origin.offset(offset.x(), offset.y(), offset.z())));
        return this;
    }
}
