/*
 * Awards RPG experience on the server for breaking blocks, placing building blocks, smelting and
 * crafting, by listening to Forge events. A block break runs through a chain of checks in order:
 * positions placed by players and positions broken again too soon are excluded, then ores, fixed
 * blocks, logs, crops, stone and shovel blocks each spawn orbs through RpgOrbUtil. Log breaks are
 * grouped per player into short bursts, which are paid when a later log starts a new burst, when
 * the burst reaches 16 logs, or when the player tick handler finds it stale. Placing, smelting and
 * crafting add XP directly through RpgService on the player's capability. Per-player state is
 * dropped on logout, and placed positions are kept per dimension in bounded memory.
 */
package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.svc.RpgService;
import com.telritra.lucrpg.util.RpgOrbUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The handlers are instance methods, so an instance of this class must be registered on the event
 * bus; all tracking maps live on that instance.
 */
public class RpgGatheringDrops {

    /**
     * Rate limit for orb consolidation: at most one consolidation per player every 10 game ticks,
     * tracked in lastConsolidateTick.
     */
    private static final int CONSOLIDATE_COOLDOWN_TICKS = 10;
    private final Map<UUID, Long> lastConsolidateTick = new HashMap<>();

    /**
     * One open run of log breaks by a player. count includes the log that started it, and the
     * reward orb spawns at firstPos.
     */
    private static class LogBurst {
        long firstTick;
        int count;
        BlockPos firstPos;

        LogBurst(long tick, BlockPos pos) {
            this.firstTick = tick;
            this.count = 1;
            this.firstPos = pos;
        }
    }

    /**
     * Keyed by player UUID, so each player has at most one open burst at a time.
     */
    private final ConcurrentHashMap<UUID, LogBurst> logBursts = new ConcurrentHashMap<>();

