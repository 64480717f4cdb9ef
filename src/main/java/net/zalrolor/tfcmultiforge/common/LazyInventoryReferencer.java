/*
 * Stands in for the item handler of a multiforge's north-west charcoal forge, so it can be handed
 * out before that handler is looked up. The first call to any IItemHandler method finds the corner
 * from the stored level and position, reads the item capability of the block entity there, and
 * caches it. Every later call goes straight to the cached handler.
 */
package net.zalrolor.tfcmultiforge.common;

import java.util.Objects;

import net.dries007.tfc.common.capabilities.Capabilities;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

public class LazyInventoryReferencer implements IItemHandler {
    private LevelAccessor level;
    private BlockPos pos;
    private IItemHandler internal;

    public LazyInventoryReferencer(LevelAccessor level, BlockPos forgePos) {
        this.level = level;
        // Copies the position, so later changes to a mutable BlockPos the caller passed cannot
        // move the lookup.
        this.pos = new BlockPos(forgePos);
    }

    private IItemHandler getInternal() {
        if (this.internal == null) {
            BlockPos forgeNW = MultiforgeAdjacencyHandler.getNWCharcoalForge(this.level, this.pos);

            // A missing block entity throws here, and a missing capability throws on the next
            // line; either way internal stays null, so the next call tries again.
            BlockEntity forge = Objects.requireNonNull(this.level.m_7702_(forgeNW), "expected CharcoalForgeBlockEntity");
            this.internal = forge.getCapability(Capabilities.ITEM)
                    .orElseThrow(() -> new IllegalStateException("could not get IItemHandler"));

            // Once resolved, the level and position are no longer needed, so the wrapper stops
            // holding them.
            this.level = null;
            this.pos = null;
        }
        return this.internal;
    }

    @Override
    public int getSlots() {
        return getInternal().getSlots();
    }

    @NotNull
    @Override
    public ItemStack getStackInSlot(int slot) {
        return getInternal().getStackInSlot(slot);
    }

    @NotNull
    @Override
    public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        return getInternal().insertItem(slot, stack, simulate);
    }

    @NotNull
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return getInternal().extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return getInternal().getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        return getInternal().isItemValid(slot, stack);
    }
}
