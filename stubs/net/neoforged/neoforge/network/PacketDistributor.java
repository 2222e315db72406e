// Stands in for NeoForge's PacketDistributor: a loopback in place of the connection.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PacketFlow.CLIENTBOUND, player, payload);
    }
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        // Every other server player in the level receives it, not only players tracking the
        // entity.
        for (Player player : List.copyOf(entity.level().players())) {
            if (player instanceof ServerPlayer && player != entity) {
                deliver(PacketFlow.CLIENTBOUND, player, payload);
            }
        }
    }
    // What a client's send does.
    public static void sendToServer(Player sender, CustomPacketPayload payload) {
        deliver(PacketFlow.SERVERBOUND, sender, payload);
    }
    /**
     * Encodes, decodes and handles at once here, with no network connection.
     */
    private static void deliver(PacketFlow flow, Player player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.REGISTRATIONS.get(flow + " " + payload.type().id());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered " + flow + " payload: " + payload.type().id());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encoder().encode(buf, payload);
        registration.handler().handle(registration.codec().decoder().decode(buf), new IPayloadContext(flow, player));
    }
}
