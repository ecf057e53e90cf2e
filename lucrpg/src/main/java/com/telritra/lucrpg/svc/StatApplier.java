package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;

/**
 * Applies/removes UUID-named attribute modifiers based on spent points
 * (spentHp, spentSpeed, spentKbResist, spentAtkSpeed, spentLuck, spentSwim).
 */
public final class StatApplier {

    /**
     * These IDs must stay fixed. applyModifier removes by the same ID before adding, so a changed
     * ID would leave the old modifier in place.
     */
    private static final UUID HP_UUID   = UUID.fromString("a1111111-1111-1111-1111-111111111111");
    private static final UUID SPEED_UUID= UUID.fromString("b2222222-2222-2222-2222-222222222222");
    private static final UUID KB_UUID   = UUID.fromString("c3333333-3333-3333-3333-333333333333");
    private static final UUID ATKSPD_UUID = UUID.fromString("d4444444-4444-4444-4444-444444444444");
    private static final UUID LUCK_UUID   = UUID.fromString("e5555555-5555-5555-5555-555555555555");
    private static final UUID SWIM_UUID   = UUID.fromString("f6666666-6666-6666-6666-666666666666");

    // Balance knobs
    private static final double HP_PER_TWO_POINTS = 2.0;  // +2 max HP per 2 points
    private static final double SPEED_PER_POINT   = 0.008; // +0.8% per point
    private static final double KB_PER_POINT      = 0.01;  // +0.01 per point
    private static final double ATK_SPD_PER_POINT = 0.005; // +0.5% per point -> 0.1 (10%) after 20 points
    private static final double LUCK_PER_POINT    = 0.1;   // 0.1 per point -> 1 after 10 points
    private static final double SWIM_PER_POINT    = 0.01;  // +0.01 per point -> 0.1 after 10 points

    private StatApplier() {}

    public static void apply(Player p, PlayerRpgData d) {
        if (p == null || d == null) return;

        // Max HP (+2 per two spent points)
        double extraHealth = HP_PER_TWO_POINTS * Math.floor(d.spentHp / 2.0);
        // Odd points are floored: 5 spent points give floor(2.5) * 2 = +4 max HP.
        applyModifier(p, Attributes.f_22276_, HP_UUID, "lucrpg_hp", extraHealth, AttributeModifier.Operation.ADDITION);
        // Clamp current health to new max if needed
        float mh = (float) p.m_21133_(Attributes.f_22276_); // max health attribute value
        // This runs after the HP modifier is replaced, so lowering spentHp also lowers current
        // health to the new maximum.
        if (p.m_21223_() > mh) p.m_21153_(mh); // setHealth

        // Movement speed (multiplicative total)
        double speedMul = Math.min(0.304, d.spentSpeed * SPEED_PER_POINT); // cap +30.4%
        // The cap is reached at 38 points: 38 * 0.008 = 0.304.
        applyModifier(p, Attributes.f_22279_, SPEED_UUID, "lucrpg_speed", speedMul, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Knockback resistance (flat)
        double kb = Math.min(0.5, d.spentKbResist * KB_PER_POINT); // cap at 50% resist
        // 0.5 is reached at 50 points.
        applyModifier(p, Attributes.f_22278_, KB_UUID, "lucrpg_kb", kb, AttributeModifier.Operation.ADDITION);

        // Attack speed (multiplicative total)
        double atkSpd = Math.min(0.25, d.spentAtkSpeed * ATK_SPD_PER_POINT); // cap +25%
        // 0.25 is reached at 50 points; more points add nothing.
        applyModifier(p, Attributes.f_22283_, ATKSPD_UUID, "lucrpg_atkspd", atkSpd, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Luck (flat)
        double luck = Math.min(3.5, d.spentLuck * LUCK_PER_POINT); // cap
        // 3.5 is reached at 35 points.
        applyModifier(p, Attributes.f_22286_, LUCK_UUID, "lucrpg_luck", luck, AttributeModifier.Operation.ADDITION);

        // Swim speed (Forge mod: ForgeMod.SWIM_SPEED) - multiplicative total
        double swim = Math.min(0.4, d.spentSwim * SWIM_PER_POINT); // cap +40%
        // 0.4 is reached at 40 points.
        applyModifier(p, ForgeMod.SWIM_SPEED.get(), SWIM_UUID, "lucrpg_swim", swim, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private static void applyModifier(Player p, Attribute attr,
                                      UUID id, String name, double value, AttributeModifier.Operation op) {
        AttributeInstance inst = p.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(id); // remove by UUID
        // Removing first keeps repeated calls from stacking, and a zero value leaves no modifier
        // on the attribute.
        if (value != 0.0) {
            inst.m_22118_(new AttributeModifier(id, name, value, op));
        }
    }
}
