// Stands in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public final class Minecraft {
    /**
     * Created at class load, so getInstance is never null, unlike Minecraft's before the client
     * starts.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
