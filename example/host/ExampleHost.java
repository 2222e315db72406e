// Plays the host's part (NeoForge and the game) and calls the mod's helpers as the Target Dummy code would.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.hp.target_dummy_dependency_fix.TargetDummyDependencyFix;
import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;
import org.hp.target_dummy_dependency_fix.compat.misc.HolderReference;
import org.hp.target_dummy_dependency_fix.compat.platform.ClientHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.ForgeHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.PlatHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.RegHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ConfigBuilder;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ConfigType;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ModConfigHolder;
import org.hp.target_dummy_dependency_fix.compat.platform.network.Message;
import org.hp.target_dummy_dependency_fix.compat.platform.network.NetworkHelper;
import org.hp.target_dummy_dependency_fix.compat.util.Utils;

/**
 * Runs the mod's compat helpers through one startup in a fixed order. It loads the mod and queues
 * registrations, then posts the host events that run them. After that it exercises configs,
 * networking, platform queries, client registrations and server-side lookups. Every result line
 * goes through print into LOG, which the test class reads back.
 */
public final class ExampleHost {

    /**
     * Holds every printed line in order; it is static and never cleared, so a second run of main
     * in one JVM appends a second set.
     */
    public static final List<String> LOG = new ArrayList<>();

    private ExampleHost() {
    }

    /** As NeoForge does: the @Mod class is constructed while its container, with a mod bus, is active. */
    public static IEventBus loadMod() {
        // This is the mod bus; loadMod returns it so main can post host events straight to it.
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(TargetDummyDependencyFix.MOD_ID, bus);
        ModList.get().add(container);
        // The container must be active before the @Mod constructor runs; main then checks that
        // CompatEventBus.get() hands back this very bus.
        ModLoadingContext.get().setActiveContainer(container);
        new TargetDummyDependencyFix();
        return bus;
    }

