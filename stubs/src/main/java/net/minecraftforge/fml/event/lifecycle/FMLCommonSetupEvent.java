// Stand-in for Forge's FMLCommonSetupEvent: posted once the mods are constructed and their configs loaded.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {}
