// Stands in for Minecraft's EntityType.
package net.minecraft.world.entity;

/**
 * Types with equal id strings are equal here; Minecraft's EntityType compares by identity.
 */
public record EntityType<T extends Entity>(String id) {
    public static final class Builder<T extends Entity> {
        public EntityType<T> build(String id) {
            return new EntityType<>(id);
        }
    }
}
