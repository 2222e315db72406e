/*
 * Answers platform questions from the loader's environment and mod list. It also hooks a callback
 * into common setup on the bus from CompatEventBus.
 */
package org.hp.target_dummy_dependency_fix.compat.platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;

import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;

public final class PlatHelper {

    private PlatHelper() {
    }

    public static Side getPhysicalSide() {
        return FMLEnvironment.dist == Dist.CLIENT ? Side.CLIENT : Side.SERVER;
    }

    /**
     * The runnable ignores the event and runs when common setup fires, so it must be added before
     * that point.
     */
    public static void addCommonSetup(Runnable runnable) {
        CompatEventBus.get().addListener((FMLCommonSetupEvent event) -> runnable.run());
    }

    public static Platform getPlatform() {
        return Platform.NEOFORGE;
    }

    public static boolean isDev() {
        return !FMLEnvironment.production;
    }

    public static boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    public enum Side {
        CLIENT,
        SERVER;

        public boolean isClient() {
            return this == CLIENT;
        }
    }

    public enum Platform {
        FORGE,
        NEOFORGE;

        /**
         * Returns true for both constants, so NeoForge also counts as Forge here.
         */
        public boolean isForge() {
            return this == FORGE || this == NEOFORGE;
        }
    }

}
