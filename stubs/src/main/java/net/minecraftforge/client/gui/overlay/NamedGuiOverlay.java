// Stand-in for net.minecraftforge.client.gui.overlay.NamedGuiOverlay (Forge 47): a HUD overlay by id (the stand-in leaves out its IGuiOverlay renderer).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
