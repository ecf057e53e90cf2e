// Stand-in for net.minecraft.world.level.block.Block (Minecraft 1.20.1): a block kind with its registry id.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final ResourceLocation id;
    private final BlockState defaultState;

    /** A block with this id (Blocks.byName makes and keeps them). */
    public Block(ResourceLocation id) {
        this.id = id;
        this.defaultState = new BlockState(this, 0);
    }

    /** Host hook: the block's registry id. */
    public ResourceLocation id() { return id; }

    /** Host hook: the block's default state (age 0 for a crop). */
    public BlockState defaultBlockState() { return defaultState; }

    /** asItem: the item of the same id. */
    @Override
    public Item m_5456_() { return Items.byName(id.toString()); }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
