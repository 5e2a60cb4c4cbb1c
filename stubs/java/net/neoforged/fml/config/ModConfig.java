// Stand-in for FML's mod config.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        /**
         * Only CLIENT exists here, while FML also has COMMON and SERVER types.
         */
        CLIENT
    }
}
