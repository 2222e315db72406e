// Stands in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Takes no RegistryAccess and extends Netty's DuplicatedByteBuf, unlike Minecraft's, which
     * extends FriendlyByteBuf.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
