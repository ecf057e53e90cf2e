/*
 * Drives the mod's damage handling through real hurt calls and compares health lost. It covers
 * outgoing bonuses by source type, crit and lifesteal, dodge, thorns, and resistances per cause.
 * Spent stats are written straight into the player's data before each hit.
 */
package com.telritra.lucrpg;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.telritra.lucrpg.data.PlayerRpgData;
import java.util.Map;
import java.util.function.ObjIntConsumer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** Outgoing melee/ranged bonus, crit, lifesteal; incoming dodge, thorns and resistances. */
class DamageTest extends SessionTest {

    /**
     * Added to the player's level, since the tests both hurt it and use it as a damage source.
     */
    private static Mob zombie(ServerPlayer p) {
        Mob z = new Mob(EntityType.ZOMBIE, p.m_9236_());
        p.m_9236_().m_7967_(z);
        return z;
    }

    /** The health VICTIM loses when hurt by TYPE damage dealt by DIRECT on behalf of CAUSING; its health is full first. */
    private static float hurt(LivingEntity victim, String type, Entity direct, Entity causing, float amount) {
        // Full health first, so each call measures one hit from the same start; the loss is max
        // health minus health after the hit.
        victim.m_21153_(victim.m_21233_());
        victim.m_6469_(victim.m_269291_().source(DamageTypes.key(type), direct, causing), amount);
        return victim.m_21233_() - victim.m_21223_();
    }

    @Test
    void meleeBonusRaisesDamageDealtAndResistanceLowersDamageTaken() {
        SinglePlayer s = start("Fighter");
        ServerPlayer p = s.player("Fighter");
        data(p).spentMelee = 50;
        data(p).spentResAll = 50;
        Mob z = zombie(p);

        // 50 spent on melee turns a 10-point player attack into 15; 50 on all-resistance turns a
        // 10-point mob hit into 7.5, a quarter off.
        assertEquals(15f, hurt(z, "player_attack", p, p, 10), 1e-4);
        assertEquals(7.5f, hurt(p, "mob_attack", z, z, 10), 1e-4);
    }

    @Test
    void rangedBonusForProjectilesNoneForThornsOrWithoutADirectEntity() {
        SinglePlayer s = start("Archer");
        ServerPlayer p = s.player("Archer");
        data(p).spentMelee = 50;
        data(p).spentRanged = 20;
        Mob z = zombie(p);
        AbstractArrow arrow = new AbstractArrow(EntityType.ARROW, p.m_9236_());

        // With 20 on ranged an arrow hit becomes 12 and the 50 on melee is not added; thorns and a
        // source with no direct entity get neither bonus and stay 10.
        assertEquals(12f, hurt(z, "arrow", arrow, p, 10), 1e-4);
        assertEquals(10f, hurt(z, "thorns", p, p, 10), 1e-4);
        assertEquals(10f, hurt(z, "magic", null, p, 10), 1e-4);
    }

    @Test
    void critAndLifestealOnlyOnMelee() {
        SinglePlayer s = start("Critter");
        ServerPlayer p = s.player("Critter");
        data(p).spentCrit = 100;                  // above the spend cap: a sure crit
        data(p).spentLifesteal = 20;
        Mob z = zombie(p);
        AbstractArrow arrow = new AbstractArrow(EntityType.ARROW, p.m_9236_());
        p.m_21153_(5);

        // The sure crit raises 10 to 15, and lifesteal heals 20 % of that, 3, lifting the player
        // from 5 to 8; the arrow hit after it gets neither.
        assertEquals(15f, hurt(z, "player_attack", p, p, 10), 1e-4);
        assertEquals(8f, p.m_21223_(), 1e-4, "healed 20 % of 15");
        assertEquals(10f, hurt(z, "arrow", arrow, p, 10), 1e-4);
        assertEquals(8f, p.m_21223_(), 1e-4);
        data(p).spentCrit = 0;
        // With crit at 0 the hit stays 10 and still heals 2, taking the player from 8 to 10.
        assertEquals(10f, hurt(z, "player_attack", p, p, 10), 1e-4);
        assertEquals(10f, p.m_21223_(), 1e-4, "healed 20 % of a plain hit too");
        assertTrue(((ServerLevel) p.m_9236_()).log.stream().anyMatch(l -> l.startsWith("sound")), "the crit's sound cue");
    }

    @Test
    void dodgeCancelsAndThornsReflectsThePreResistanceDamage() {
        SinglePlayer s = start("Dodger");
        ServerPlayer p = s.player("Dodger");
        PlayerRpgData d = data(p);
        Mob z = zombie(p);
        d.spentDodge = 100;                       // above the spend cap: a sure dodge
        // post returns true when a listener cancelled the event, so true here means the hit was
        // dodged.
        assertTrue(EVENT_BUS.post(new LivingHurtEvent(p, p.m_269291_().source(DamageTypes.key("mob_attack"), z, z), 10)));
        d.spentDodge = 0;
        d.spentThorns = 20;
        d.spentResAll = 50;
        z.m_21153_(20);

        // Resistance cuts the player's loss to 7.5, yet thorns reflects 20 % of the incoming 10,
        // that is 2, taking the zombie from 20 to 18.
        assertEquals(7.5f, hurt(p, "mob_attack", z, z, 10), 1e-4);
        assertEquals(18f, z.m_21223_(), 1e-4, "20 % of 10 reflected");
        d.spentThorns = 4;                        // 0.4 reflected: below the 0.5 minimum
        hurt(p, "mob_attack", z, z, 10);
        assertEquals(18f, z.m_21223_(), 1e-4);
    }

    @Test
    void eachCauseHasItsOwnResistanceStackingWithAllResistance() {
        SinglePlayer s = start("Tank");
        ServerPlayer p = s.player("Tank");
        PlayerRpgData d = data(p);
        Map<String, ObjIntConsumer<PlayerRpgData>> causes = Map.of(
                "explosion", (x, v) -> x.spentResExplosion = v, "in_fire", (x, v) -> x.spentResFireLava = v,
                "lightning_bolt", (x, v) -> x.spentResLightning = v,
                "fall", (x, v) -> x.spentResFall = v, "drown", (x, v) -> x.spentResAsphyx = v,
                "magic", (x, v) -> x.spentResPoison = v, "wither", (x, v) -> x.spentResWither = v);
        // Stats are set in turn and never reset, so later causes run with earlier causes'
        // resistances also at 50; each hit must still come out at 7.5.
        causes.forEach((type, stat) -> {
            stat.accept(d, 50);
            assertEquals(7.5f, hurt(p, type, null, null, 10), 1e-4, type);
        });
        assertEquals(10f, hurt(p, "generic", null, null, 10), 1e-4, "generic, with every cause's resistance");
        d.spentResAll = 50;
        // Cause and all-resistance multiply: 10 × 0.75 × 0.75 = 5.625.
        assertEquals(5.625f, hurt(p, "fall", null, null, 10), 1e-4, "fall with all resistance");
    }
}
