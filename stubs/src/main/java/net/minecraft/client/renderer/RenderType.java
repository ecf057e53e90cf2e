// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.20.1): a named render type that keeps its texture.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    /** Host hook: the vanilla name of the render type, e.g. "entity_cutout_no_cull". */
    public final String name;
    /** Host hook: the texture the render type draws with. */
    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110467_(ResourceLocation texture) {
        return new RenderType("item_entity_translucent_cull", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && r.texture.equals(texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
