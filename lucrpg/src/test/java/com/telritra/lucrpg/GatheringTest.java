/*
 * Checks the XP the mod awards for gathering, building, smelting and crafting by posting Forge
 * block, smelt and craft events for a player. Gathering shows up as RPG orbs near the broken
 * block, read back through orbsAt. Placing, smelting and crafting show up directly in the player's
 * stored XP. Blocks are broken at widely spaced positions so each position's orbs can be told
 * apart.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.util.RpgOrbUtil;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Gathering XP (ores, fixed blocks, log bursts, crops, stone and shovel chances, guards, consolidation, building, smelting, crafting). */
class GatheringTest extends SessionTest {

    private static BlockState block(String id) { return Blocks.byName(id).defaultBlockState(); }

    /**
     * Every break is at height 64, which orbsAt's box assumes.
     */
    private static void breakAt(ServerPlayer p, BlockState state, int x, int z) {
        EVENT_BUS.post(new BlockEvent.BreakEvent(p.m_9236_(), new BlockPos(x, 64, z), state, p));
    }

    /** The RPG XP of each RPG orb within a block of the block at x, 64, z. */
    private static List<Integer> orbsAt(SinglePlayer s, int x, int z) {
        // Spans x-1 to x+2 and z-1 to z+2, so one block either side of the broken block, and
        // heights 63 to 66.
        AABB box = new AABB(x - 1, 63, z - 1, x + 2, 66, z + 2);
        // Each orb's value divided by 4 is its RPG XP, sorted largest first so expected lists can
        // be written in a fixed order.
        return s.server.overworld().m_6443_(ExperienceOrb.class, box, RpgOrbUtil::isRpgOrb).stream()
                .map(o -> o.m_20801_() / 4).sorted((a, b) -> b - a).toList();
    }

    private static int rpgOrbCount(SinglePlayer s) {
        return (int) s.server.overworld().getEntities().stream().filter(e -> e instanceof ExperienceOrb o && RpgOrbUtil.isRpgOrb(o)).count();
    }

    @Test
    void oreTiersFixedBlocksAndNoneWithSilkTouch() {
        SinglePlayer s = start("Tierer");
        ServerPlayer p = s.player("Tierer");
        // Coal gives 6, deepslate gold 8, ancient debris 12 and crying obsidian a fixed 6.
        breakAt(p, block("coal_ore"), 10, 0);
        breakAt(p, block("deepslate_gold_ore"), 20, 0);
        breakAt(p, block("ancient_debris"), 30, 0);
        breakAt(p, block("crying_obsidian"), 40, 0);
        ItemStack pick = stack("diamond_pickaxe");
        pick.enchant(Enchantments.f_44985_, 1);
        p.setItemSlot(EquipmentSlot.MAINHAND, pick);
        // Broken with the silk-touch pickaxe in hand, so no orb is expected.
        breakAt(p, block("emerald_ore"), 50, 0);

        assertEquals(List.of(6), orbsAt(s, 10, 0));
        assertEquals(List.of(8), orbsAt(s, 20, 0));
        assertEquals(List.of(12), orbsAt(s, 30, 0));
        assertEquals(List.of(6), orbsAt(s, 40, 0));
        assertEquals(List.of(), orbsAt(s, 50, 0));
    }

    @Test
    void logBurstsGiveTwoFiveTenOrFifteen() {
        SinglePlayer s = start("Logger");
        ServerPlayer p = s.player("Logger");
        // Bursts of 1, 3 and 8 logs at x 0, 10 and 20, the logs 3 apart along z; orbsAt at z 0
        // checks the burst's first log.
        int[][] bursts = {{1, 0}, {3, 10}, {8, 20}};   // logs, x
        for (int[] b : bursts) {
            for (int i = 0; i < b[0]; i++) breakAt(p, block("oak_log"), b[1], i * 3);
            assertEquals(List.of(), orbsAt(s, b[1], 0), "awarded once the burst ends");
            // Eleven ticks let each burst end before the next one starts.
            for (int t = 0; t < 11; t++) s.tick();
        }
        // Sixteen logs with no ticks after them, so only the size limit can end this burst.
        for (int i = 0; i < 16; i++) breakAt(p, block("birch_log"), 30, i * 3);

        // 1 log gives 2, 3 give 5, 8 give 10 and 16 give 15.
        assertEquals(List.of(2), orbsAt(s, 0, 0));
        assertEquals(List.of(5), orbsAt(s, 10, 0));
        assertEquals(List.of(10), orbsAt(s, 20, 0));
        assertEquals(List.of(15), orbsAt(s, 30, 0), "sixteen logs end the burst at once");
    }

