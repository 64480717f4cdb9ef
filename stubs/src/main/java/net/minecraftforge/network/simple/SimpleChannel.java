// Stand-in for Forge's SimpleChannel: a registered network channel.
package net.minecraftforge.network.simple;

public class SimpleChannel {}
