// Stands in for FML's ModList.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

public record ModList(List<String> mods) {
    private static final ModList INSTANCE = new ModList(new ArrayList<>());
    public static ModList get() {
        return INSTANCE;
    }
    public void add(ModContainer container) {
        this.mods.add(container.modId());
    }
    public boolean isLoaded(String modId) {
        return this.mods.contains(modId);
    }
}
