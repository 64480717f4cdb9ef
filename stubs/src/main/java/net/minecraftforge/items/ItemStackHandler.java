// Stand-in for Forge's ItemStackHandler: a fixed row of item slots.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        boolean fits = existing.m_41619_() || existing.item() == stack.item();
        // Room is a fixed 64 less the slot's count for any item; Forge also caps by the item's max
        // stack size, checks isItemValid and compares tags.
        int moved = fits ? Math.min(getSlotLimit(slot) - existing.count(), stack.count()) : 0;
        if (moved <= 0) {
            return stack;
        }
        if (!simulate) {
            stacks[slot] = new ItemStack(stack.item(), existing.count() + moved);
        }
        return new ItemStack(stack.item(), stack.count() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int taken = Math.min(amount, existing.count());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        if (!simulate) {
            stacks[slot] = taken == existing.count() ? ItemStack.EMPTY : new ItemStack(existing.item(), existing.count() - taken);
        }
        return new ItemStack(existing.item(), taken);
    }

    @Override
    public int getSlotLimit(int slot) { return 64; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
}
