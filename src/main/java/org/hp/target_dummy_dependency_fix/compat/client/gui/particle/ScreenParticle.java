/*
 * Provides a fluent particle builder whose calls have no effect. square returns a fresh instance,
 * and every setter returns that same instance without storing its arguments, so chained calls
 * compile but describe nothing.
 */
package org.hp.target_dummy_dependency_fix.compat.client.gui.particle;

public final class ScreenParticle {

    /**
     * Instances come only from square.
     */
    private ScreenParticle() {
    }

    public static ScreenParticle square(float x, float y) {
        return new ScreenParticle();
    }

    public ScreenParticle velocity(float x, float y) {
        return this;
    }

    public ScreenParticle gravity(float value) {
        return this;
    }

    public ScreenParticle drag(float value) {
        return this;
    }

    public ScreenParticle size(float width, float height) {
        return this;
    }

    public ScreenParticle rotation(float value) {
        return this;
    }

    public ScreenParticle spin(float value) {
        return this;
    }

    public ScreenParticle tint(int color) {
        return this;
    }

    public ScreenParticle lifetime(float ticks) {
        return this;
    }

}
