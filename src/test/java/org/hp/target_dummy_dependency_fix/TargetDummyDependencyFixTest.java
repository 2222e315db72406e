/*
 * Runs ExampleHost.main once before all tests, then checks its LOG and drives the helpers
 * directly. The log checks pin what the example prints. The direct tests pin tab placement, config
 * fallback, and registry lookup on each side. Several tests change static host state (dist,
 * production, the current server, the client level) and leave it changed for tests that run later.
 */
package org.hp.target_dummy_dependency_fix;

import static host.ExampleHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import host.ExampleHost.Style;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;
import org.hp.target_dummy_dependency_fix.compat.misc.HolderReference;
import org.hp.target_dummy_dependency_fix.compat.platform.ClientHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.PlatHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.RegHelper;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ConfigBuilder;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ConfigType;
import org.hp.target_dummy_dependency_fix.compat.platform.configs.ModConfigHolder;
import org.hp.target_dummy_dependency_fix.compat.util.Utils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the example as the host would, then the rules its calls rest on. */
class TargetDummyDependencyFixTest {

    @BeforeAll
    static void runExample() {
        // An active container without a bus must make CompatEventBus.get throw
        // IllegalStateException. Main's loadMod then replaces that container with one that has a
        // bus, which later tests post on.
        ModLoadingContext.get().setActiveContainer(new ModContainer(TargetDummyDependencyFix.MOD_ID, null));
        assertThrows(IllegalStateException.class, CompatEventBus::get);
        ExampleHost.main(new String[0]);
    }

    private static void assertPrinted(String... lines) {
        // containsAll ignores order and repeats, so a line printed twice still passes; the handled
        // count below covers exactly-once.
        assertTrue(ExampleHost.LOG.containsAll(List.of(lines)));
    }

    @Test
    void modIsConstructedInItsContainerWhoseBusTheHelpersGet() throws Exception {
        assertPrinted("Constructed target_dummy_dependency_fix in its container, whose bus helpers get: true");
        // Reads the packaged descriptor from the classpath; getResourceAsStream returns null if it
        // is missing, and the test then fails with NullPointerException.
        String descriptor = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        assertTrue(descriptor.contains("modId=\"" + TargetDummyDependencyFix.MOD_ID + "\""));
    }

    @Test
    void contentIsRegisteredUnderTheDummyNamespace() {
        assertPrinted("Entity types EntityType[id=dummmmmmy:target_dummy] as dummmmmmy:target_dummy, EntityType[id=marker] as "
                        + "dummmmmmy:marker; item dummmmmmy:target_dummy; particle dummmmmmy:number",
                "Attributes for [EntityType[id=dummmmmmy:target_dummy]]; combat tab: [dummmmmmy:target_dummy, minecraft:armor_stand]");
    }

    @Test
    void configIsRegisteredAndReadBackIncludingAnEditedObject() {
        // The defaults read back as follows: the feature flag and show_hearts are true, radius is
        // 8, then 1.0, CLIENT, [red] and the default style. The edited style shows both edited
        // fields.
        assertPrinted("Config dummmmmmy-common.toml (COMMON): [true, true, 8] [1.0, CLIENT, [red], Style[name=plain, size=3]]",
                "Edited style: Style[name=gold, size=5]");
    }

    @Test
    void messagesAreDecodedAndHandledWithTheirDirectionAndPlayer() {
        assertPrinted("Handled DamageNumber[entityId=7, damage=4.5] PLAY_TO_CLIENT with player 0",
                "Handled DamageNumber[entityId=8, damage=2.0] PLAY_TO_CLIENT with player 1",
                "Handled HitRequest[entityId=7, damage=1.0] PLAY_TO_SERVER with player 0");
        // Exactly three handled lines means each send was handled once, so the tracking send did
        // not also reach alex.
        assertEquals(3, ExampleHost.LOG.stream().filter(line -> line.startsWith("Handled")).count());
        // Registrations are recorded under direction plus id; version 1 is the second argument
        // passed to addNetworkRegistration.
        assertEquals("1", PayloadRegistrar.REGISTRATIONS.get("SERVERBOUND dummmmmmy:hit_request").version());
    }

    @Test
    void platformClientRegistrationsAndLookupsAnswer() {
        assertPrinted("Side SERVER, platform NEOFORGE, dev true, loaded: true, dummmmmmy loaded: false", "Common setup ran",
                "Layers [ModelLayerLocation[model=dummmmmmy:target_dummy, layer=main]], renderers for [EntityType[id=dummmmmmy:target_dummy]], "
                        + "particle providers for [dummmmmmy:number]",
                "On the server thread: minecraft:entity_type; holder from a level: EntityType[id=dummmmmmy:target_dummy]",
                "Dummy item equips on head: true, in main hand: false");
        // These static settings stay changed for every test that runs afterwards.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLEnvironment.production = true;
        assertTrue(PlatHelper.getPhysicalSide().isClient());
        assertFalse(PlatHelper.isDev());
    }

