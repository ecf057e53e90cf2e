// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge 47): the vanilla HUD overlays, with ids in the minecraft namespace.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar"),
    PLAYER_HEALTH("player_health"),
    ARMOR_LEVEL("armor_level"),
    FOOD_LEVEL("food_level"),
    EXPERIENCE_BAR("experience_bar");

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation("minecraft", id);
        this.type = new NamedGuiOverlay(this.id);
    }

    public ResourceLocation id() {
        return id;
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
