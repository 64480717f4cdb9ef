// Stand-in for Minecraft's Items: the items the example and tests use.
package net.minecraft.world.item;

public class Items {
    public static final Item CHARCOAL = new Item("charcoal");
}
