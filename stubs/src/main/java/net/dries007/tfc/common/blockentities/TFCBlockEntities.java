// Stand-in for TFC's TFCBlockEntities: the registered block entity types the forge needs.
package net.dries007.tfc.common.blockentities;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

public class TFCBlockEntities {
    private static final BlockEntityType<CharcoalForgeBlockEntity> CHARCOAL_FORGE_TYPE = new BlockEntityType<>();

    public static final Supplier<BlockEntityType<CharcoalForgeBlockEntity>> CHARCOAL_FORGE = () -> CHARCOAL_FORGE_TYPE;
}
