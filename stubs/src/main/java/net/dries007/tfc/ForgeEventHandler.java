// Stand-in for TFC's ForgeEventHandler: a strong fire lights a charcoal pile, a forge, or the forge under a crucible.
package net.dries007.tfc;

import net.dries007.tfc.common.blockentities.*;
import net.dries007.tfc.common.blocks.*;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.util.events.StartFireEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ForgeEventHandler {
    /**
     * This stub handles only charcoal piles, forges and crucibles. TFC's own handler also lights
     * other blocks, such as log piles and pit kilns.
     */
    public static void onFireStart(StartFireEvent event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        Block block = state.m_60734_();

        if (block == TFCBlocks.CHARCOAL_PILE.get() && state.m_61143_(CharcoalPileBlock.LAYERS) >= 7 && CharcoalForgeBlock.isValid(level, pos) && event.isStrong()) {
            CharcoalForgeBlockEntity.createFromCharcoalPile(level, pos);
            event.setCanceled(true);
        } else if (block == TFCBlocks.CHARCOAL_FORGE.get() && CharcoalForgeBlock.isValid(level, pos) && event.isStrong()) {
            lightForge(level, pos, state, event);
        } else if (block == TFCBlocks.CRUCIBLE.get() && CharcoalForgeBlock.isValid(level, pos.m_7495_()) && event.isStrong()) {
            lightForge(level, pos.m_7495_(), level.m_8055_(pos.m_7495_()), event);
        }
    }

    private static void lightForge(Level level, BlockPos pos, BlockState state, StartFireEvent event) {
        level.m_141902_(pos, TFCBlockEntities.CHARCOAL_FORGE.get()).ifPresent(forge -> {
            if (forge.light(state)) {
                event.setCanceled(true);
            }
        });
    }
}
