// Stands in for FML's ModConfig.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
    /**
     * Lacks NeoForge's SERVER config type.
     */
    public enum Type {
        COMMON,
        CLIENT
    }
}
