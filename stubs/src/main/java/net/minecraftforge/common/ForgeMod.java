// Stand-in for net.minecraftforge.common.ForgeMod (Forge 47): Forge's own attributes (swim speed).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only swim speed here; Forge registers more attributes.
 */
public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = RegistryObject.create(
            new ResourceLocation("forge", "swim_speed"), new Attribute("forge.swim_speed", 1.0D, 0.0D, 1024.0D));
}
