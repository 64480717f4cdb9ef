// Stand-in for Minecraft's ItemEntity: an item stack lying at a point of the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;

public record ItemEntity(double x, double y, double z, ItemStack item) {}
