// Stand-in for net.minecraftforge.registries.RegistryObject (Forge 47): a registered value (the stand-in keeps no id).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final T value;

    private RegistryObject(T value) {
        this.value = value;
    }

    public static <T> RegistryObject<T> create(ResourceLocation name, T value) {
        return new RegistryObject<>(value);
    }

    @Override
    public T get() {
        // This stub always holds its value, while Forge's get throws until the named entry is
        // registered.
        return value;
    }
}
