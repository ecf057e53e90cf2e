/*
 * Applies per-player skill bonuses from the PLAYER_RPG capability and awards RPG XP for fishing,
 * breeding, trading, anvil use and shearing. onPlayerTick runs once per server player tick and
 * uses the player's f_19797_ counter to space each effect. The regen, night vision, fire, oxygen
 * and magnet effects fire on modulo intervals, while hunger scaling runs every tick. The only
 * shared state is lastExhaustion, which onPlayerTick writes every tick and onLogout clears. The XP
 * handlers skip players for whom m_7500_ or m_5833_ is true and pass a fixed amount to
 * RpgService.awardXp.
 */
package com.telritra.lucrpg.events;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.msg.MsgGlideInput;
import com.telritra.lucrpg.svc.RpgService;
import com.telritra.lucrpg.svc.StatApplier;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SkillTickHandler {

    // Night vision: skill points required before the toggled effect is applied
    public static final int NIGHT_VIS_MIN_POINTS = 10;

    /**
     * Exhaustion value stored after the previous tick's adjustment, keyed by player UUID, so each
     * tick scales only the newly gained amount.
     */
    private final Map<UUID, Float> lastExhaustion = new ConcurrentHashMap<>();

    /**
     * Duration 600 is twice the 300-tick reapply interval in onPlayerTick, so the effect is
     * renewed before it runs out.
     */
    public static void applyNightVision(ServerPlayer p) {
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0, true, false, true));
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Runs only in the END phase and only for server-side players; the f_46443_ flag is the
        // one onBreakSpeed treats as client.
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player == null) return;
        if (e.player.m_9236_() == null) return;
        if (e.player.m_9236_().f_46443_) return;

        if (!(e.player instanceof ServerPlayer p)) return;

        MsgGlideInput.tickLanding(p);

        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            // Stats are reapplied every 100 ticks rather than every tick.
            if ((p.f_19797_ % 100) == 0) StatApplier.apply(p, d);

            if (d.spentRegen > 0) {
                // Higher spentRegen gives a shorter interval: 10 points gives 200 - 30 = 170
                // ticks, and 54 or more points reach the 40-tick floor.
                int interval = Math.max(40, 200 - (d.spentRegen * 3));
                if ((p.f_19797_ % interval) == 0) {
                    if (p.m_21223_() < p.m_21233_() && p.m_36324_().m_38702_() >= 14) {
                        p.m_5634_(1.0f);
                    }
                }
            }

            if (d.spentNightVis >= NIGHT_VIS_MIN_POINTS && d.nightVisionOn) {
                if ((p.f_19797_ % 300) == 0) applyNightVision(p);
            }

            if (d.spentFireproof > 0) {
                // At 15 or more points m_20095_ runs whenever m_20094_ is positive; below that the
                // value is cut by spentFireproof every 5 ticks and floored at 0.
                if (d.spentFireproof >= 15) {
                    if (p.m_20094_() > 0) p.m_20095_();
                } else {
                    if (p.m_20094_() > 0 && (p.f_19797_ % 5) == 0) {
                        p.m_7311_(Math.max(0, p.m_20094_() - d.spentFireproof));
                    }
                }
            }

            float drainMult = 1.0f;
            // Reductions multiply and are capped at 50 and 40 points: hunger 20 gives 0.8, and
            // sprint 40 while m_20142_ is true gives 0.8 × 0.6 = 0.48.
            if (d.spentHunger > 0) drainMult *= (1.0f - (Math.min(d.spentHunger, 50) * 0.01f));
            if (d.spentSprint > 0 && p.m_20142_()) drainMult *= (1.0f - (Math.min(d.spentSprint, 40) * 0.01f));

            FoodData food = p.m_36324_();
            float exhaustion = food.m_150380_();
            Float prevExhaustion = lastExhaustion.get(p.m_20148_());
            // The first tick after login has no previous value, so nothing is scaled then. When
            // drainMult is 1 only the current value is recorded.
            if (prevExhaustion != null && drainMult < 1.0f) {
                float gained = exhaustion - prevExhaustion;
                // A drop below the previous value is read as a wrap, so 4 is added back. For
                // example, previous 3.8 and current 0.2 gives a gain of 0.4.
                if (gained < 0f) gained += 4.0f; // vanilla-ish wrap safety
                if (gained > 0f) {
                    // Only the gain is reduced: previous 1.0, current 1.5 and drainMult 0.48 give
                    // 1.5 - 0.5 × 0.52 = 1.24, and 1.24 is what gets stored.
                    exhaustion = Math.max(0f, exhaustion - (gained * (1.0f - drainMult)));
                    food.m_150378_(exhaustion);
                }
            }
            lastExhaustion.put(p.m_20148_(), exhaustion);


            if (d.spentOxygen > 0 && p.m_5842_() && p.m_20146_() < p.m_6062_()) {
                // Integer division sets the interval: 30 points gives 3 ticks, and more than 100
                // points gives 0, which is raised to 1.
                int interval = Math.max(1, 100 / d.spentOxygen);
                if ((p.f_19797_ % interval) == 0) {
                    // Adds one unit at a time and never goes above m_6062_().
                    int newAir = Math.min(p.m_6062_(), p.m_20146_() + 1);
                    p.m_20301_(newAir);
                }
            }

            if (d.spentMagnet > 0 && (p.f_19797_ % 4) == 0) {
                // Runs every 4th tick. With 25 points the radius is 2 + 3 = 5.0 and the pull is
                // 0.08 + 0.075 = 0.155 per pull, or 0.2325 for orbs.
                double radius = 2.0 + (d.spentMagnet * 0.12);
                double pullStrength = 0.08 + (d.spentMagnet * 0.003);

                AABB box = p.m_20191_().m_82400_(radius);

                Level level = p.m_9236_();
                if (level instanceof ServerLevel sl) {

                    // Skips item entities whose f_19797_ is 10 or less.
                    List<ItemEntity> items = sl.m_6443_(ItemEntity.class, box, entity ->
                            !entity.m_213877_() && entity.m_6084_() && entity.f_19797_ > 10
                    );
                    for (ItemEntity item : items) {
                        // Pulls toward a point 0.5 above the player's position and leaves entities
                        // already within 0.5 of it alone, so the direction is never normalized
                        // from a near-zero vector.
                        Vec3 dir = p.m_20182_().m_82520_(0, 0.5, 0).m_82546_(item.m_20182_());
                        double dist = dir.m_82553_();
                        if (dist < 0.5) continue;
                        Vec3 pull = dir.m_82541_().m_82490_(pullStrength);
                        item.m_20256_(item.m_20184_().m_82549_(pull));
                    }

                    List<ExperienceOrb> orbs = sl.m_6443_(ExperienceOrb.class, box, entity ->
                            !entity.m_213877_() && entity.m_6084_()
                    );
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

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            if (d.spentJump <= 0) return;

            // Adds 0.02 vertical velocity per point, so 10 points add 0.2 on top of the jump.
            double extraY = d.spentJump * 0.02;
            Vec3 m = p.m_20184_();
            p.m_20334_(m.f_82479_, m.f_82480_ + extraY, m.f_82481_);
            p.f_19812_ = true;
        });
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed e) {
        if (e.getEntity() == null) return;
        if (e.getEntity().m_9236_() == null) return;
        // Both sides use the same 1% per point formula, so 25 points give ×1.25 on the client and
        // the server alike.
        if (e.getEntity().m_9236_().f_46443_) {
            // The client decides when breaking completes, so its player mines with the synced points too.
            PlayerRpgData c = MsgSyncStatsClient.CLIENT_SNAPSHOT;
            if (c != null && c.spentMining > 0) e.setNewSpeed(e.getNewSpeed() * (1.0f + (c.spentMining * 0.01f)));
            return;
        }

        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            if (d.spentMining > 0) {
                float bonus = 1.0f + (d.spentMining * 0.01f);
                e.setNewSpeed(e.getNewSpeed() * bonus);
            }
        });
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops the player's exhaustion baseline, so it does not stay in the map after they leave.
        lastExhaustion.remove(e.getEntity().m_20148_());
    }

    /**
     * LOWEST priority makes this run after handlers of higher priority on the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onArrowLoose(ArrowLooseEvent e) {
        if (e.getEntity() == null) return;
        if (e.getEntity().m_9236_() == null) return;
        if (e.getEntity().m_9236_().f_46443_) return;

        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Returns early when f_35937_ is set, on no ammo, on a negative charge, or when the bow
        // power is below 0.1.
        if (p.m_150110_().f_35937_) return;
        if (!e.hasAmmo() || e.getCharge() < 0) return;
        float power = BowItem.m_40661_(e.getCharge()); // 0..1
        if (power < 0.1f) return;

        final ItemStack ammo = p.m_6298_(e.getBow());
        if (ammo.m_41619_()) return;
        if (ammo.m_41720_() instanceof ArrowItem ai) {
            // Arrows whose isInfinite returns true are not refunded.
            if (ai.isInfinite(ammo, e.getBow(), p)) return;
        }
        // The refund stack is built from ammo here, before the capability lookup and the later
        // scheduled insert.
        final ItemStack refund = ammo.m_255036_(1);
        p.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            if (d.spentArrowSave <= 0) return;

            // spentArrowSave is the refund chance in percent
            double roll = Math.random() * 100.0;
            // Math.random() × 100 falls in [0, 100), so 30 points succeed 30% of the time and 100
            // or more always succeed.
            if (roll < d.spentArrowSave) {
                // The insert is queued through execute so it runs after this handler returns; if
                // m_36054_ returns false, the stack goes to m_36176_ instead.
                p.m_20194_().execute(() -> {
                    if (!p.m_150109_().m_36054_(refund)) {
                        p.m_36176_(refund, false);
                    }
                });
            }
        });
    }

    // ---------------- Fishing ----------------

    private static final Set<Item> FISHING_TREASURE = Set.of(
            Items.f_42411_,
            Items.f_42690_,
            Items.f_42656_,
            Items.f_42715_,
            Items.f_42450_
    );

    private static final Set<Item> FISHING_JUNK = Set.of(
            Items.f_42094_,
            Items.f_42399_,
            Items.f_42454_,
            Items.f_42463_,
            Items.f_42583_,
            Items.f_42398_,
            Items.f_42401_,
            Items.f_42589_,
            Items.f_42500_,
            Items.f_42532_,
            Items.f_42109_,
            Items.f_41911_
    );

    @SubscribeEvent
    public void onFish(ItemFishedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        // Base award is 3, so an empty drop list gives 3.
        int xp = 3;
        for (ItemStack drop : e.getDrops()) {
            if (drop.m_41619_()) continue;
            Item item = drop.m_41720_();
            // Treasure sets 8 and stops the loop. Junk sets 1 but the loop continues, so junk
            // followed by treasure still gives 8.
            if (FISHING_TREASURE.contains(item) || item == Items.f_42523_ && drop.m_41793_()) {
                xp = 8; // enchanted variant counts as treasure
                break;
            }
            // Items.f_42523_ is treasure when m_41793_ is true and junk otherwise.
            if (FISHING_JUNK.contains(item) || item == Items.f_42523_) {
                xp = 1; // plain variant counts as junk
            }
        }

        final int award = xp;
        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
            RpgService.awardXp(sp, rpg, award);
        });
    }

    // ---------------- Breeding ----------------

    @SubscribeEvent
    public void onBreed(BabyEntitySpawnEvent e) {
        if (e.getCausedByPlayer() == null) return;
        if (!(e.getCausedByPlayer() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
            RpgService.awardXp(sp, rpg, 2);
        });
    }

    // ---------------- Trading ----------------

    @SubscribeEvent
    public void onTrade(TradeWithVillagerEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
            RpgService.awardXp(sp, rpg, 3);
        });
    }

    // ---------------- Anvil ----------------

    @SubscribeEvent
    public void onAnvil(AnvilRepairEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
            RpgService.awardXp(sp, rpg, 4);
        });
    }

    // ---------------- Shearing ----------------

    @SubscribeEvent
    public void onShear(PlayerInteractEvent.EntityInteract e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (sp.m_7500_() || sp.m_5833_()) return;

        ItemStack held = sp.m_21120_(e.getHand());
        // Requires Items.f_42574_ in the interacting hand and a Sheep whose m_6220_ returns true.
        if (held.m_41619_() || held.m_41720_() != Items.f_42574_) return;

        if (!(e.getTarget() instanceof Sheep sheep) || !sheep.m_6220_()) return;

        // Shearing gives small XP chance
        if (Math.random() < 0.2) {
            sp.getCapability(CapRpg.PLAYER_RPG).ifPresent(rpg -> {
                RpgService.awardXp(sp, rpg, 1);
            });
        }
    }
}
