package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.svc.RpgService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs every player tick for passive effects (regen, fireproof, swim, etc.).
 * Also handles projectile save on arrow loose and magnet pull.
 */
public class SkillTickHandler {
    private final ConcurrentHashMap<UUID, Boolean> wasOnGround = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player == null || e.player.m_9236_() == null || e.player.m_9236_().f_46443_) return;
        if (!(e.player instanceof ServerPlayer p)) return;

        // Passive effects — run every tick
        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;

            // Regeneration — periodic heal when food level is at least 14
            if (data.spentRegen > 0) {
                int interval = Math.max(40, 200 - data.spentRegen * 3); // faster at higher ranks
                if (p.f_19797_ % interval == 0 && p.m_21223_() < p.m_21233_()) {
                    if (p.m_36324_().m_38702_() >= 14) {
                        p.m_5634_(1f);
                    }
                }
            }

            // Night Vision
            if (data.spentNightVis >= 10 && p.f_19797_ % 300 == 0) {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, true, false, true));
            }

            // Fire Proof — extinguish or shorten burning
            if (data.spentFireproof > 0) {
                if (data.spentFireproof >= 15) {
                    // High rank: extinguish immediately
                    if (p.m_20094_() > 0) {
                        p.m_20095_();
                    }
                } else if (p.m_20094_() > 0 && p.f_19797_ % 5 == 0) {
                    // Reduce fire duration
                    int reduce = data.spentFireproof;
                    p.m_7311_(Math.max(0, p.m_20094_() - reduce));
                }
            }

            // Swim Speed — boost horizontal velocity in water
            if (data.spentSwim > 0) {
                if (p.m_20069_() && p.m_6069_()) {
                    Vec3 motion = p.m_20184_();
                    double boost = 1.0 + data.spentSwim * 0.01; // 1% velocity bonus per point
                    p.m_20334_(motion.f_82479_ * boost, motion.f_82480_, motion.f_82481_ * boost);
                } else if (p.m_20069_() && !p.m_20096_()) {
                    Vec3 motion = p.m_20184_();
                    double boost = 1.0 + data.spentSwim * 0.005;
                    p.m_20334_(motion.f_82479_ * boost, motion.f_82480_, motion.f_82481_ * boost);
                }
            }

            // Sprint Efficiency — reduce hunger drain while sprinting
            if (data.spentSprint > 0 && p.m_20142_()) {
                if (p.f_19797_ % 20 == 0) {
                    float reduction = data.spentSprint * 0.02f; // exhaustion removed once per second
                    float currentExhaustion = p.m_36324_().m_150380_();
                    if (currentExhaustion > 0) {
                        p.m_36324_().m_150378_(Math.max(0, currentExhaustion - reduction));
                    }
                }
            }

            // Deep Breath — slow underwater air drain
            if (data.spentOxygen > 0 && p.m_5842_() && p.m_20146_() < p.m_6062_()) {
                // Higher chance to skip air drain
                if (p.f_19797_ % 2 == 0 && Math.random() * 100 < data.spentOxygen) {
                    // Restore a bit of air instead of draining
                    int newAir = Math.min(p.m_6062_(), p.m_20146_() + 1);
                    p.m_20301_(newAir);
                }
            }

            // Double Jump Height — jump higher
            // Check: player just left the ground (jump started)
            if (data.spentJump > 0) {
                UUID pid = p.m_20148_();
                boolean wasGrounded = wasOnGround.getOrDefault(pid, true);
                boolean onGroundNow = p.m_20096_();

                // If just left the ground this tick (Y velocity > 0 means jumping upward)
                if (wasGrounded && !onGroundNow && p.m_20184_().f_82480_ > 0.1) {
                    // This is a jump — add extra upward velocity (0.02 per point)
                    double extraY = data.spentJump * 0.02;
                    Vec3 motion = p.m_20184_();
                    p.m_20334_(motion.f_82479_, motion.f_82480_ + extraY, motion.f_82481_);
                }
                wasOnGround.put(pid, onGroundNow);
            }

            // Magnet Range — pull nearby item entities toward player
            // Performance: only scan every 4 ticks, use AABB for efficient filtering
            if (data.spentMagnet > 0 && p.f_19797_ % 4 == 0) {
                double radius = 2.0 + data.spentMagnet * 0.12; // radius grows with rank
                double pullStrength = 0.08 + data.spentMagnet * 0.003;

                AABB box = p.m_20191_().m_82400_(radius);

                if (p.m_9236_() instanceof ServerLevel sl) {
                    // Only scan for item entities near the player — single targeted query
                    List<ItemEntity> items = sl.m_6443_(ItemEntity.class, box,
                        candidate -> !candidate.m_213877_() && candidate.m_6084_() && candidate.f_19797_ > 10);

                    for (ItemEntity item : items) {
                        // Pull toward player chest (not feet)
                        Vec3 dir = p.m_20182_().m_82520_(0, 0.5, 0).m_82546_(item.m_20182_());
                        double dist = dir.m_82553_();
                        if (dist < 0.5) continue; // already close enough

                        // Normalize and apply pull force
                        Vec3 pull = dir.m_82541_().m_82490_(pullStrength);
                        item.m_20256_(item.m_20184_().m_82549_(pull));
                    }

                    // Also pull XP orbs
                    List<ExperienceOrb> orbs = sl.m_6443_(ExperienceOrb.class, box,
                        orbCandidate -> !orbCandidate.m_213877_() && orbCandidate.m_6084_());

                    for (ExperienceOrb orb : orbs) {
                        Vec3 dir = p.m_20182_().m_82520_(0, 0.5, 0).m_82546_(orb.m_20182_());
                        double dist = dir.m_82553_();
                        if (dist < 0.5) continue;
                        Vec3 pull = dir.m_82541_().m_82490_(pullStrength * 1.5);
                        orb.m_20256_(orb.m_20184_().m_82549_(pull));
                    }
                }
            }
        });
    }

    // ═══ Mining Efficiency — handled via BreakSpeed event ═══
    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        if (e.getEntity() == null || e.getEntity().m_9236_() == null || e.getEntity().m_9236_().f_46443_) return;
        if (!(e.getEntity() instanceof ServerPlayer p)) return;

        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            if (data.spentMining > 0) {
                float bonus = 1f + data.spentMining * 0.01f; // 1% faster mining per point
                e.setNewSpeed(e.getNewSpeed() * bonus);
            }
        });
    }

    // ═══ Projectile Save — return arrows on shoot ═══
    @SubscribeEvent
    public void onArrowLoose(ArrowLooseEvent e) {
        if (e.getEntity() == null || e.getEntity().m_9236_() == null || e.getEntity().m_9236_().f_46443_) return;
        if (!(e.getEntity() instanceof ServerPlayer p)) return;

        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            if (data.spentArrowSave <= 0) return;

            // Chance to not consume the arrow
            if (Math.random() * 100 < data.spentArrowSave) {
                // Give the arrow back via the server executor
                p.m_20194_().execute(() -> {
                    ItemStack arrow = new ItemStack(Items.f_42412_, 1);
                    if (!p.m_150109_().m_36054_(arrow)) {
                        p.m_36176_(arrow, false);
                    }
                });
            }
        });
    }

    // ═══ Fishing XP ═══
    @SubscribeEvent
    public void onFish(ItemFishedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Skip for creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;

        int xp = 3; // base fishing XP
        for (ItemStack drop : e.getDrops()) {
            if (!drop.m_41619_()) {
                ResourceLocation rl = ForgeRegistries.ITEMS.getKey(drop.m_41720_());
                if (rl != null) {
                    String path = rl.m_135815_();
                    // Rare items = more XP
                    if (path.contains("bow") || path.contains("book") || path.contains("saddle")
                        || path.contains("name_tag") || path.contains("nautilus")) {
                        xp = 8; break;
                    }
                    if (path.contains("leather") || path.contains("bone") || path.contains("stick")
                        || path.contains("string") || path.contains("bowl") || path.contains("potion")
                        || path.contains("ink") || path.contains("tripwire")) {
                        xp = 1;
                    }
                }
            }
        }

        final int award = xp;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            RpgService.awardXp(sp, data, award);
        });
    }

    // ═══ Breeding XP ═══
    @SubscribeEvent
    public void onBreed(BabyEntitySpawnEvent e) {
        if (e.getCausedByPlayer() == null) return;
        if (!(e.getCausedByPlayer() instanceof ServerPlayer sp)) return;
        // Skip for creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            RpgService.awardXp(sp, data, 2); // 2 XP per breed
        });
    }

    // ═══ Villager Trading XP ═══
    @SubscribeEvent
    public void onTrade(TradeWithVillagerEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Skip for creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            RpgService.awardXp(sp, data, 3); // 3 XP per trade
        });
    }

    // ═══ Anvil XP ═══
    @SubscribeEvent
    public void onAnvil(AnvilRepairEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Skip for creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
            PlayerRpgData data = (PlayerRpgData) cap;
            RpgService.awardXp(sp, data, 4); // 4 XP per anvil use
        });
    }

    // ═══ Shear XP ═══
    @SubscribeEvent
    public void onShear(PlayerInteractEvent.EntityInteract e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Skip for creative/spectator
        if (sp.m_7500_() || sp.m_5833_()) return;
        // Check if player has shears in hand
        ItemStack held = sp.m_21120_(e.getHand());
        if (held.m_41619_()) return;
        if (held.m_41720_() != Items.f_42574_) return;
        // Check target is sheep
        if (!(e.getTarget() instanceof Sheep)) return;
        // Only award occasionally
        if (Math.random() < 0.2) {
            sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
                PlayerRpgData data = (PlayerRpgData) cap;
                RpgService.awardXp(sp, data, 1);
            });
        }
    }
}
