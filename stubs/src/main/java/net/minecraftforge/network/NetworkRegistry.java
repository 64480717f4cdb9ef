// Stand-in for Forge's NetworkRegistry: channels by name, and the version test they make at login.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, Predicate<String>> ACCEPTED_VERSIONS = new HashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (ACCEPTED_VERSIONS.putIfAbsent(name, clientAcceptedVersions.and(serverAcceptedVersions)) != null) {
            throw new IllegalArgumentException("Network channel " + name + " is already registered");
        }
        return new SimpleChannel();
    }

    // At login the client tests the server's version and the server the client's.
    public static boolean acceptsRemote(ResourceLocation name, String remoteVersion) {
        return ACCEPTED_VERSIONS.getOrDefault(name, version -> false).test(remoteVersion);
    }
}
