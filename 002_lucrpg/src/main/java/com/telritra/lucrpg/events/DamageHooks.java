package com.telritra.lucrpg.events;

import com.telritra.lucrpg.data.CapRpg;
import com.telritra.lucrpg.data.PlayerRpgData;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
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

public class DamageHooks {

    // Damage-floor instelling
    private static final float FLOOR_LAYER = 0.05f; // max 95% reductie per laag
    private static final float FLOOR_TOTAL = 0.05f; // max 95% totale mitigatie

    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        float base = e.getAmount();
        if (base <= 0f) return;

        DamageSource src = e.getSource();

        /* ---------- DAMAGE DEALT (speler valt iemand aan) ---------- */
        Entity trueAttacker = src.m_7639_();
        if (trueAttacker instanceof Player ap) {
            ap.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
                PlayerRpgData d = cap;
                Entity direct = src.m_7640_(); // directe entity (projectiel of aanvaller)

                if (direct == null) return; // safety

                boolean ranged = isRanged(src);
                float dmg = e.getAmount();

                if (ranged) {
                    // Ranged schade: alleen % ranged dmg
                    dmg *= (float) (1.0 + d.spentRanged * 0.01);
                } else {
                    // Melee: bonus % melee dmg
                    dmg *= (float) (1.0 + d.spentMelee * 0.01);

                    // CRITICAL HIT (alleen voor melee)
                    if (d.spentCrit > 0) {
                        if (Math.random() * 100.0 < d.spentCrit) {
                            dmg *= 1.5f;
                            // Crit particles
                            if (ap instanceof ServerPlayer sp) {
                                if (sp.m_9236_() instanceof ServerLevel sl) {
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
                    }

                    // LIFESTEAL (alleen voor melee)
                    if (d.spentLifesteal > 0 && !ranged) {
                        float healAmt = dmg * (d.spentLifesteal / 100.0f);
                        if (healAmt > 0.1f) {
                            ap.m_5634_(healAmt);
                            // Healing particles
                            if (ap instanceof ServerPlayer sp) {
                                if (sp.m_9236_() instanceof ServerLevel sl) {
                                    sl.m_8767_(ParticleTypes.f_123750_,
                                            sp.m_20185_(), sp.m_20186_() + 1.5, sp.m_20189_(),
                                            1, 0.2, 0.2, 0.2, 0.0);
                                }
                            }
                        }
                    }
                }

                // Geen harde cap hier; daling wordt strak vastgezet bij RESIST
                if (dmg < 0f) dmg = 0f;
                e.setAmount(dmg);
            });
        }

        /* ---------- DAMAGE TAKEN (speler wordt aangevallen) ---------- */
        if (e.getEntity() instanceof Player vp) {
            vp.getCapability(CapRpg.PLAYER_RPG).ifPresent(cap -> {
                PlayerRpgData d = cap;
                float original = e.getAmount();
                float dmg = original;

                // DODGE
                if (d.spentDodge > 0) {
                    if (Math.random() * 100.0 < d.spentDodge) {
                        e.setAmount(0f);
                        e.setCanceled(true);
                        // Dodge particle effect
                        if (vp instanceof ServerPlayer sp) {
                            if (sp.m_9236_() instanceof ServerLevel sl) {
                                sl.m_8767_(ParticleTypes.f_123796_,
                                        sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                                        6, 0.3, 0.5, 0.3, 0.05);
                                sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                                        SoundEvents.f_11852_, SoundSource.PLAYERS, 0.4f, 1.8f);
                            }
                        }
                        return;
                    }
                }

                // THORNS
                if (d.spentThorns > 0) {
                    Entity owner = src.m_7639_();
                    if (owner instanceof LivingEntity attacker) {
                        float reflect = original * (d.spentThorns / 100.0f);
                        if (reflect > 0.5f) {
                            attacker.m_6469_(vp.m_269291_().m_269374_(vp), reflect);
                            // Thorns particles
                            if (vp instanceof ServerPlayer sp) {
                                if (sp.m_9236_() instanceof ServerLevel sl) {
                                    sl.m_8767_(ParticleTypes.f_123798_,
                                            attacker.m_20185_(),
                                            attacker.m_20186_() + attacker.m_20206_() * 0.5,
                                            attacker.m_20189_(),
                                            3, 0.2, 0.2, 0.2, 0.1);
                                }
                            }
                        }
                    }
                }

                // weerstanden met laag-floor
                dmg = mulFloor(dmg, (float) (1.0 - d.spentResAll * 0.01));

                final String id = safeMsgId(src);

                if (src.m_269533_(DamageTypeTags.f_268415_) || id.contains("explosion")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResExplosion * 0.01));
                }
                if (src.m_269533_(DamageTypeTags.f_268745_) || id.contains("fire") || id.contains("lava") || id.contains("hotfloor")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResFireLava * 0.01));
                }
                if (id.contains("lightning")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResLightning * 0.02));
                }
                if (id.contains("fall")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResFall * 0.01));
                }
                if (id.contains("drown") || id.contains("inwall") || id.contains("cramming")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResAsphyx * 0.01));
                }
                if (id.contains("magic") || id.contains("poison")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResPoison * 0.01));
                }
                if (id.contains("wither")) {
                    dmg = mulFloor(dmg, (float) (1.0 - d.spentResWither * 0.01));
                }

                // harde onderbegrenzing (speler kan niet totaal 100% tanken)
                float minTotal = original * FLOOR_TOTAL;
                if (dmg < minTotal) dmg = minTotal;

                if (dmg < 0f) dmg = 0f;
                e.setAmount(dmg);
            });
        }
    }

    /* === Helpers === */

    private static boolean isRanged(DamageSource src) {
        Entity direct = src.m_7640_();
        if (direct == null) return false;
        if (direct instanceof AbstractArrow) return true;
        if (direct instanceof ThrownTrident) return true;
        if (direct instanceof ThrowableProjectile) return true;
        if (direct instanceof Projectile) return true; // overige projectielen
        return false;
    }

    private static String safeMsgId(DamageSource src) {
        try {
            String s = src.m_19385_();
            return s == null ? "" : s.toLowerCase();
        } catch (Throwable t) {
            return "";
        }
    }

    private static float mulFloor(float dmg, float factor) {
        if (factor < FLOOR_LAYER) factor = FLOOR_LAYER; // nooit meer dan 95% wegfilteren per laag
        if (factor > 10f) factor = 10f;                  // maximaal x10
        return dmg * factor;
    }
}
