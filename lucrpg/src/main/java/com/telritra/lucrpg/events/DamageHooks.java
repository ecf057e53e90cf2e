package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Damage layer.
 *
 * Outgoing (when attacker is a player):
 *   - ranged/melee multipliers
 *   - melee crit (1% per point, 1.5x damage)
 *   - lifesteal (heal pts% of final outgoing on melee)
 *
 * Incoming (when victim is a player):
 *   - dodge cancels the event
 *   - thorns reflects pre-reduction damage back at the attacker
 *   - resistance tiers compose multiplicatively
 *
 * Damage floor: total mitigation never exceeds 95% (you always take at least 5% of the
 * incoming amount).
 */
public class DamageHooks {

    /** Per-layer floor: a single resistance layer can't scale damage below this fraction. */
    private static final float FLOOR_LAYER = 0.05f;     // a single layer reduces at most 95%
    /**
     * Total floor example: 10 damage entering the incoming layer leaves at least 0.5.
     */
    private static final float FLOOR_TOTAL = 0.05f;

    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        float base = e.getAmount();
        // Zero or negative damage skips both layers.
        if (base <= 0) return;
        DamageSource src = e.getSource();

        // ---------- OUTGOING ----------
        // Use the entity ultimately responsible (e.g. the player who fired the arrow),
        // not the direct entity.
        Entity trueAttacker = src.m_7639_();
        // Outgoing bonuses run first. When a player hits a player, the victim's dodge, thorns and
        // resistances below work on the already boosted amount, re-read from the event.
        if (trueAttacker instanceof Player ap && !src.m_276093_(DamageTypes.f_268440_)) {
            ap.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
                Entity direct = src.m_7640_();
                // Damage with no direct entity gets no outgoing bonus.
                if (direct == null) return;
                if (src.m_269533_(DamageTypeTags.f_268415_) && !isRanged(src)) return; // e.g. lit TNT: neither melee nor ranged

                boolean ranged = isRanged(src);
                float dmg = e.getAmount();
                if (ranged) {
                    // Example: 25 ranged points give 1.25x, so 8 damage becomes 10.
                    dmg *= (float)(1.0 + d.spentRanged * 0.01);
                } else {
                    dmg *= (float)(1.0 + d.spentMelee * 0.01);
                    // Crit only applies to melee. 1% per point, 1.5x damage.
                    if (d.spentCrit > 0 && Math.random() * 100.0 < d.spentCrit) {
                        dmg *= 1.5f;
                        if (ap instanceof ServerPlayer sp) {
                            // Particle + sound cue so the player knows their crit landed.
                            Level level = sp.m_9236_();
                            if (level instanceof ServerLevel sl) {
                                sl.m_8767_(ParticleTypes.f_123797_,
                                        e.getEntity().m_20185_(),
                                        e.getEntity().m_20186_() + e.getEntity().m_20206_() * 0.5,
                                        e.getEntity().m_20189_(),
                                        8, 0.3, 0.3, 0.3, 0.1);
                                sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                                        SoundEvents.f_12313_, SoundSource.PLAYERS, 0.6f, 1.3f);
                            }
                        }
                    }
                    if (d.spentLifesteal > 0 && !ranged) {
                        // Lifesteal scales with the FINAL damage (post-multiplier, post-crit).
                        // Heals below 0.1 HP are skipped.
                        float healAmt = dmg * (d.spentLifesteal / 100.0f);
                        // Example: 8 damage with 25 points heals 2.0, while 0.3 damage heals 0.075
                        // and is skipped.
                        if (healAmt > 0.1f) {
                            ap.m_5634_(healAmt);
                            if (ap instanceof ServerPlayer sp) {
                                Level level = sp.m_9236_();
                                if (level instanceof ServerLevel sl) {
                                    sl.m_8767_(ParticleTypes.f_123750_,
                                            sp.m_20185_(), sp.m_20186_() + 1.5, sp.m_20189_(),
                                            1, 0.2, 0.2, 0.2, 0.0);
                                }
                            }
                        }
                    }
                }
                if (dmg < 0) dmg = 0;
                e.setAmount(dmg);
            });
        }

        // ---------- INCOMING ----------
        if (!(e.getEntity() instanceof Player vp)) return;
        vp.getCapability(CapRpg.PLAYER_RPG).ifPresent(d -> {
            float original = e.getAmount();
            float dmg = original;

            // 1. Dodge — cancels completely.
            if (d.spentDodge > 0 && !safeMsgId(src).matches("outofworld|generickill") && Math.random() * 100.0 < d.spentDodge) {
                e.setAmount(0);
                // Canceling stops the hit, and the amount is zeroed as well.
                e.setCanceled(true);
                if (vp instanceof ServerPlayer sp) {
                    Level level = sp.m_9236_();
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_123796_,
                                sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                                6, 0.3, 0.5, 0.3, 0.05);
                        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                                SoundEvents.f_11852_, SoundSource.PLAYERS, 0.4f, 1.8f);
                    }
                }
                return;
            }

            // 2. Thorns — reflect pre-mitigation damage, computed on `original` so the
            //    resistances below don't change the thorn payload.
            if (d.spentThorns > 0) {
                Entity attackerEntity = src.m_7639_();
                if (attackerEntity instanceof LivingEntity attacker) {
                    float reflect = original * (d.spentThorns / 100.0f);
                    // Example: 4 damage with 10 points would reflect 0.4 and is skipped.
                    if (reflect > 0.5f) {
                        attacker.m_6469_(vp.m_269291_().m_269374_(vp), reflect);
                        if (vp instanceof ServerPlayer sp) {
                            Level level = sp.m_9236_();
                            if (level instanceof ServerLevel sl) {
                                sl.m_8767_(ParticleTypes.f_123798_,
                                        attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() * 0.5, attacker.m_20189_(),
                                        3, 0.2, 0.2, 0.2, 0.1);
                            }
                        }
                    }
                }
            }

            // 3. All resistance tier (multiplicative).
            dmg = mulFloor(dmg, (float)(1.0 - d.spentResAll * 0.005));

            // 4. Categorized resistances. Multiple categories can compound.
            String id = safeMsgId(src);
            // Each point removes 0.5%, so 40 points give a factor of 0.8, and from 190 points a
            // layer reaches the 0.05 clamp. Layers multiply: 100 all and 100 fire give 0.25.
            if (src.m_269533_(DamageTypeTags.f_268415_) || id.contains("explosion")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResExplosion * 0.005));
            }
            // "fireworks" is excluded although it contains "fire".
            if (src.m_269533_(DamageTypeTags.f_268745_) ||
                (id.contains("fire") && !id.equals("fireworks")) || id.contains("lava") || id.contains("hotfloor")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResFireLava * 0.005));
            }
            if (id.contains("lightning")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResLightning * 0.005));
            }
            // Only the exact id "fall" counts.
            if (id.equals("fall")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResFall * 0.005));
            }
            if (id.contains("drown") || id.contains("inwall") || id.contains("cramming")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResAsphyx * 0.005));
            }
            if (id.contains("magic") || id.contains("poison")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResPoison * 0.005));
            }
            if (id.contains("wither")) {
                dmg = mulFloor(dmg, (float)(1.0 - d.spentResWither * 0.005));
            }

            // 5. Global floor — never let total mitigation exceed 95%.
            float minTotal = original * FLOOR_TOTAL;
            // The floor uses the amount as it entered this layer, after any attacker bonus.
            if (dmg < minTotal) dmg = minTotal;
            if (dmg < 0) dmg = 0;
            e.setAmount(dmg);
        });
    }

    /**
     * Any projectile as the direct entity counts as ranged; no direct entity counts as melee.
     */
    private static boolean isRanged(DamageSource src) {
        Entity direct = src.m_7640_();
        if (direct == null) return false;
        if (direct instanceof AbstractArrow) return true;
        if (direct instanceof ThrownTrident) return true;
        if (direct instanceof ThrowableProjectile) return true;
        if (direct instanceof Projectile) return true;
        return false;
    }

    /**
     * Any failure or null id yields "", which matches no category and never blocks a dodge.
     */
    private static String safeMsgId(DamageSource src) {
        try {
            String s = src.m_19385_();
            return s == null ? "" : s.toLowerCase();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Factors above 1 raise damage, and they are capped at 10x.
     */
    private static float mulFloor(float dmg, float factor) {
        // Clamp the factor itself — a single layer can't reduce more than 95%.
        if (factor < FLOOR_LAYER) factor = FLOOR_LAYER;
        if (factor > 10.0f) factor = 10.0f;
        return dmg * factor;
    }
}
