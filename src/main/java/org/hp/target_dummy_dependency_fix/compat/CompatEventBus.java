/*
 * Fetches the event bus of whichever mod container is active at the first call, caches it, and
 * returns that cached bus to every later caller.
 */
package org.hp.target_dummy_dependency_fix.compat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;

public final class CompatEventBus {

    private static IEventBus eventBus;

    private CompatEventBus() {
    }

    public static synchronized IEventBus get() {
        if (eventBus == null) {
            // Only the first call reads the loading context, so that call must happen while this
            // mod's container is active.
            eventBus = ModLoadingContext.get().getActiveContainer().getEventBus();
        }

        if (eventBus == null) {
            throw new IllegalStateException("Active mod does not expose an event bus");
        }

        return eventBus;
    }

}
