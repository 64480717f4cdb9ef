// Stand-in for TFC's Helpers: tag checks and gathering items from the world into an inventory.
package net.dries007.tfc.util;

import java.util.*;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.IItemHandler;

public class Helpers {
    public static boolean isBlock(BlockState state, Set<Block> tag) { return tag.contains(state.m_60734_()); }

    public static void gatherAndConsumeItems(Level level, AABB bounds, IItemHandler inventory, int minSlotInclusive, int maxSlotInclusive) {
        // This stub walks the level's items list. Minecraft instead finds the item entities inside
        // the box with getEntitiesOfClass.
        for (ListIterator<ItemEntity> items = level.items.listIterator(); items.hasNext(); ) {
            ItemEntity entity = items.next();
            if (!bounds.contains(entity.x(), entity.y(), entity.z())) {
                continue;
            }
            ItemStack stack = entity.item();
            for (int slot = minSlotInclusive; slot <= maxSlotInclusive; slot++) {
                stack = inventory.insertItem(slot, stack, false);
            }
            if (stack.m_41619_()) {
                items.remove();
            } else {
                items.set(new ItemEntity(entity.x(), entity.y(), entity.z(), stack));
            }
        }
    }
}
