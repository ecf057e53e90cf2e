// Stand-in for net.minecraftforge.registries.RegistryObject (Forge 47): a registered value with its id.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final T value;

    private RegistryObject(ResourceLocation name, T value) {
        this.name = name;
        this.value = value;
    }

    public static <T> RegistryObject<T> create(ResourceLocation name, T value) {
        return new RegistryObject<>(name, value);
    }

    @Override
    public T get() {
        return value;
    }

    public ResourceLocation getId() {
        return name;
    }
}
