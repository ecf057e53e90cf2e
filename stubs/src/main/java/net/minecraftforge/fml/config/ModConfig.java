// Stand-in for net.minecraftforge.fml.config.ModConfig (Forge 47): a registered config: its type and spec.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { CLIENT }

    private final Type type;
    private final IConfigSpec<?> spec;

    public ModConfig(Type type, IConfigSpec<?> spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }
}
