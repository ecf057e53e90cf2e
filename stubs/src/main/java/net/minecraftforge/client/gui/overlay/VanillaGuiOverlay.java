// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (Forge 47): the vanilla HUD overlay the mod names (player health), with its id in the minecraft namespace.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health");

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
