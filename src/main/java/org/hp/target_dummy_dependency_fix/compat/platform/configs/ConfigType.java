/*
 * Maps the two config kinds onto NeoForge types, with every non-CLIENT value becoming COMMON.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.configs;

import net.neoforged.fml.config.ModConfig;

public enum ConfigType {

    COMMON,
    CLIENT;

    public ModConfig.Type toForgeType() {
        return this == CLIENT ? ModConfig.Type.CLIENT : ModConfig.Type.COMMON;
    }

}
