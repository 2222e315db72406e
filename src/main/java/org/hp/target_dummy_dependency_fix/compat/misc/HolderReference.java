/*
 * Names a registry entry by its id and registry key, and resolves it to a Holder on demand from a
 * level's or an entity's registry access. No holder is cached, so each getHolder call repeats the
 * lookup against whatever registries it is given.
 */
package org.hp.target_dummy_dependency_fix.compat.misc;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class HolderReference<T> {

    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<T>> registryKey;

    private HolderReference(ResourceLocation id, ResourceKey<? extends Registry<T>> registryKey) {
        this.id = id;
        this.registryKey = registryKey;
    }

    public static <T> HolderReference<T> of(ResourceLocation id, ResourceKey<? extends Registry<T>> registryKey) {
        return new HolderReference<>(id, registryKey);
    }

    public ResourceLocation getID() {
        return this.id;
    }

    public Holder<T> getHolder(Level level) {
        return getHolder(level.registryAccess());
    }

    public Holder<T> getHolder(Entity entity) {
        return getHolder(entity.level().registryAccess());
    }

    /**
     * Fails in two ways: registryOrThrow throws if the registry itself is absent, and an absent
     * entry becomes an IllegalStateException naming the id.
     */
    private Holder<T> getHolder(RegistryAccess registryAccess) {
        return registryAccess.registryOrThrow(this.registryKey)
                .getHolder(ResourceKey.create(this.registryKey, this.id))
                .orElseThrow(() -> new IllegalStateException("Missing registry entry: " + this.id));
    }

}