    /**
     * Ids use the dummmmmmy namespace rather than MOD_ID; the test expects keys like
     * dummmmmmy:target_dummy, yet dummmmmmy itself reads as not loaded.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation("dummmmmmy", path);
    }

    public static void main(String[] args) {
        IEventBus bus = loadMod();
        print("Constructed " + TargetDummyDependencyFix.MOD_ID + " in its container, whose bus helpers get: " + (CompatEventBus.get() == bus));

        // These calls return suppliers; every get() on them below sits inside a queued handler or
        // after the RegisterEvent posts further down.
        var dummy = RegHelper.registerEntityType(id("target_dummy"), new EntityType.Builder<LivingEntity>());
        var marker = RegHelper.registerEntityType(id("marker"), () -> new EntityType<>("marker"));
        var dummyItem = RegHelper.registerItem(id("target_dummy"), () -> new Item(EquipmentSlot.HEAD));
        var number = RegHelper.registerParticle(id("number"));
        // Runs when EntityAttributeCreationEvent is posted; the test expects the attribute map
        // keyed by the dummy type alone.
        RegHelper.addAttributeRegistration(event -> event.register(dummy.get(), new AttributeSupplier.Builder()));
        var combat = ResourceKey.create(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", "combat"));
        // A local item registry holding only the armor stand, so the tab anchor can be matched by
        // identity and tab contents printed back as ids.
        Registry<Item> items = new Registry<>(Registries.ITEM);
        Item armorStand = new Item();
        items.register(new ResourceLocation("minecraft", "armor_stand"), armorStand);
        // Puts the dummy item before the armor stand in the combat tab; the test expects
        // [dummmmmmy:target_dummy, minecraft:armor_stand].
        RegHelper.addItemsToTabsRegistration(event -> event.addBefore(combat, stack -> stack.getItem() == armorStand, dummyItem.get()));
        // There is one RegisterEvent per registry. Entity types must go into the built-in registry
        // because the level and the server built below read from it. Items and particles go into
        // the local registries, whose getKey prints their ids.
        bus.post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        bus.post(new RegisterEvent(items));
        Registry<ParticleType<?>> particles = new Registry<>(Registries.PARTICLE_TYPE);
        bus.post(new RegisterEvent(particles));
        // post returns the event, so the map its handlers filled can be read straight off it.
        var attributes = bus.post(new EntityAttributeCreationEvent()).attributes;
        // The list is mutable because the tab event inserts into it in place.
        var tab = new ArrayList<>(List.of(new ItemStack(armorStand)));
        bus.post(new BuildCreativeModeTabContentsEvent(combat, tab));
        // The marker type's own id string is just "marker", yet Utils.getID prints
        // dummmmmmy:marker, so that id comes from the registry, not the type.
        print("Entity types " + dummy.get() + " as " + Utils.getID(dummy.get()) + ", " + marker.get() + " as "
                + Utils.getID(marker.get()) + "; item " + items.getKey(dummyItem.get()) + "; particle " + particles.getKey(number.get()));
        print("Attributes for " + attributes.keySet() + "; combat tab: " + tab.stream().map(s -> items.getKey(s.getItem())).toList());

        // push and pop nest entries: entries defined after push("general") sit under general., and
        // the style sits under damage. That is why editConfig later addresses it as
        // "damage.style". The test expects the file name dummmmmmy-common.toml from id("common")
        // and COMMON.
        ConfigBuilder builder = ConfigBuilder.create(id("common"), ConfigType.COMMON).push("general");
        // Defines the main feature flag, a boolean and an int limited to 1..64; the test expects
        // them to read back as [true, true, 8].
        var values = List.of(builder.mainFeature(), builder.define("show_hearts", true), builder.define("radius", 8, 1, 64));
        builder.pop().push("damage");
        // Stores a Style object through STYLE_CODEC, defaulting to Style("plain", 3).
        var style = builder.defineObject("style", () -> new Style("plain", 3), STYLE_CODEC);
        var more = List.of(builder.define("scale", 1.0, 0.1, 10.0), builder.define("side", Dist.CLIENT), builder.define("colors", List.of("red")), style);
        // pop closes the damage section before build, which returns the spec together with its
        // ModConfig.
        var config = builder.pop().build();
        print("Config " + config.config().fileName() + " (" + config.config().type() + "): "
                + values.stream().map(v -> v.get()).toList() + " " + more.stream().map(v -> v.get()).toList());
        // Overwrites the raw entry with two key=value lines; style.get() afterwards gives
        // Style[name=gold, size=5], so reads follow the edited entry.
        editConfig(config, "damage.style", List.of("name=\"gold\"", "size=5"));
        print("Edited style: " + style.get());

        // Registers one client-bound and one server-bound payload under version 1 (the test reads
        // that "1" back for hit_request). They take effect when RegisterPayloadHandlersEvent is
        // posted below.
        NetworkHelper.addNetworkRegistration(event -> {
            event.registerClientBound(DamageNumber.TYPE);
            event.registerServerBound(HitRequest.TYPE);
        }, 1);
        bus.post(new RegisterPayloadHandlersEvent());
        // The level's registry access holds only the built-in entity types, which the holder
        // lookup reads later.
        Level level = new Level(new RegistryAccess(BuiltInRegistries.ENTITY_TYPE));
        ServerPlayer alex = new ServerPlayer(level);
        // There are two players: alex at index 0 and another at 1. Hit.handle prints that index,
        // and the test expects the tracking send to be handled for index 1 only.
        level.players().addAll(List.of(alex, new ServerPlayer(level)));
        NetworkHelper.sendToClientPlayer(alex, new DamageNumber(7, 4.5f));
        NetworkHelper.sendToAllClientPlayersTrackingEntity(alex, new DamageNumber(8, 2f));
        PacketDistributor.sendToServer(alex, new HitRequest(7, 1f));

        // The dist is set to the dedicated server before the side query; the test expects "Side
        // SERVER".
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        print("Side " + PlatHelper.getPhysicalSide() + ", platform " + PlatHelper.getPlatform() + ", dev " + PlatHelper.isDev()
                + ", loaded: " + PlatHelper.isModLoaded(TargetDummyDependencyFix.MOD_ID) + ", dummmmmmy loaded: " + PlatHelper.isModLoaded("dummmmmmy"));
        // The queued setup runs when FMLCommonSetupEvent is posted on the next line.
        PlatHelper.addCommonSetup(() -> print("Common setup ran"));
        bus.post(new FMLCommonSetupEvent());
        // These are queued although dist is now DEDICATED_SERVER, and the posts below still run
        // them: the test expects one layer, one renderer and one particle provider.
        ClientHelper.addModelLayerRegistration(event -> event.register(new ModelLayerLocation(id("target_dummy"), "main"), () -> null));
        ClientHelper.addEntityRenderersRegistration(event -> event.register(dummy.get(), new EntityRendererProvider<LivingEntity>() { }));
        ClientHelper.addParticleRegistration(event -> event.register(number.get(), sprites -> new ParticleProvider<>() { }));
        // Each post returns its event, whose collected map keys are printed; particle types go
        // back through the local particles registry to print as ids.
        print("Layers " + bus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers.keySet()
                + ", renderers for " + bus.post(new EntityRenderersEvent.RegisterRenderers()).renderers.keySet()
                + ", particle providers for " + bus.post(new RegisterParticleProvidersEvent()).providers.keySet().stream().map(particles::getKey).toList());
        // The server's thread is the current one and its access is the level's, so the registry
        // lookup below is answered from this server.
        ServerLifecycleHooks.setCurrentServer(new MinecraftServer(level.registryAccess(), Thread.currentThread()));
        print("On the server thread: " + Utils.hackyGetRegistry(Registries.ENTITY_TYPE).key().location()
                + "; holder from a level: " + HolderReference.of(id("target_dummy"), Registries.ENTITY_TYPE).getHolder(level).value());
        ItemStack stack = new ItemStack(dummyItem.get());
        // The dummy item was built for HEAD, so the answers are true for HEAD and false for
        // MAINHAND.
        print("Dummy item equips on head: " + ForgeHelper.canEquipItem(alex, stack, EquipmentSlot.HEAD)
                + ", in main hand: " + ForgeHelper.canEquipItem(alex, stack, EquipmentSlot.MAINHAND));
    }

    /**
     * Every output line passes through here so the test can match LOG line for line.
     */
    private static void print(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    /**
     * The path is the dotted push chain plus the entry name, for example "damage.style". The
     * unchecked cast lets any T through, so the value must match what the entry stores; for an
     * object entry here, that is a List of key=value strings.
     */
    @SuppressWarnings("unchecked")
    public static <T> void editConfig(ModConfigHolder config, String path, T value) {
        ((ModConfigSpec.ConfigValue<T>) config.spec().values().get(path)).set(value);
    }

    /**
     * The config object behind the style entry; Gson maps it by field name, as name and size.
     */
    public record Style(String name, int size) {
    }

    /**
     * A JSON codec built on Gson; the ops argument is never used.
     */
    public static final Codec<Style> STYLE_CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeStart(JsonOps ops, Style input) {
            return new DataResult<>(Optional.of(new Gson().toJsonTree(input)));
        }

        @Override
        public DataResult<Style> parse(JsonOps ops, JsonElement input) {
            try {
                return new DataResult<>(Optional.of(new Gson().fromJson(input, Style.class)));
            } catch (RuntimeException e) {
                // A failed Gson conversion gives an empty result instead of throwing. The test
                // expects size=big to leave the style at its previous value.
                return new DataResult<>(Optional.empty());
            }
        }
    };

