// Stand-in for TFC's TFCBlocks: the registered blocks the forge needs.
package net.dries007.tfc.common.blocks;

import java.util.function.Supplier;

import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.minecraft.world.level.block.Block;

public class TFCBlocks {
    public static final Supplier<Block> CHARCOAL_FORGE = register(new CharcoalForgeBlock());
    public static final Supplier<Block> CHARCOAL_PILE = register(new CharcoalPileBlock());
    public static final Supplier<Block> CRUCIBLE = register(new Block());

    /**
     * Unlike TFC, this registers nothing; the supplier just returns the block.
     */
    private static Supplier<Block> register(Block block) { return () -> block; }
}
