/*
 * Adapts NeoForge client events to small callback interfaces, so callers can register model
 * layers, entity renderers and particle providers without naming the event types. Each add method
 * subscribes a listener on the bus from CompatEventBus. When the event fires, that listener hands
 * the caller's consumer a wrapper that forwards into the event. The add methods must therefore be
 * called before those events are posted, or the consumers never run.
 */
package org.hp.target_dummy_dependency_fix.compat.platform;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;

public final class ClientHelper {

    private ClientHelper() {
    }

    /**
     * Reads registries from the client's current level, so it throws whenever no client level
     * exists.
     */
    public static RegistryAccess getRegistryAccess() {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            throw new IllegalStateException("Cannot resolve client registries without an active world");
        }

        return level.registryAccess();
    }

    public static void addModelLayerRegistration(Consumer<ModelLayerEvent> listener) {
        CompatEventBus.get().addListener((EntityRenderersEvent.RegisterLayerDefinitions event) ->
                listener.accept((layer, supplier) -> event.registerLayerDefinition(layer, supplier)));
    }

    public static void addEntityRenderersRegistration(Consumer<EntityRendererEvent> listener) {
        CompatEventBus.get().addListener((EntityRenderersEvent.RegisterRenderers event) ->
                listener.accept(event::registerEntityRenderer));
    }

    public static void addParticleRegistration(Consumer<ParticleEvent> listener) {
        CompatEventBus.get().addListener((RegisterParticleProvidersEvent event) ->
                listener.accept((type, factory) -> registerParticle(event, type, factory)));
    }

    /**
     * The cast to ParticleProvider<T> is unchecked, so the factory must return a provider for the
     * options type of the particle type it is registered with. registerSpriteSet calls it with the
     * sprite set loaded for that type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> void registerParticle(
            RegisterParticleProvidersEvent event,
            ParticleType<T> type,
            ParticleFactory factory) {
        event.registerSpriteSet(type, sprites -> (ParticleProvider<T>) factory.create(sprites));
    }

    @FunctionalInterface
    public interface ModelLayerEvent {

        void register(ModelLayerLocation location, Supplier<LayerDefinition> supplier);

    }

    /**
     * The register method is generic, so a lambda cannot implement this interface;
     * addEntityRenderersRegistration supplies a method reference instead.
     */
    @FunctionalInterface
    public interface EntityRendererEvent {

        <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider);

    }

    @FunctionalInterface
    public interface ParticleEvent {

        void register(ParticleType<?> type, ParticleFactory factory);

    }

    @FunctionalInterface
    public interface ParticleFactory {

        ParticleProvider<?> create(SpriteSet sprites);

    }

}