    @Test
    void tabItemsGoBeforeTheFirstAnchorElseLastAndOnlyInTheirTab() {
        Item other = new Item();
        Item first = new Item();
        Item second = new Item();
        Item a = new Item();
        Item b = new Item();
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("tab"));
        // The anchor matches first or second; a and b go in together ahead of the earliest match.
        RegHelper.addItemsToTabsRegistration(event -> event.addBefore(key, s -> s.getItem() == first || s.getItem() == second, a, b));
        // From [other, first, second], a and b land before first, not before second.
        assertEquals(List.of(other, a, b, first, second), tab(key, other, first, second));
        // With no anchor in the tab, a and b are appended at the end.
        assertEquals(List.of(other, a, b), tab(key, other));
        // A tab with another key is left as it was.
        assertEquals(List.of(first), tab(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("another")), first));
        // An arbitrary Object passed as a bus is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> RegHelper.startRegisteringFor(new Object()));
    }

    /**
     * Posts on the bus of the container main made active; entries is a mutable copy so the event
     * can insert into it.
     */
    private static List<Item> tab(ResourceKey<CreativeModeTab> key, Item... items) {
        List<ItemStack> entries = new ArrayList<>(List.of(items).stream().map(ItemStack::new).toList());
        CompatEventBus.get().post(new BuildCreativeModeTabContentsEvent(key, entries));
        return entries.stream().map(ItemStack::getItem).toList();
    }

    @Test
    void clientConfigObjectsKeepTheirEntriesAndFallBackWhenTheyDoNotDecode() {
        ConfigBuilder builder = ConfigBuilder.create(id("client"), ConfigType.CLIENT).push("looks");
        // The default name holds an equals sign, checking that a value containing the key=value
        // separator still reads back whole.
        var style = builder.defineObject("style", () -> new Style("a=b", 3), ExampleHost.STYLE_CODEC);
        ModConfigHolder config = builder.pop().build();
        assertEquals(ModConfig.Type.CLIENT, config.config().type());
        assertEquals(new Style("a=b", 3), style.get());
        // size=big cannot be decoded, so style.get() keeps giving the default instead of failing.
        ExampleHost.editConfig(config, "looks.style", List.of("name=\"gold\"", "size=big"));
        assertEquals(new Style("a=b", 3), style.get());
    }

    @Test
    void registriesAndHoldersAreLookedUpWhereTheWorldIs() {
        // Two distinct registries under one key, so assertSame shows which side's registry the
        // lookup picked.
        var serverTypes = new Registry<EntityType<?>>(Registries.ENTITY_TYPE);
        var clientTypes = new Registry<EntityType<?>>(Registries.ENTITY_TYPE);
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ServerLifecycleHooks.setCurrentServer(null);
        // A dedicated server with no current server has nowhere to look, so the lookup throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Utils.hackyGetRegistry(Registries.ENTITY_TYPE));
        // new Thread() is not the current thread, yet the server's registry is still returned.
        ServerLifecycleHooks.setCurrentServer(new MinecraftServer(new RegistryAccess(serverTypes), new Thread()));
        assertSame(serverTypes, Utils.hackyGetRegistry(Registries.ENTITY_TYPE));
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft.getInstance().level = null;
        // A client without a level has no registry access and throws.
        assertThrows(IllegalStateException.class, ClientHelper::getRegistryAccess);
        Minecraft.getInstance().level = new ClientLevel(new RegistryAccess(clientTypes));
        // The client level's registry wins here even though a server is still set.
        assertSame(clientTypes, Utils.hackyGetRegistry(Registries.ENTITY_TYPE));
        Level level = new Level(new RegistryAccess(BuiltInRegistries.ENTITY_TYPE));
        // getHolder also accepts an entity and resolves through its level.
        assertEquals("dummmmmmy:target_dummy", HolderReference.of(id("target_dummy"), Registries.ENTITY_TYPE).getHolder(new Entity(level)).value().id());
        // An id absent from the registry throws IllegalStateException rather than giving an empty
        // holder.
        assertThrows(IllegalStateException.class, () -> HolderReference.of(id("missing"), Registries.ENTITY_TYPE).getHolder(level));
    }

}
