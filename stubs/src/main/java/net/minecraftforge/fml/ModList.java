// Stand-in for net.minecraftforge.fml.ModList (Forge 47): the set of loaded mod ids.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host hook: marks a mod as loaded (e.g. "lucrpg", "curios", "customnpcs"). */
    public void setLoaded(String modId) {
        loaded.add(modId);
    }
}
