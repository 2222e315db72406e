// Stands in for Minecraft's AttributeSupplier and its Builder.
package net.minecraft.world.entity.ai.attributes;

public final class AttributeSupplier {
    public static final class Builder {
        public AttributeSupplier build() {
            return new AttributeSupplier();
        }
    }
}
