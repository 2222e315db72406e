/*
 * Pairs a built config spec with the ModConfig made for it.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.configs;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfigHolder(ModConfigSpec spec, ModConfig config) {
}
