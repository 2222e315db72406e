// Stands in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();
    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return register(name, id -> supplier.get());
    }
    public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
        // Duplicate names are accepted here; NeoForge rejects them with an exception.
        DeferredHolder<T, I> holder = new DeferredHolder<>(new ResourceLocation(this.namespace, name), factory);
        this.entries.add(holder);
        return holder;
    }
    public void register(IEventBus bus) {
        // Can be called repeatedly here; NeoForge allows only one event bus.
        bus.addListener(this::addEntries);
    }
    private void addEntries(RegisterEvent event) {
        for (DeferredHolder<T, ? extends T> holder : this.entries) {
            event.register(this.registryKey, holder.id, holder::bind);
        }
    }
}
