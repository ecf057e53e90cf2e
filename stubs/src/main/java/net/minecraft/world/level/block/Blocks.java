// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.20.1): the block constants the mod names (each by its vanilla id),
// and byName for every other block (wheat, carrots and potatoes are crops of max age 7, beetroots of max age 3), made once and kept.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    private static final Map<ResourceLocation, Block> REGISTRY = new ConcurrentHashMap<>();
    /** Air, what an unset position holds. */
    public static final Block AIR = byName("air");
    public static final Block f_49997_ = byName("coal_ore");
    public static final Block f_152469_ = byName("deepslate_coal_ore");
    public static final Block f_152505_ = byName("copper_ore");
    public static final Block f_152506_ = byName("deepslate_copper_ore");
    public static final Block f_49996_ = byName("iron_ore");
    public static final Block f_152468_ = byName("deepslate_iron_ore");
    public static final Block f_50331_ = byName("nether_quartz_ore");
    public static final Block f_49998_ = byName("nether_gold_ore");
    public static final Block f_49995_ = byName("gold_ore");
    public static final Block f_152467_ = byName("deepslate_gold_ore");
    public static final Block f_50173_ = byName("redstone_ore");
    public static final Block f_152473_ = byName("deepslate_redstone_ore");
    public static final Block f_50059_ = byName("lapis_ore");
    public static final Block f_152472_ = byName("deepslate_lapis_ore");
    public static final Block f_50089_ = byName("diamond_ore");
    public static final Block f_152474_ = byName("deepslate_diamond_ore");
    public static final Block f_50264_ = byName("emerald_ore");
    public static final Block f_152479_ = byName("deepslate_emerald_ore");
    public static final Block f_50722_ = byName("ancient_debris");
    public static final Block f_50493_ = byName("dirt");
    public static final Block f_50440_ = byName("grass_block");
    public static final Block f_50546_ = byName("coarse_dirt");
    public static final Block f_152549_ = byName("rooted_dirt");
    public static final Block f_49992_ = byName("sand");
    public static final Block f_49993_ = byName("red_sand");
    public static final Block f_49994_ = byName("gravel");
    public static final Block f_50129_ = byName("clay");
    public static final Block f_50135_ = byName("soul_sand");
    public static final Block f_50136_ = byName("soul_soil");
    public static final Block f_220864_ = byName("mud");
    public static final Block f_220834_ = byName("muddy_mangrove_roots");
    public static final Block f_50127_ = byName("snow_block");
    public static final Block f_50125_ = byName("snow");
    public static final Block f_50195_ = byName("mycelium");
    public static final Block f_50599_ = byName("podzol");
    public static final Block f_50093_ = byName("farmland");
    public static final Block f_152481_ = byName("dirt_path");
    public static final Block f_50705_ = byName("oak_planks");
    public static final Block f_50741_ = byName("spruce_planks");
    public static final Block f_50742_ = byName("birch_planks");
    public static final Block f_50743_ = byName("jungle_planks");
    public static final Block f_50744_ = byName("acacia_planks");
    public static final Block f_50745_ = byName("dark_oak_planks");
    public static final Block f_220865_ = byName("mangrove_planks");
    public static final Block f_271304_ = byName("cherry_planks");
    public static final Block f_244477_ = byName("bamboo_planks");
    public static final Block f_50655_ = byName("crimson_planks");
    public static final Block f_50656_ = byName("warped_planks");
    public static final Block f_50076_ = byName("bricks");
    public static final Block f_50222_ = byName("stone_bricks");
    public static final Block f_152589_ = byName("deepslate_bricks");
    public static final Block f_50197_ = byName("nether_bricks");
    public static final Block f_50452_ = byName("red_nether_bricks");
    public static final Block f_50443_ = byName("end_stone_bricks");
    public static final Block f_50735_ = byName("polished_blackstone_bricks");
    public static final Block f_50058_ = byName("glass");
    public static final Block f_50542_ = byName("white_concrete");
    public static final Block f_50498_ = byName("light_gray_concrete");
    public static final Block f_50497_ = byName("gray_concrete");
    public static final Block f_50505_ = byName("black_concrete");
    public static final Block f_50504_ = byName("red_concrete");
    public static final Block f_50501_ = byName("blue_concrete");
    public static final Block f_50503_ = byName("green_concrete");
    public static final Block f_50494_ = byName("yellow_concrete");
    public static final Block f_50543_ = byName("orange_concrete");
    public static final Block f_50500_ = byName("purple_concrete");
    public static final Block f_50499_ = byName("cyan_concrete");
    public static final Block f_50064_ = byName("cut_sandstone");
    public static final Block f_50396_ = byName("cut_red_sandstone");
    public static final Block f_50470_ = byName("smooth_stone");
    public static final Block f_50387_ = byName("polished_andesite");
    public static final Block f_50281_ = byName("polished_diorite");
    public static final Block f_50175_ = byName("polished_granite");
    public static final Block f_152555_ = byName("polished_deepslate");
    public static final Block f_50333_ = byName("quartz_block");
    public static final Block f_50492_ = byName("purpur_block");
    public static final Block f_50378_ = byName("prismarine_bricks");
    public static final Block f_50379_ = byName("dark_prismarine");
    public static final Block f_50352_ = byName("terracotta");
    public static final Block f_50080_ = byName("obsidian");
    public static final Block f_50723_ = byName("crying_obsidian");
    public static final Block f_50200_ = byName("nether_wart");
    public static final Block f_50685_ = byName("sweet_berry_bush");
    public static final Block f_50069_ = byName("stone");
    public static final Block f_152550_ = byName("deepslate");
    public static final Block f_50652_ = byName("cobblestone");
    public static final Block f_152551_ = byName("cobbled_deepslate");
    public static final Block f_50134_ = byName("netherrack");
    public static final Block f_50334_ = byName("andesite");
    public static final Block f_50228_ = byName("diorite");
    public static final Block f_50122_ = byName("granite");
    public static final Block f_152496_ = byName("tuff");
    public static final Block f_152497_ = byName("calcite");
    public static final Block f_50062_ = byName("sandstone");
    public static final Block f_50394_ = byName("red_sandstone");

    /** Host hook: the block with this id ("namespace:path" or a vanilla "path"), the same object every time. */
    public static Block byName(String id) { return REGISTRY.computeIfAbsent(new ResourceLocation(id), Blocks::make); }

    /**
     * Only these four vanilla ids become crops: wheat, carrots and potatoes with max age 7, and
     * beetroots with 3. Vanilla also makes torchflower_crop a crop with max age 2 and gives nether
     * wart and sweet berry bush an age of 0 to 3. Here those are plain blocks whose default state
     * has age 0 and no declared maximum.
     */
    private static Block make(ResourceLocation id) {
        if (id.m_135827_().equals("minecraft") && id.m_135815_().matches("wheat|carrots|potatoes|beetroots"))
            return new CropBlock(id, id.m_135815_().equals("beetroots") ? 3 : 7);
        // Any other id, unknown ones included, gets a new plain block that is then kept, whereas
        // vanilla's block registry answers an id it does not hold with air.
        return new Block(id);
    }
}
