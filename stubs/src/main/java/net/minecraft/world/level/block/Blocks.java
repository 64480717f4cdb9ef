// Stand-in for Minecraft's Blocks: the plain blocks the example and tests use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
}
