/*
 * Accepts config-screen showcase registrations and discards them. registerShowcase stores nothing
 * and never calls the factory it is given.
 */
package org.hp.target_dummy_dependency_fix.compat.client.gui;

import net.minecraft.client.gui.components.AbstractWidget;

public final class ConfigScreenExtensions {

    private ConfigScreenExtensions() {
    }

    public static void registerShowcase(String modId, Showcase showcase) {
        // No-op.
    }

    /**
     * Builds a widget for a mod from a vertical offset, a label position and two widths.
     */
    @FunctionalInterface
    public interface Showcase {

        AbstractWidget create(String modId, int relativeY, int labelX, int width, int labelWidth);

    }

}
