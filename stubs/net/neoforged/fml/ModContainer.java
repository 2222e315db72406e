// Stands in for FML's ModContainer.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public record ModContainer(String modId, IEventBus eventBus) {
    public IEventBus getEventBus() {
        return this.eventBus;
    }
}
