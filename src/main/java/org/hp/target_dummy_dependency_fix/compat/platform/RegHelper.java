/*
 * Queues entity types, items and particle types in three deferred registers, all in one fixed
 * namespace, and collects attribute and creative-tab callbacks in lists. Every public method first
 * attaches the registers and the two event handlers to a mod bus. That bus is either the one from
 * CompatEventBus or one passed to startRegisteringFor, and registeredBus stops the same bus from
 * being attached twice. When the bus later posts attribute creation or tab building, the matching
 * handler runs each stored callback in the order it was added, handing it a wrapper over the
 * event.
 */
package org.hp.target_dummy_dependency_fix.compat.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.hp.target_dummy_dependency_fix.compat.CompatEventBus;
import org.hp.target_dummy_dependency_fix.compat.misc.RegSupplier;

public final class RegHelper {

    /**
     * Only the path of each caller's id is kept, and the namespace always comes from these
     * registers, so an id of foo:bar becomes dummmmmmy:bar.
     */
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "dummmmmmy");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "dummmmmmy");
    private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "dummmmmmy");

    /**
     * All public methods and both handlers lock on the class, so these lists cannot change while a
     * handler walks them.
     */
    private static final List<Consumer<AttributeEvent>> ATTRIBUTE_LISTENERS = new ArrayList<>();
    private static final List<Consumer<ItemToTabEvent>> TAB_LISTENERS = new ArrayList<>();

    /**
     * This is the last bus the registers were attached to, and registerBus compares against it by
     * identity.
     */
    private static IEventBus registeredBus;

    private RegHelper() {
    }

    public static synchronized <T extends Entity> RegSupplier<EntityType<T>> registerEntityType(
            ResourceLocation id,
            Supplier<EntityType<T>> supplier) {
        registerBus();
        return new RegSupplier<>(ENTITY_TYPES.register(id.getPath(), supplier));
    }

    public static synchronized <T extends Entity> RegSupplier<EntityType<T>> registerEntityType(
            ResourceLocation id,
            EntityType.Builder<T> builder) {
        registerBus();
        // The builder is built only when the register creates the entry, using that entry's full
        // id as a string.
        return new RegSupplier<>(ENTITY_TYPES.register(id.getPath(), key -> builder.build(key.toString())));
    }

    public static synchronized RegSupplier<Item> registerItem(ResourceLocation id, Supplier<Item> supplier) {
        registerBus();
        return new RegSupplier<>(ITEMS.register(id.getPath(), supplier));
    }

    public static synchronized RegSupplier<SimpleParticleType> registerParticle(ResourceLocation id) {
        registerBus();
        return new RegSupplier<>(PARTICLES.register(id.getPath(), () -> new SimpleParticleType(true)));
    }

    public static synchronized void addAttributeRegistration(Consumer<AttributeEvent> listener) {
        registerBus();
        ATTRIBUTE_LISTENERS.add(listener);
    }

    public static synchronized void addItemsToTabsRegistration(Consumer<ItemToTabEvent> listener) {
        registerBus();
        TAB_LISTENERS.add(listener);
    }

    /**
     * Anything other than an IEventBus throws IllegalArgumentException. A bus passed here is
     * attached and becomes registeredBus.
     */
    public static synchronized void startRegisteringFor(Object bus) {
        if (bus instanceof IEventBus eventBus) {
            registerBus(eventBus);
            return;
        }

        throw new IllegalArgumentException("Expected a NeoForge mod event bus");
    }

    private static void registerBus() {
        registerBus(CompatEventBus.get());
    }

    private static void registerBus(IEventBus eventBus) {
        // Repeated calls with the same bus return here, which lets every public method call this
        // without attaching the registers again.
        if (registeredBus == eventBus) {
            return;
        }

        ENTITY_TYPES.register(eventBus);
        ITEMS.register(eventBus);
        PARTICLES.register(eventBus);
        eventBus.addListener(RegHelper::onAttributes);
        eventBus.addListener(RegHelper::onCreativeTab);
        registeredBus = eventBus;
    }

    private static synchronized void onAttributes(EntityAttributeCreationEvent event) {
        // Each builder is built here, at the moment a callback registers it, and the result is
        // stored for that entity type.
        AttributeEvent wrapper = (type, builder) -> event.put(type, builder.build());
        ATTRIBUTE_LISTENERS.forEach(listener -> listener.accept(wrapper));
    }

    private static synchronized void onCreativeTab(BuildCreativeModeTabContentsEvent event) {
        ItemToTabEvent wrapper = new ItemToTabEventImpl(event);
        TAB_LISTENERS.forEach(listener -> listener.accept(wrapper));
    }

    @FunctionalInterface
    public interface AttributeEvent {

        void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder);

    }

    @FunctionalInterface
    public interface ItemToTabEvent {

        void addBefore(ResourceKey<CreativeModeTab> tab, Predicate<ItemStack> anchor, ItemLike... items);

    }

    private static final class ItemToTabEventImpl implements ItemToTabEvent {

        private final BuildCreativeModeTabContentsEvent event;

        private ItemToTabEventImpl(BuildCreativeModeTabContentsEvent event) {
            this.event = event;
        }

        @Override
        public void addBefore(ResourceKey<CreativeModeTab> tab, Predicate<ItemStack> anchor, ItemLike... items) {
            // The event fires once per tab being built, so calls naming any other tab are ignored.
            if (!this.event.getTabKey().equals(tab)) {
                return;
            }

            // Only the first parent entry that matches the anchor is used; with no match, the
            // items are appended to the tab instead.
            ItemStack anchorStack = null;
            for (ItemStack entry : this.event.getParentEntries()) {
                if (anchor.test(entry)) {
                    anchorStack = entry;
                    break;
                }
            }

            // Each item is inserted before the same anchor, which keeps their given order: items a
            // and b with anchor x end up as a, b, x.
            for (ItemLike item : items) {
                ItemStack stack = new ItemStack(item);
                if (anchorStack == null) {
                    this.event.accept(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                } else {
                    this.event.insertBefore(anchorStack, stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                }
            }
        }

    }

}