    /**
     * Removing the burst here ends it without paying it out.
     */
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            lastConsolidateTick.remove(sp.m_20148_());
            logBursts.remove(sp.m_20148_());
            recentBreaks.remove(sp.m_20148_());
        }
    }

    /**
     * getOreXp checks these from tier 3 down and gives 12, 8 or 6 XP.
     */
    private static final Set<Block> TIER1_ORES = Set.of(
            Blocks.f_49997_,
            Blocks.f_152469_,
            Blocks.f_152505_,
            Blocks.f_152506_,
            Blocks.f_49996_,
            Blocks.f_152468_,
            Blocks.f_50331_,
            Blocks.f_49998_
    );

    private static final Set<Block> TIER2_ORES = Set.of(
            Blocks.f_49995_,
            Blocks.f_152467_,
            Blocks.f_50173_,
            Blocks.f_152473_,
            Blocks.f_50059_,
            Blocks.f_152472_
    );

    private static final Set<Block> TIER3_ORES = Set.of(
            Blocks.f_50089_,
            Blocks.f_152474_,
            Blocks.f_50264_,
            Blocks.f_152479_,
            Blocks.f_50722_
    );

    /**
     * Breaking one of these has a 7% chance of a 4 XP orb, and isFarmable includes them for
     * placement tracking.
     */
    private static final Set<Block> SHOVEL_BLOCKS = Set.of(
            Blocks.f_50493_,
            Blocks.f_50440_,
            Blocks.f_50546_,
            Blocks.f_152549_,
            Blocks.f_49992_,
            Blocks.f_49993_,
            Blocks.f_49994_,
            Blocks.f_50129_,
            Blocks.f_50135_,
            Blocks.f_50136_,
            Blocks.f_220864_,
            Blocks.f_220834_,
            Blocks.f_50127_,
            Blocks.f_50125_,
            Blocks.f_50195_,
            Blocks.f_50599_,
            Blocks.f_50093_,
            Blocks.f_152481_
    );

    /**
     * Placing one of these has a 5% chance of 1 XP, added directly rather than as an orb.
     */
    private static final Set<Block> BUILDING_BLOCKS = Set.of(
            Blocks.f_50705_,
            Blocks.f_50741_,
            Blocks.f_50742_,
            Blocks.f_50743_,
            Blocks.f_50744_,
            Blocks.f_50745_,
            Blocks.f_220865_,
            Blocks.f_271304_,
            Blocks.f_244477_,
            Blocks.f_50655_,
            Blocks.f_50656_,
            Blocks.f_50076_,
            Blocks.f_50222_,
            Blocks.f_152589_,
            Blocks.f_50197_,
            Blocks.f_50452_,
            Blocks.f_50443_,
            Blocks.f_50735_,
            Blocks.f_50058_,
            Blocks.f_50542_,
            Blocks.f_50498_,
            Blocks.f_50497_,
            Blocks.f_50505_,
            Blocks.f_50504_,
            Blocks.f_50501_,
            Blocks.f_50503_,
            Blocks.f_50494_,
            Blocks.f_50543_,
            Blocks.f_50500_,
            Blocks.f_50499_,
            Blocks.f_50064_,
            Blocks.f_50396_,
            Blocks.f_50470_,
            Blocks.f_50387_,
            Blocks.f_50281_,
            Blocks.f_50175_,
            Blocks.f_152555_,
            Blocks.f_50333_,
            Blocks.f_50492_,
            Blocks.f_50378_,
            Blocks.f_50379_,
            Blocks.f_50352_
    );

    /**
     * Positions are stored as packed long keys in a separate set for each dimension.
     */
    private static final int PLACED_MEMORY = 8192; // per dimension
    private final Map<ResourceKey<Level>, Set<Long>> placedPositions = new HashMap<>();

    /**
     * A position broken again less than RECENT_WINDOW_TICKS after its last break by the same
     * player earns nothing.
     */
    private static final int RECENT_MEMORY = 512;              // per player per dimension
    private static final long RECENT_WINDOW_TICKS = 6000L;     // 5 minutes
    /**
     * Each player tracks only one dimension at a time; brokeHereRecently clears the history on a
     * dimension change.
     */
    private final Map<UUID, RecentBreaks> recentBreaks = new HashMap<>();

    /**
     * Each branch below returns, so one break earns from at most one category, and the branch
     * order decides which one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer sp)) return;
        if (sp instanceof FakePlayer) return;
        if (!(e.getLevel() instanceof ServerLevel level)) return;

        BlockState st = e.getState();
        BlockPos pos = e.getPos();
        Block block = st.m_60734_();

        // This runs before the creative and spectator check, so their breaks also consume
        // placement records. The && means only farmable blocks are looked up.
        boolean wasPlaced = isFarmable(st) && forgetPlaced(level, pos);

        // 1. Skip if creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;

        // A player-placed block pays nothing, and its record is already removed, so the next block
        // placed there is tracked afresh.
        if (wasPlaced) return;

        // Logs skip this check. brokeHereRecently stores the new tick even when it returns true,
        // so repeated breaks extend the window: breaks at 1000 and 6500 (gap 5500) pay nothing,
        // and a break at 12600 (gap 6100) pays.
        if (isFarmable(st) && !st.m_204336_(BlockTags.f_13106_) && brokeHereRecently(sp, level, pos)) {
            return;
        }

        // 3. ORES
        int oreXp = getOreXp(block);
        // For example, a tier 3 ore gives oreXp 12, which becomes one orb of 12.
        if (oreXp > 0) {
            // No orbs when the held tool carries this enchantment
            if (EnchantmentHelper.m_44843_(Enchantments.f_44985_, sp.m_21205_()) > 0) {
                // Returns before both spawning and consolidation.
                return;
            }

            RpgOrbUtil.spawnRpgOrb(level, pos, oreXp);
            // Passes a radius of 2.25 to RpgOrbUtil.consolidateNearby, subject to the per-player
            // cooldown.
            maybeConsolidate(level, pos, sp);
            return;
        }

        // 4. Fixed-XP blocks
        if (block == Blocks.f_50080_ || block == Blocks.f_50723_) {
            // These two blocks always give 6, with no random chance.
            RpgOrbUtil.spawnRpgOrb(level, pos, 6);
            return;
        }

        // 5. LOG BURSTS
        if (st.m_204336_(BlockTags.f_13106_)) {
            // Log XP is deferred until the burst is paid.
            handleLogBreak(sp, level, pos);
            return;
        }

        // 6. CROPS (matured only)
        if (block instanceof CropBlock crop && crop.m_52307_(st)) {
            // isFarmable has no CropBlock case, so crop breaks skip placement and recent-break
            // tracking.
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

        // 7. Single-orb block
        if (block == Blocks.f_50200_) {
            // This block is not in isFarmable either, so copies a player placed still pay.
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

        // 8. Single-orb block
        if (block == Blocks.f_50685_) {
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

// 9. COMMON STONE — small chance
        if (isCommonStone(block)) {
            // 4 XP on 15% of breaks, an average of 0.6 XP per block.
            if (Math.random() < 0.15) {
                RpgOrbUtil.spawnRpgOrb(level, pos, 4);
            }
            return;
        }

// 10. SHOVEL BLOCKS — small chance
        if (SHOVEL_BLOCKS.contains(block)) {
            // 4 XP on 7% of breaks, an average of 0.28 XP per block.
            if (Math.random() < 0.07) {
                RpgOrbUtil.spawnRpgOrb(level, pos, 4);
            }
            return;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlace(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (!(sp.m_9236_() instanceof ServerLevel level)) return;

        if (isFarmable(e.getPlacedBlock())) {
            // Placement is recorded before the fake-player and creative checks, so placements by
            // any server player entity stop those blocks from paying later.
            rememberPlaced(level, e.getPos());
        }

        if (sp instanceof FakePlayer) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        Block block = e.getPlacedBlock().m_60734_();

        // BUILD XP — reduced chance
        if (BUILDING_BLOCKS.contains(block)) {
            if (Math.random() < 0.05) { // 5% chance only
                // If the capability is absent, nothing is awarded.
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg ->
                        RpgService.awardXp(sp, rpg, 1)
                );
            }
        }
    }


    @SubscribeEvent
    public void onSmelt(PlayerEvent.ItemSmeltedEvent e) {
        // A flat 4 XP for each event, whatever item was smelted.
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp instanceof FakePlayer) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        // Moderate Smelting XP
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg ->
                RpgService.awardXp(sp, rpg, 4)
        );
    }

    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp instanceof FakePlayer) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        ItemStack item = e.getCrafting();
        // An empty result stack ends the handler early.
        if (item.m_41619_()) return;

        // 1. “One ingredient” crafting patterns (like N -> 9 B)
        if (isSingleIngredientGrid(e.getInventory())) return;

        // Only the namespace checks below award XP; items from any other namespace earn nothing.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item.m_41720_());
        if (rl == null) return;

        String namespace = rl.m_135827_();
        String path = rl.m_135815_();

        /* ---------------------------
           FARMERS DELIGHT (FD)
           --------------------------- */
        if (namespace.equals("farmersdelight")) {
            // award ONLY sometimes
            if (Math.random() < 0.33) {
                // 4 XP on 33% of crafts, an average of about 1.3 XP per craft.
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg ->
                        RpgService.awardXp(sp, rpg, 4)
                );
            }
            return;
        }

        /* ---------------------------
           MEKANISM (MEK)
           --------------------------- */
        if (namespace.equals("mekanism")
                || namespace.equals("mekanismgenerators")
                || namespace.equals("mekanismtools")
                || namespace.equals("mekanismadditions")) {

            // Only processed products earn XP
            if (isMekanismFinishedProduct(path)) {
                // The path is matched on substrings anywhere in it, so any path containing
                // "ingot", for example, qualifies.
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg ->
                        RpgService.awardXp(sp, rpg, 3) // processed mek product
                );
            }
        }
    }

    /**
     * The window is measured from the burst's first tick, not from the latest log. With breaks at
     * ticks 100, 103 and 106, 106 - 100 = 6 > 5, so the first burst (count 2) pays 2 XP and a new
     * burst starts at 106.
     */
    private void handleLogBreak(ServerPlayer sp, ServerLevel level, BlockPos pos) {
        UUID id = sp.m_20148_();
        long tick = level.m_46467_();

        LogBurst burst = logBursts.get(id);

        if (burst == null || tick - burst.firstTick > 5) {
            // flush old burst
            if (burst != null) {
                awardTreeXp(level, burst);
            }

            // start NEW burst; it already counts this log
            burst = new LogBurst(tick, pos);
            logBursts.put(id, burst);
        } else {
            // Count this log
            burst.count++;
        }

        // If enough logs → finalize immediately
        if (burst.count >= 16) {
            awardTreeXp(level, burst);
            logBursts.remove(id);
        }
    }

    private void awardTreeXp(ServerLevel level, LogBurst burst) {
        int xp;
        // Mapping from count to XP: 1–2 logs give 2, 3–7 give 5, 8–15 give 10, and 16 gives 15.
        if (burst.count >= 16) xp = 15;
        else if (burst.count >= 8) xp = 10;
        else if (burst.count >= 3) xp = 5;
        else xp = 2;

        RpgOrbUtil.spawnRpgOrb(level, burst.firstPos, xp);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // handleLogBreak only flushes a burst when another log is broken, so this handler pays out
        // the final burst. A burst with firstTick 100 is paid at the end of tick 111.
        if (e.phase != TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayer sp)) return;
        if (sp.m_9236_() == null || sp.m_9236_().f_46443_) return;

        UUID id = sp.m_20148_();
        LogBurst burst = logBursts.get(id);
        if (burst == null) return;

        // Uses the game time of the player's current level.
        long tick = sp.m_9236_().m_46467_();

        // Burst window is 5 ticks; flush stale bursts after 10
        if (tick - burst.firstTick > 10) {
            awardTreeXp((ServerLevel) sp.m_9236_(), burst);
            logBursts.remove(id);
        }
    }


    /* =====================================================
       UTIL
       ===================================================== */

    private boolean isFarmable(BlockState st) {
        // Covers the break branches that are subject to placement and recent-break tracking: ores,
        // the two fixed-XP blocks, logs, common stone and shovel blocks. It does not cover crops
        // or the two single-orb blocks.
        Block b = st.m_60734_();

        return getOreXp(b) > 0               // ores
                || b == Blocks.f_50080_      // fixed-XP blocks
                || b == Blocks.f_50723_
                || st.m_204336_(BlockTags.f_13106_)     // logs
                || isCommonStone(b)          // stone family
                || SHOVEL_BLOCKS.contains(b); // dirt/sand/etc.
    }

    private void rememberPlaced(ServerLevel level, BlockPos pos) {
        // Uses an insertion-ordered LinkedHashMap as the set, so once there are more than 8192
        // entries the oldest placement is dropped. Re-adding an existing position does not move it
        // in that order.
        Set<Long> set = placedPositions.computeIfAbsent(
                level.m_46472_(),
                k -> Collections.newSetFromMap(new LinkedHashMap<Long, Boolean>(256, 0.75f, false) {
                    @Override
                    protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
                        return size() > PLACED_MEMORY;
                    }
                })
        );
        set.add(pos.m_121878_());
    }

    private boolean forgetPlaced(ServerLevel level, BlockPos pos) {
        Set<Long> set = placedPositions.get(level.m_46472_());
        // Set.remove returns true only if the position was present, so each placement record is
        // consumed by its first break.
        return set != null && set.remove(pos.m_121878_());
    }

    private boolean brokeHereRecently(ServerPlayer sp, ServerLevel level, BlockPos pos) {
        // Returns true only when this player broke the same position earlier in the same dimension
        // within the window; the first break at a position returns false.
        RecentBreaks rb = recentBreaks.computeIfAbsent(sp.m_20148_(), k -> new RecentBreaks());
        if (rb.dim != level.m_46472_()) {
            rb.dim = level.m_46472_();
            rb.lastBreakTick.clear();
        }
        long now = level.m_46467_();
        Long last = rb.lastBreakTick.put(pos.m_121878_(), now);
        return last != null && (now - last) < RECENT_WINDOW_TICKS;
    }

    /**
     * lastBreakTick uses access order, so put moves a position to the end, and above 512 entries
     * the least recently touched position is evicted.
     */
    private static class RecentBreaks {
        ResourceKey<Level> dim;
        final LinkedHashMap<Long, Long> lastBreakTick = new LinkedHashMap<>(64, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Long> eldest) {
                return size() > RECENT_MEMORY;
            }
        };
    }


    /**
     * A return of 0 means the block is not an ore; isFarmable and onBreak both rely on this.
     */
    private int getOreXp(Block block) {
        if (TIER3_ORES.contains(block)) return 12;
        if (TIER2_ORES.contains(block)) return 8;
        if (TIER1_ORES.contains(block)) return 6;
        return 0;
    }

    private boolean isCommonStone(Block block) {
        // Twelve blocks that onBreak rewards 15% of the time with 4 XP.
        return block == Blocks.f_50069_ ||
                block == Blocks.f_152550_ ||
                block == Blocks.f_50652_ ||
                block == Blocks.f_152551_ ||
                block == Blocks.f_50134_ ||
                block == Blocks.f_50334_ ||
                block == Blocks.f_50228_ ||
                block == Blocks.f_50122_ ||
                block == Blocks.f_152496_ ||
                block == Blocks.f_152497_ ||
                block == Blocks.f_50062_ ||
                block == Blocks.f_50394_;
    }

    private boolean isMekanismFinishedProduct(String path) {
        // Plain substring checks on the registry path, with no check of the namespace.
        return path.contains("ingot") ||
                path.contains("dust") ||
                path.contains("alloy") ||
                path.contains("crystal") ||
                path.contains("shard") ||
                path.contains("clump") ||
                path.contains("nugget") ||
                path.contains("wire") ||
                path.contains("circuit") ||
                path.contains("pellet") ||
                path.contains("enriched");
    }


    private void maybeConsolidate(ServerLevel level, BlockPos pos, ServerPlayer sp) {
        long now = level.m_46467_();
        UUID id = sp.m_20148_();

        Long last = lastConsolidateTick.get(id);
        // The stored tick updates only when consolidation runs. With the last run at 200, a break
        // at 205 (gap 5) is skipped, and a break at 210 (gap 10) consolidates.
        if (last != null && now - last < CONSOLIDATE_COOLDOWN_TICKS) {
            return; // too soon → skip consolidation this break
        }

        lastConsolidateTick.put(id, now);
        RpgOrbUtil.consolidateNearby(level, pos, 2.25);
    }


    private static boolean isSingleIngredientGrid(Container grid) {
        // A null grid counts as mixed, so XP is still possible.
        if (grid == null) return false;

        Item only = null;
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack s = grid.m_8020_(i);
            if (s.m_41619_()) continue;

            if (only == null) only = s.m_41720_();
            else if (only != s.m_41720_()) return false; // 2 different items => not a single-ingredient craft
        }

        // If ALL are the same item (or only one exists), skip XP
        return only != null;
    }


}
