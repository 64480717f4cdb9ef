// Stand-in for Minecraft's Property: a named value that block states of a kind carry.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name, T initial) {}
