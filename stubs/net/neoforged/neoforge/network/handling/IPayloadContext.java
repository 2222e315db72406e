// Stands in for NeoForge's IPayloadContext.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public record IPayloadContext(PacketFlow flow, Player player) {
    /**
     * Drops the player rather than disconnecting.
     */
    public void disconnect(Component reason) {
        this.player.level().players().remove(this.player);
    }
}
