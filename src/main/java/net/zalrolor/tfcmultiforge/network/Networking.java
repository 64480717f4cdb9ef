/*
 * Creates one mod network channel at class load; both sides accept only protocol version "1".
 */
package net.zalrolor.tfcmultiforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Networking {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("tfcmultiforge", "network"),
            () -> "1",
            version -> "1".equals(version),
            version -> "1".equals(version)
    );

    /**
     * Empty body: calling it forces class initialization, which builds CHANNEL.
     */
    public static void init() {}
}