    @Test
    void aLogBrokenAfterTheFiveTickWindowStartsANewBurst() {
        SinglePlayer s = start("Chopper");
        ServerPlayer p = s.player("Chopper");
        breakAt(p, block("oak_log"), 0, 0);
        breakAt(p, block("oak_log"), 0, 3);
        breakAt(p, block("oak_log"), 0, 6);
        // Six ticks pass the five-tick window, so the three logs end as one burst of 5 at their
        // first log.
        for (int t = 0; t < 6; t++) s.tick();
        // No ticks follow this log, so its new burst is still open and has no orb yet.
        breakAt(p, block("oak_log"), 10, 0);

        assertEquals(List.of(5), orbsAt(s, 0, 0));
        assertEquals(List.of(), orbsAt(s, 10, 0));
    }

    @Test
    void ripeCropsAndSingleOrbBlocksGiveOne() {
        SinglePlayer s = start("Farmer");
        ServerPlayer p = s.player("Farmer");
        // Wheat at age 7 gives 1 while age 6 gives nothing.
        breakAt(p, block("wheat").withAge(7), 0, 0);
        breakAt(p, block("wheat").withAge(6), 10, 0);
        breakAt(p, block("nether_wart"), 30, 0);

        assertEquals(List.of(1), orbsAt(s, 0, 0));
        assertEquals(List.of(), orbsAt(s, 10, 0));
        assertEquals(List.of(1), orbsAt(s, 30, 0));
    }

    @Test
    void stoneAndShovelBlocksSometimesGiveFour() {
        SinglePlayer s = start("Digger");
        ServerPlayer p = s.player("Digger");
        for (int i = 0; i < 300; i++) breakAt(p, block("stone"), i * 3, 100);
        // Counted before any gravel is broken, so every orb in the level here comes from stone.
        List<Integer> stone = s.server.overworld().getEntities().stream()
                .filter(e -> e instanceof ExperienceOrb).map(e -> ((ExperienceOrb) e).m_20801_() / 4).toList();
        for (int i = 0; i < 300; i++) breakAt(p, block("gravel"), i * 3, 200);
        // The gravel's orbs are the RPG orb count minus the stone's.
        int gravel = rpgOrbCount(s) - stone.size();

        // The ranges are loose around 45 and 21 expected orbs so chance seldom fails the test.
        assertTrue(stone.size() > 10 && stone.size() < 100, "15 % of 300, got " + stone.size());
        assertTrue(stone.stream().allMatch(v -> v == 4));
        assertTrue(gravel > 0 && gravel < 60, "7 % of 300, got " + gravel);
    }

    @Test
    void placedBlocksAndRecentBreaksGiveNothing() {
        SinglePlayer s = start("Placer");
        ServerPlayer p = s.player("Placer");
        ServerLevel level = s.server.overworld();
        EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(p, level, new BlockPos(0, 64, 300), block("iron_ore")));
        breakAt(p, block("iron_ore"), 0, 300);
        breakAt(p, block("iron_ore"), 10, 300);
        breakAt(p, block("iron_ore"), 10, 300);   // the same spot again, within five minutes
        breakAt(p, block("oak_log"), 20, 300);
        for (int t = 0; t < 11; t++) s.tick();
        breakAt(p, block("oak_log"), 20, 300);    // logs are not guarded
        for (int t = 0; t < 11; t++) s.tick();

