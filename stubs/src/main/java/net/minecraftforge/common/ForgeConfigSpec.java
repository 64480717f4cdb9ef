// Stand-in for Forge's ForgeConfigSpec: config values with defaults and ranges, read from the loaded config file.
package net.minecraftforge.common;

import java.util.Map;

public class ForgeConfigSpec {
    private Map<String, String> loaded = Map.of();

    public void load(Map<String, String> entries) { loaded = entries; }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(spec, path, defaultValue, min, max);
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public record IntValue(ForgeConfigSpec spec, String path, int defaultValue, int min, int max) {
        /**
         * Gives the default before any config is loaded, where Forge throws; unparsable or
         * out-of-range entries also give it.
         */
        public int get() {
            try {
                int value = Integer.parseInt(spec.loaded.get(path));
                return value >= min && value <= max ? value : defaultValue;
            } catch (NumberFormatException missing) {
                return defaultValue;
            }
        }
    }
}
