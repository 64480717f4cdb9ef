/*
 * Declares one integer setting, the largest side length a multiforge may reach (2 to 14, default
 * 3), and copies its value into a static field whenever the mod bus fires a config event, so
 * callers read a plain int through the getter.
 */
package net.zalrolor.tfcmultiforge;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "tfcmultiforge", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue MAX_MULTIFORGE_SIZE = BUILDER
            .comment("The maximum side length a multiforge can reach e.g. 3 = maxmimum size 3x3")
            .defineInRange("maxMultiforgeSize", 3, 2, 14);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Holds 0 until the first config event runs onLoad.
     */
    private static int maxMultiforgeSize;

    public static int getMaxMultiforgeSize() { return maxMultiforgeSize; }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        maxMultiforgeSize = MAX_MULTIFORGE_SIZE.get();
    }
}
