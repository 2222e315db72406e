// Stands in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final ResourceLocation id;
    private final Function<ResourceLocation, ? extends T> factory;
    private T value;
    DeferredHolder(ResourceLocation id, Function<ResourceLocation, ? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }
    T bind() {
        this.value = this.factory.apply(this.id);
        return this.value;
    }
    public T get() {
        if (this.value == null) {
            throw new IllegalStateException("Not registered yet: " + this.id);
        }
        return this.value;
    }
}
