/*
 * Offers a particle engine whose render step draws nothing and whose add hands the particle
 * straight back.
 */
package org.hp.target_dummy_dependency_fix.compat.client.gui.particle;

import net.minecraft.client.gui.GuiGraphics;

public final class ScreenParticleEngine {

    public void renderAndTick(GuiGraphics graphics) {
    }

    public ScreenParticle add(ScreenParticle particle) {
        return particle;
    }

}
