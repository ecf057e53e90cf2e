// Stand-in for net.minecraft.tags.BlockTags (Minecraft 1.20.1): LOGS holds every *_log, *_wood, *_stem and *_hyphae block (as
// vanilla's #logs: logs, wood, stems, hyphae and their stripped forms; mushroom_stem is not a log).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"), id -> !id.m_135815_().equals("mushroom_stem")
            && id.m_135815_().matches(".*_(log|wood|stem|hyphae)"));
}
