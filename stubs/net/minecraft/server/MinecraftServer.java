// Stands in for Minecraft's server.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

/**
 * Built from any RegistryAccess and thread, with no world, players or tick loop behind it.
 */
public record MinecraftServer(RegistryAccess registryAccess, Thread serverThread) {
    public boolean isSameThread() {
        return Thread.currentThread() == this.serverThread;
    }
}
