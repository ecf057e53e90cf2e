package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.svc.RpgService;
import com.telritra.lucrpg.util.RpgOrbUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class RpgGatheringDrops {

    // Anti-spam
    private static final int CONSOLIDATE_COOLDOWN_TICKS = 10;
    private final Map<UUID, Long> lastConsolidateTick = new HashMap<>();

    // log logic
    private final ConcurrentHashMap<UUID, LogBurst> logBursts = new ConcurrentHashMap<>();

    // block sets
    private static final Set<Block> TIER1_ORES = Set.of(
            Blocks.f_49997_,
            Blocks.f_152469_,
            Blocks.f_152505_,
            Blocks.f_152506_,
            Blocks.f_49996_,
            Blocks.f_152468_,
            Blocks.f_50331_,
            Blocks.f_49998_);

    private static final Set<Block> TIER2_ORES = Set.of(
            Blocks.f_49995_,
            Blocks.f_152467_,
            Blocks.f_50173_,
            Blocks.f_152473_,
            Blocks.f_50059_,
            Blocks.f_152472_);

    private static final Set<Block> TIER3_ORES = Set.of(
            Blocks.f_50089_,
            Blocks.f_152474_,
            Blocks.f_50264_,
            Blocks.f_152479_,
            Blocks.f_50722_);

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
            Blocks.f_152481_);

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
            Blocks.f_50352_);

    // log logic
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

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            lastConsolidateTick.remove(sp.m_20148_());
            logBursts.remove(sp.m_20148_());
        }
    }

    // block breaking
    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer sp))
            return;
        if (!(e.getLevel() instanceof ServerLevel level))
            return;

        if (sp.m_7500_() || sp.m_5833_())
            return;

        BlockState st = e.getState();
        BlockPos pos = e.getPos();
        Block block = st.m_60734_();

        // Ores
        int oreXp = getOreXp(block);
        if (oreXp > 0) {
            RpgOrbUtil.spawnRpgOrb(level, pos, oreXp);
            maybeConsolidate(level, pos, sp);
            return;
        }

        if (block == Blocks.f_50080_ || block == Blocks.f_50723_) {
            RpgOrbUtil.spawnRpgOrb(level, pos, 6);
            return;
        }

        // Tree Farming
        if (st.m_204336_(BlockTags.f_13106_)) {
            handleLogBreak(sp, level, pos);
            return;
        }

        // crops
        if (block instanceof CropBlock crop && crop.m_52307_(st)) {
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

        if (block == Blocks.f_50200_) {
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

        if (block == Blocks.f_50685_) {
            RpgOrbUtil.spawnRpgOrb(level, pos, 1);
            return;
        }

        // RNG
        if (isCommonStone(block)) {
            if (Math.random() < 0.15) {
                RpgOrbUtil.spawnRpgOrb(level, pos, 4);
            }
            return;
        }

        // shovel blocks
        if (SHOVEL_BLOCKS.contains(block)) {
            if (Math.random() < 0.07) {
                RpgOrbUtil.spawnRpgOrb(level, pos, 4);
            }
        }
    }

    // block placing
    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp))
            return;
        if (!(sp.m_9236_() instanceof ServerLevel level))
            return;

        if (sp.m_7500_() || sp.m_5833_())
            return;

        Block block = e.getPlacedBlock().m_60734_();

        if (BUILDING_BLOCKS.contains(block)) {
            if (Math.random() < 0.05) {
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(data -> {
                    RpgService.awardXp(sp, data, 1);
                });
            }
        }
    }

    // furnaces
    @SubscribeEvent
    public void onSmelt(PlayerEvent.ItemSmeltedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp))
            return;
        if (sp.m_7500_() || sp.m_5833_())
            return;

        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(data -> {
            RpgService.awardXp(sp, data, 4);
        });
    }

    // item crafting
    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp))
            return;
        if (sp.m_7500_() || sp.m_5833_())
            return;

        ItemStack item = e.getCrafting();
        if (item.m_41619_())
            return;

        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item.m_41720_());
        if (rl == null)
            return;

        String namespace = rl.m_135827_();
        String path = rl.m_135815_();

        // Farmers Delight
        if (namespace.equals("farmersdelight")) {
            if (Math.random() < 0.33) {
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(data -> {
                    RpgService.awardXp(sp, data, 4);
                });
            }
            return;
        }

        // Mekanism
        if (namespace.equals("mekanism") ||
                namespace.equals("mekanismgenerators") ||
                namespace.equals("mekanismtools") ||
                namespace.equals("mekanismadditions")) {
            if (isMekanismFinishedProduct(path)) {
                sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(data -> {
                    RpgService.awardXp(sp, data, 3);
                });
            }
        }
    }

    // Log handling
    private void handleLogBreak(ServerPlayer sp, ServerLevel level, BlockPos pos) {
        UUID id = sp.m_20148_();
        long tick = level.m_46467_();

        LogBurst burst = logBursts.get(id);

        if (burst != null && tick - burst.firstTick <= 5) {
            burst.count++;
        } else {
            if (burst != null)
                awardTreeXp(level, burst);
            burst = new LogBurst(tick, pos);
            logBursts.put(id, burst);
        }

        if (burst.count >= 16) {
            awardTreeXp(level, burst);
            logBursts.remove(id);
        }
    }

    private void awardTreeXp(ServerLevel level, LogBurst burst) {
        int xp;
        if (burst.count >= 16)
            xp = 15;
        else if (burst.count >= 8)
            xp = 10;
        else if (burst.count >= 3)
            xp = 5;
        else
            xp = 2;

        RpgOrbUtil.spawnRpgOrb(level, burst.firstPos, xp);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END)
            return;
        if (!(e.player instanceof ServerPlayer sp))
            return;
        if (sp.m_9236_() == null || sp.m_9236_().f_46443_)
            return;

        UUID id = sp.m_20148_();
        LogBurst burst = logBursts.get(id);
        if (burst == null)
            return;

        long tick = ((ServerLevel) sp.m_9236_()).m_46467_();

        if (tick - burst.firstTick > 10) {
            awardTreeXp((ServerLevel) sp.m_9236_(), burst);
            logBursts.remove(id);
        }
    }

    // Helper methods
    private int getOreXp(Block block) {
        if (TIER3_ORES.contains(block))
            return 12;
        if (TIER2_ORES.contains(block))
            return 8;
        if (TIER1_ORES.contains(block))
            return 6;
        return 0;
    }

    private boolean isCommonStone(Block block) {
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
        return path.contains("ingot") || path.contains("dust") || path.contains("alloy") ||
                path.contains("crystal") || path.contains("shard") || path.contains("clump") ||
                path.contains("nugget") || path.contains("wire") || path.contains("circuit") ||
                path.contains("pellet") || path.contains("enriched");
    }

    private void maybeConsolidate(ServerLevel level, BlockPos pos, ServerPlayer sp) {
        long now = level.m_46467_();
        UUID id = sp.m_20148_();
        Long last = lastConsolidateTick.get(id);
        if (last == null || now - last >= CONSOLIDATE_COOLDOWN_TICKS) {
            lastConsolidateTick.put(id, now);
            RpgOrbUtil.consolidateNearby(level, pos, 1.5 * 1.5);
        }
    }
}
