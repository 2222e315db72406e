// Stands in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;

public record Level(RegistryAccess registryAccess, List<Player> players) {
    public Level(RegistryAccess registryAccess) {
        this(registryAccess, new ArrayList<>());
    }
}
