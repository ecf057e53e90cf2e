// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft 1.20.1): a block plus its age property (crops; 0 otherwise).
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;

public class BlockState {
    private final Block block;
    private final int age;

    public BlockState(Block block, int age) {
        this.block = block;
        this.age = age;
    }

    /** getBlock. */
    public Block m_60734_() { return block; }

    /** is (tag). */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.id()); }

    /** The age property (vanilla getValue(AGE)). */
    public int getAge() { return age; }

    /** Host hook: the same block at another age (vanilla setValue(AGE, age)). */
    public BlockState withAge(int age) { return new BlockState(block, age); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.age == age; }

    @Override
    public int hashCode() { return block.hashCode() * 31 + age; }

    @Override
    public String toString() { return block + (block instanceof CropBlock ? "[age=" + age + "]" : ""); }
}
