/*
 * Constructs the mod: it registers the common config spec with the mod loading context,
 * initialises networking, and adds commonSetup as a mod-bus listener that later runs the adjacency
 * handler's setup.
 */
package net.zalrolor.tfcmultiforge;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.zalrolor.tfcmultiforge.network.Networking;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;

/**
 * The shape patterns are built at common setup, once the config has loaded.
 */
@Mod("tfcmultiforge")
public class TFCMultiforge {
    public TFCMultiforge() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        Networking.init();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
    }

    /**
     * Runs on the mod bus during common setup, after the constructor has already registered the
     * config.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        MultiforgeAdjacencyHandler.setup();
    }
}
