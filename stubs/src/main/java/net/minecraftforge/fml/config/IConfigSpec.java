// Stand-in for net.minecraftforge.fml.config.IConfigSpec (Forge 47): a config specification (marker here).
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
}
