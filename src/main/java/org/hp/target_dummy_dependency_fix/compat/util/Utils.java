/*
 * Static helpers that look up entity type ids and registries. hackyGetRegistry picks a registry
 * source based on whether a server is running, the current thread and the physical side.
 */
package org.hp.target_dummy_dependency_fix.compat.util;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.hp.target_dummy_dependency_fix.compat.platform.ClientHelper;

public final class Utils {

    private Utils() {}

    public static ResourceLocation getID(EntityType<?> entityType) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
    }

    @SuppressWarnings("removal")
    public static <T> Registry<T> hackyGetRegistry(ResourceKey<? extends Registry<T>> key) {
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        // The live server's registries are used first whenever the call is made on the server's
        // own thread.
        if (server != null && server.isSameThread()) {
            return server.registryAccess().registryOrThrow(key);
        } else {
            // On the client side, off the server thread, the client's registry access is used
            // instead.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                return ClientHelper.getRegistryAccess().registryOrThrow(key);
            } else if (server != null) {
                // Not on the server thread, but a server is still available
                return server.registryAccess().registryOrThrow(key);
            } else {
                // This is reached only on a non-client side with no running server, and the
                // message names the registry key.
                throw new IllegalStateException("Cannot resolve registry without an active world: " + key.location());
            }
        }
    }

}
