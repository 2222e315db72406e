/*
 * Adapts the Message abstraction to NeoForge payload networking. addNetworkRegistration listens
 * for the payload registration event on the CompatEventBus. It hands the caller a wrapper around a
 * registrar versioned by the protocol number. Payloads registered through that wrapper are
 * delivered to Message.handle, with a Context built from NeoForge's IPayloadContext. The send
 * methods pass payloads straight to PacketDistributor.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.network;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;

public final class NetworkHelper {

    private NetworkHelper() {
        // Utility class, no instantiation
    }

    public static void addNetworkRegistration(Consumer<RegisterMessagesEvent> listener, int protocolVersion) {
        // The protocol number becomes the registrar's version string, e.g. 3 becomes "3". The
        // listener runs only when the event fires, so this must be called before registration
        // happens.
        CompatEventBus.get().addListener((RegisterPayloadHandlersEvent event) ->
                listener.accept(new RegisterMessagesEventImpl(event.registrar(String.valueOf(protocolVersion)))));
    }

    public static void sendToClientPlayer(ServerPlayer player, CustomPacketPayload msg) {
        PacketDistributor.sendToPlayer(player, msg);
    }

    public static void sendToAllClientPlayersTrackingEntity(Entity e, CustomPacketPayload msg) {
        PacketDistributor.sendToPlayersTrackingEntity(e, msg);
    }



    public interface RegisterMessagesEvent {
        void registerClientBound(CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, ?> typeAndCodec);
        void registerServerBound(CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, ?> typeAndCodec);
    }

    private record RegisterMessagesEventImpl(PayloadRegistrar reg) implements RegisterMessagesEvent {

        @Override
        @SuppressWarnings("unchecked")
        public void registerClientBound(CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, ?> typeAndCodec) {
            // The cast lets the handler call handle, so every payload registered here must
            // implement Message.
            CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, Message> type =
                    (CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, Message>) typeAndCodec;
            // Each received payload is handed to its own handle method, wrapped with a fresh
            // context per delivery.
            this.reg.playToClient(
                    type.type(), type.codec(),
                    (msg, ctx) -> msg.handle(new MessageContext(ctx))
            );
        }

        @Override
        @SuppressWarnings("unchecked")
        public void registerServerBound(CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, ?> typeAndCodec) {
            CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, Message> type =
                    (CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, Message>) typeAndCodec;
            this.reg.playToServer(
                    type.type(), type.codec(),
                    (msg, ctx) -> msg.handle(new MessageContext(ctx))
            );
        }
    }

    private record MessageContext(IPayloadContext delegate) implements Message.Context {

        @Override
        public NetworkDir getDirection() {
            // Only a clientbound flow maps to PLAY_TO_CLIENT, and any other flow is treated as
            // server-bound.
            return this.delegate.flow().isClientbound() ? NetworkDir.PLAY_TO_CLIENT : NetworkDir.PLAY_TO_SERVER;
        }

        @Override
        public Player getSender() {
            // For server-bound messages this is the player who sent the payload.
            return this.delegate.player();
        }

        @Override
        public void disconnect(Component reason) {
            this.delegate.disconnect(reason);
        }
    }
}
