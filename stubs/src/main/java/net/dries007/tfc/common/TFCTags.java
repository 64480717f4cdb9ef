// Stand-in for TFC's TFCTags: the blocks in the tags that the forge checks.
package net.dries007.tfc.common;

import java.util.Set;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.world.level.block.Block;

public class TFCTags {
    public static class Blocks {
        public static final Set<Block> FORGE_INSULATION = Set.of(net.minecraft.world.level.block.Blocks.STONE);
        public static final Set<Block> FORGE_INVISIBLE_WHITELIST = Set.of(TFCBlocks.CRUCIBLE.get());
    }
}
