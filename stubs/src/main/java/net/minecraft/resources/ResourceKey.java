// Stand-in for net.minecraft.resources.ResourceKey (Minecraft 1.20.1): a registry id plus a value id, interned so == works as in vanilla.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** The (interned) key of a value in the registry named registryName, as vanilla's create. */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + " / " + location, k -> new ResourceKey<>(registryName, location));
    }

    /** The value's id (vanilla location). */
    public ResourceLocation location() { return location; }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
