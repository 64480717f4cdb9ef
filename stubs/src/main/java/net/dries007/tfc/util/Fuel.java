// Stand-in for TFC's Fuel: how long and how hot an item burns; charcoal is the one fuel here.
package net.dries007.tfc.util;

import net.minecraft.world.item.*;

public class Fuel {
    private static final Fuel CHARCOAL = new Fuel(1800, 1350);

    private final int duration;
    private final float temperature;

    private Fuel(int duration, float temperature) {
        this.duration = duration;
        this.temperature = temperature;
    }

    public static Fuel get(ItemStack stack) {
        return stack.item() == Items.CHARCOAL ? CHARCOAL : null;
    }

    public int getDuration() { return duration; }

    public float getTemperature() { return temperature; }
}
