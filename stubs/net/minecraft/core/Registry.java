// Stands in for Minecraft's Registry.
package net.minecraft.core;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record Registry<T>(ResourceKey<? extends Registry<T>> key, BiMap<ResourceLocation, T> values) {
    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, HashBiMap.create());
    }
    public void register(ResourceLocation id, T value) {
        // Here a repeated id silently replaces its value, and a value already under another id
        // makes the BiMap throw IllegalArgumentException; Minecraft's registries refuse a
        // duplicate id.
        this.values.put(id, value);
    }
    public ResourceLocation getKey(T value) {
        return this.values.inverse().get(value);
    }
    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        // Only the key's location is matched here; its registry part is ignored.
        return Optional.ofNullable(this.values.get(key.location())).map(Holder::new);
    }
}