    /**
     * The shared body of both payload records. write puts entityId and then damage, which each
     * TYPE decoder reads back with readInt and then readFloat.
     */
    public interface Hit extends Message {

        int entityId();

        float damage();

        @Override
        default void write(RegistryFriendlyByteBuf buf) {
            buf.writeInt(this.entityId()).writeFloat(this.damage());
        }

        @Override
        default void handle(Context ctx) {
            // Prints the sender's index in its level's player list: 0 for alex, 1 for the other
            // player, and -1 if the sender is not in the list.
            print("Handled " + this + " " + ctx.getDirection() + " with player "
                    + ctx.getSender().level().players().indexOf(ctx.getSender()));
        }
    }

    public record DamageNumber(int entityId, float damage) implements Hit {

        /**
         * Pairs the id with a decoder; type() returns this same Type so each payload matches its
         * registration.
         */
        public static final CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, DamageNumber> TYPE =
                Message.makeType(id("damage_number"), buf -> new DamageNumber(buf.readInt(), buf.readFloat()));

        @Override
        public Type<DamageNumber> type() {
            return TYPE.type();
        }
    }

    public record HitRequest(int entityId, float damage) implements Hit {

        public static final CustomPacketPayload.TypeAndCodec<RegistryFriendlyByteBuf, HitRequest> TYPE =
                Message.makeType(id("hit_request"), buf -> new HitRequest(buf.readInt(), buf.readFloat()));

        @Override
        public Type<HitRequest> type() {
            return TYPE.type();
        }
    }

}
