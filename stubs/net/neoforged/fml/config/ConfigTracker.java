// Stands in for FML's ConfigTracker.
package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    public final List<ModConfig> configs = new ArrayList<>();
    public ModConfig registerConfig(ModConfig.Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        ModConfig config = new ModConfig(type, spec, container, fileName);
        this.configs.add(config);
        return config;
    }
}
