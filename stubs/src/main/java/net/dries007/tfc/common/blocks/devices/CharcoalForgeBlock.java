// Stand-in for TFC's CharcoalForgeBlock: the forge block, its validity check, shape update and bellows intake.
package net.dries007.tfc.common.blocks.devices;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.blockentities.*;
import net.dries007.tfc.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class CharcoalForgeBlock extends Block {
    public static final Property<Integer> HEAT = new Property<>("heat", 0);

    private static final MultiBlock FORGE_MULTIBLOCK = new MultiBlock()
            .match(BlockPos.f_121853_.m_7494_(), state -> state.m_60795_() || Helpers.isBlock(state, TFCTags.Blocks.FORGE_INVISIBLE_WHITELIST))
            .matchEachDirection(BlockPos.f_121853_, (level, pos) -> isForgeInsulationBlock(level.m_8055_(pos)),
                    new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.DOWN}, 1);

    public CharcoalForgeBlock() { super(HEAT); }

    public static boolean isValid(LevelAccessor level, BlockPos pos) { return FORGE_MULTIBLOCK.test(level, pos); }

    public static boolean isForgeInsulationBlock(BlockState state) {
        return Helpers.isBlock(state, TFCTags.Blocks.FORGE_INSULATION);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        return state.m_61143_(HEAT) > 0 && !isValid(level, currentPos) ? state.m_61124_(HEAT, 0) : state;
    }

    public void intakeAir(Level level, BlockPos pos, BlockState state, int amount) {
        level.m_141902_(pos, TFCBlockEntities.CHARCOAL_FORGE.get()).ifPresent(forge -> forge.intakeAir(amount));
    }

    @Override
    public BlockEntity newBlockEntity(Level level, BlockPos pos) { return new CharcoalForgeBlockEntity(level, pos); }
}
