// Stand-in for TFC's InventoryBlockEntity: a block entity whose item slots are offered side by side.
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.capabilities.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.*;

/**
 * Unlike TFC's class, this stub never saves or loads its inventory to or from NBT.
 */
public abstract class InventoryBlockEntity extends BlockEntity {
    protected final ItemStackHandler inventory;
    protected final SidedHandler.Builder<IItemHandler> sidedInventory;

    public InventoryBlockEntity(BlockEntityType<?> type, Level level, BlockPos pos, int slots) {
        super(type, level, pos);
        inventory = new ItemStackHandler(slots);
        sidedInventory = new SidedHandler.Builder<>(inventory);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == Capabilities.ITEM) {
            return sidedInventory.getSidedHandler(side).cast();
        }
        return super.getCapability(cap, side);
    }
}
