// Stands in for Minecraft's ResourceLocation.
package net.minecraft.resources;

/**
 * Accepts any namespace and path, without the character checks by which Minecraft's
 * ResourceLocation rejects invalid ones.
 */
public record ResourceLocation(String namespace, String path) {
    public String getNamespace() {
        return this.namespace;
    }
    public String getPath() {
        return this.path;
    }
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
