/*
 * A mixin accessor that exposes an inventory block entity's sided inventory builder, so code can
 * hand out another block entity's per-side item handlers.
 */
package net.zalrolor.tfcmultiforge.mixin;

import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.dries007.tfc.common.capabilities.SidedHandler;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = InventoryBlockEntity.class, remap = false)
public interface AccessInventoryBlockEntity {
    @Accessor("sidedInventory")
    SidedHandler.Builder<IItemHandler> tfcmultiforge$sidedInventory();
}