        // The placed ore gives nothing; the second break at x 10 adds no orb, and each log break
        // is a burst of one worth 2.
        assertEquals(List.of(), orbsAt(s, 0, 300));
        assertEquals(List.of(6), orbsAt(s, 10, 300));
        assertEquals(List.of(2, 2), orbsAt(s, 20, 300));
    }

    @Test
    void theRecentBreakGuardLastsSixThousandTicks() {
        SinglePlayer s = start("Revisitor");
        ServerPlayer p = s.player("Revisitor");
        breakAt(p, block("iron_ore"), 0, 350);
        for (int t = 0; t < 100; t++) s.tick();
        breakAt(p, block("iron_ore"), 0, 350);    // five seconds later
        // Still one orb of 6: the repeat break five seconds later gives nothing.
        assertEquals(List.of(6), orbsAt(s, 0, 350));
        // Six thousand ticks is also a vanilla experience orb's lifetime, so the first orb is gone
        // and orbsAt sees only the new one.
        for (int t = 0; t < 6000; t++) s.tick();
        breakAt(p, block("iron_ore"), 0, 350);

        assertEquals(List.of(6), orbsAt(s, 0, 350), "the first orb has decayed, the spot gives again");
    }

    @Test
    void creativeSpectatorAndFakePlayersBreakOresForNothing() {
        SinglePlayer s = start("Quarrier");
        ServerPlayer p = s.player("Quarrier");
        p.setGameMode(GameType.CREATIVE);
        breakAt(p, block("diamond_ore"), 0, 0);
        p.setGameMode(GameType.SPECTATOR);
        breakAt(p, block("diamond_ore"), 10, 0);
        breakAt(new FakePlayer(s.server.overworld(), "[Quarry]"), block("diamond_ore"), 20, 0);

        // Zero orbs in the whole level, not just near the three spots.
        assertEquals(0, rpgOrbCount(s));
    }

    @Test
    void oreBreakConsolidatesNearbyOrbsKeepingStackedXp() {
        SinglePlayer s = start("Merger");
        ServerLevel level = s.server.overworld();
        BlockPos pos = new BlockPos(0, 64, 400);
        RpgOrbUtil.spawnRpgOrb(level, pos, 10);
        RpgOrbUtil.spawnRpgOrb(level, pos, 10);
        List<ExperienceOrb> two = level.m_6443_(ExperienceOrb.class, new AABB(-2, 60, 398, 2, 68, 402), o -> true);
        two.get(0).merge(two.get(1));               // one orb of 10, count 2

        breakAt(s.player("Merger"), block("coal_ore"), 0, 400);

        // The merged pair's 20 stays as two orbs of 10, and the coal's 6 appears as 5 and 1.
        assertEquals(List.of(10, 10, 5, 1), orbsAt(s, 0, 400));
    }

    @Test
    void placingBuildingBlocksSometimesGivesOne() {
        SinglePlayer s = start("Mason");
        ServerPlayer p = s.player("Mason");
        for (int i = 0; i < 400; i++)
            EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(p, p.m_9236_(), new BlockPos(i, 64, 500), block("oak_planks")));

        // Each of 400 placements is a chance roll; about 20 XP is expected, with loose bounds.
        assertTrue(data(p).xp > 0 && data(p).xp < 60, "5 % of 400, got " + data(p).xp);
    }

    @Test
    void smeltingAndCraftingFinishedProducts() {
        SinglePlayer s = start("Smith");
        ServerPlayer p = s.player("Smith");
        SimpleContainer mixed = new SimpleContainer(stack("mekanism:dust_osmium"), stack("coal"));
        SimpleContainer single = new SimpleContainer(stack("mekanism:nugget_osmium"), stack("mekanism:nugget_osmium"));

        EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(p, stack("iron_ingot")));
        // Smelting an iron ingot gives 4.
        assertEquals(4, data(p).xp);
        craft(p, "mekanism:ingot_osmium", mixed);
        // An osmium ingot crafted from the mixed grid gives 3, raising XP from 4 to 7.
        assertEquals(7, data(p).xp);
        craft(p, "mekanism:ingot_osmium", single);
        craft(p, "mekanism:steel_casing", mixed);
        craft(p, "iron_ingot", mixed);
        assertEquals(7, data(p).xp, "single-ingredient grid, unfinished product, other mods");
        for (int i = 0; i < 100; i++) craft(p, "farmersdelight:cooked_rice", mixed);
        int fd = data(p).xp - 7;
        // Each successful craft gives exactly 4, so the total must be a multiple of 4, and about a
        // third of 100 crafts should succeed.
        assertTrue(fd % 4 == 0 && fd > 0 && fd < 400, "a third of 100 crafts give 4, got " + fd);
    }

    private static ItemStack stack(String id) { return new ItemStack(Items.byName(id)); }

    private static void craft(ServerPlayer p, String item, SimpleContainer grid) {
        EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(p, stack(item), grid));
    }
}
