// Stand-in for net.minecraft.world.level.block.CropBlock (Minecraft 1.20.1): a crop that grows through ages 0..max age.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private final int maxAge;

    public CropBlock(ResourceLocation id, int maxAge) {
        super(id);
        this.maxAge = maxAge;
    }

    /** isMaxAge. */
    public boolean m_52307_(BlockState state) { return state.getAge() >= maxAge; }
}
