// Stand-in for Minecraft's ItemStack: a count of one item; never changed in place.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    public boolean m_41619_() { return item == null || count <= 0; }
}
