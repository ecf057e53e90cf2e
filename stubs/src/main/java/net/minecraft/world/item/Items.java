// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1): the item constants the mod names, and byName for every other item
// (made on first use with vanilla's stack size and durability for tools, armour and the like, then kept).
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class Items {
    private static final Map<ResourceLocation, Item> REGISTRY = new ConcurrentHashMap<>();
    private static final Map<String, Integer> TOOL = Map.of("wooden", 59, "stone", 131, "iron", 250, "golden", 32, "diamond", 1561, "netherite", 2031);
    private static final Map<String, Integer> ARMOR = Map.of("leather", 5, "chainmail", 15, "iron", 15, "golden", 7, "diamond", 33, "netherite", 37);
    private static final Map<String, Integer> PIECE = Map.of("helmet", 11, "chestplate", 16, "leggings", 15, "boots", 13);
    private static final Map<String, Integer> OTHER = Map.of("trident", 250, "crossbow", 465, "shield", 336, "elytra", 432, "flint_and_steel", 64,
            "carrot_on_a_stick", 25, "warped_fungus_on_a_stick", 100, "turtle_helmet", 275, "brush", 64);

    /** The empty item (vanilla AIR). */
    public static final Item AIR = byName("air");
    /** BOW. */
    public static final Item f_42411_ = byName("bow");
    /** ENCHANTED_BOOK. */
    public static final Item f_42690_ = byName("enchanted_book");
    /** NAME_TAG. */
    public static final Item f_42656_ = byName("name_tag");
    /** NAUTILUS_SHELL. */
    public static final Item f_42715_ = byName("nautilus_shell");
    /** SADDLE. */
    public static final Item f_42450_ = byName("saddle");
    /** LILY_PAD. */
    public static final Item f_42094_ = byName("lily_pad");
    /** BOWL. */
    public static final Item f_42399_ = byName("bowl");
    /** LEATHER. */
    public static final Item f_42454_ = byName("leather");
    /** LEATHER_BOOTS. */
    public static final Item f_42463_ = byName("leather_boots");
    /** ROTTEN_FLESH. */
    public static final Item f_42583_ = byName("rotten_flesh");
    /** STICK. */
    public static final Item f_42398_ = byName("stick");
    /** STRING. */
    public static final Item f_42401_ = byName("string");
    /** POTION. */
    public static final Item f_42589_ = byName("potion");
    /** BONE. */
    public static final Item f_42500_ = byName("bone");
    /** INK_SAC. */
    public static final Item f_42532_ = byName("ink_sac");
    /** TRIPWIRE_HOOK. */
    public static final Item f_42109_ = byName("tripwire_hook");
    /** BAMBOO. */
    public static final Item f_41911_ = byName("bamboo");
    /** FISHING_ROD. */
    public static final Item f_42523_ = byName("fishing_rod");
    /** SHEARS. */
    public static final Item f_42574_ = byName("shears");
    /** WRITTEN_BOOK. */
    public static final Item f_42615_ = byName("written_book");
    /** ARROW. */
    public static final Item f_42412_ = byName("arrow");

    /** Host hook: the item with this id ("namespace:path" or a vanilla "path"), the same object every time. */
    public static Item byName(String id) { return REGISTRY.computeIfAbsent(new ResourceLocation(id), Items::make); }

    private static Item make(ResourceLocation id) {
        String p = id.m_135815_(), material = p.contains("_") ? p.substring(0, p.indexOf('_')) : "", kind = p.substring(p.lastIndexOf('_') + 1);
        if (p.equals("bow")) return new BowItem(id);
        if (p.matches("(tipped_|spectral_)?arrow")) return new ArrowItem(id);
        if (OTHER.containsKey(p)) return new Item(id, 1, OTHER.get(p));
        if (p.equals("fishing_rod")) return new Item(id, 1, 64);
        if (p.equals("shears")) return new Item(id, 1, 238);
        if (TOOL.containsKey(material) && p.matches(".*_(sword|pickaxe|axe|shovel|hoe)")) return new Item(id, 1, TOOL.get(material));
        if (ARMOR.containsKey(material) && PIECE.containsKey(kind)) return new Item(id, 1, ARMOR.get(material) * PIECE.get(kind));
        if (p.matches("(splash_|lingering_)?potion|enchanted_book|saddle|cake|totem_of_undying|minecart|.*_boat|.+_bucket")) return new Item(id, 1, 0);
        if (p.matches("ender_pearl|snowball|egg|bucket|written_book|honey_bottle|.*_sign|.*_banner")) return new Item(id, 16, 0);
        // Every id not caught above, unknown ones included, becomes a new item stacking to 64 with
        // no durability. Vanilla's item registry answers an id it does not hold with air, and
        // vanilla stacks some items that land here lower: beds, music discs and horse armour stack
        // to 1, and armour stands to 16.
        return new Item(id, 64, 0);
    }
}
