// Stands in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.Arrays;

import net.minecraft.resources.ResourceKey;

/**
 * Holds only the registries passed in, unlike Minecraft's, which holds every registry.
 */
public record RegistryAccess(Registry<?>... registries) {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) Arrays.stream(this.registries)
                .filter(registry -> registry.key().equals(key))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }
}
