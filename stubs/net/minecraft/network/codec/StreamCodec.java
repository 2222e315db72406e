// Stands in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

/**
 * A record holding both halves here; Minecraft's StreamCodec is an interface that is itself
 * encoder and decoder.
 */
public record StreamCodec<B, V>(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
    public static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>(encoder, decoder);
    }
}
