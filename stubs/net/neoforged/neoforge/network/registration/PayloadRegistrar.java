// Stands in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

@SuppressWarnings("rawtypes")
public record PayloadRegistrar(String version) {
    /**
     * One global map keyed by flow and payload id; the version is stored but never compared,
     * unlike NeoForge's channel version check.
     */
    public static final Map<String, Registration> REGISTRATIONS = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(PacketFlow.CLIENTBOUND + " " + type.id(), new Registration(this.version, codec, handler));
        return this;
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(PacketFlow.SERVERBOUND + " " + type.id(), new Registration(this.version, codec, handler));
        return this;
    }
    public record Registration(String version, StreamCodec codec, IPayloadHandler handler) {
    }
}
