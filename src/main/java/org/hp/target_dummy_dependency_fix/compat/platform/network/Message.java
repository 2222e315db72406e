/*
 * Defines a network payload that writes itself to a buffer and handles itself given a Context.
 * That Context exposes the direction, the sender and a way to disconnect. makeType pairs an id
 * with a stream codec, producing the TypeAndCodec that the registration methods in NetworkHelper
 * accept.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface Message extends CustomPacketPayload {

    void write(RegistryFriendlyByteBuf buf);
    void handle(Context ctx);

    /** Builds the payload type and codec for a message */
    static <T extends Message> CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, T> makeType(ResourceLocation id, StreamDecoder<RegistryFriendlyByteBuf, T> decoder) {
        CustomPacketPayload.Type<T> type = new CustomPacketPayload.Type<>(id);
        // Encoding always calls the message's own write, so the supplied decoder must read fields
        // in the same order write emits them.
        StreamCodec<RegistryFriendlyByteBuf, T> codec = StreamCodec.of(
                (buf, message) -> message.write(buf),
                decoder
        );
        return new CustomPacketPayload.TypeAndCodec<>(type, codec);
    }

    interface Context {

        NetworkDir getDirection();

        Player getSender();

        void disconnect(Component component);
    }

}
