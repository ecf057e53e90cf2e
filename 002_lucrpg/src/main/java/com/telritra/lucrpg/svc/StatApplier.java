package com.telritra.lucrpg.svc;

import com.telritra.lucrpg.data.PlayerRpgData;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class StatApplier {
  private static final UUID HP_UUID = UUID.fromString("a1111111-1111-1111-1111-111111111111");
  private static final UUID SPEED_UUID = UUID.fromString("b2222222-2222-2222-2222-222222222222");
  private static final UUID KB_UUID = UUID.fromString("c3333333-3333-3333-3333-333333333333");
  private static final UUID ATKSPD_UUID = UUID.fromString("d4444444-4444-4444-4444-444444444444");
  private static final UUID LUCK_UUID = UUID.fromString("e5555555-5555-5555-5555-555555555555");

  private StatApplier() {}

  public static void apply(Player p, PlayerRpgData d) {
    if (p == null || d == null) return;

    // +2 health (1 heart) for every 2 points spent on HP
    double extraHealth = 2.0 * Math.floor(d.spentHp / 2.0);
    applyModifier(p, Attributes.f_22276_, HP_UUID, "lucrpg_hp", extraHealth,
        AttributeModifier.Operation.ADDITION);

    // Clamp current health to the new max
    float mh = (float)p.m_21133_(Attributes.f_22276_);
    if (p.m_21223_() > mh) p.m_21153_(mh);

    // move speed: each pt = +0.8%, capped at +30.4%
    double speedMul = Math.min(0.304, d.spentSpeed * 0.008);
    applyModifier(p, Attributes.f_22279_, SPEED_UUID, "lucrpg_speed", speedMul,
        AttributeModifier.Operation.MULTIPLY_TOTAL);

    // knockback resistance: each pt = +1%, capped at 50%
    double kb = Math.min(0.5, d.spentKbResist * 0.01);
    applyModifier(p, Attributes.f_22278_, KB_UUID, "lucrpg_kb", kb, AttributeModifier.Operation.ADDITION);

    // attack speed: each pt = +0.5%, capped at 25%
    double atkSpd = Math.min(0.25, d.spentAtkSpeed * 0.005);
    applyModifier(p, Attributes.f_22283_, ATKSPD_UUID, "lucrpg_atkspd", atkSpd,
        AttributeModifier.Operation.MULTIPLY_TOTAL);

    // luck: each pt = +0.1, capped at +3.5
    double luck = Math.min(3.5, d.spentLuck * 0.1);
    applyModifier(p, Attributes.f_22286_, LUCK_UUID, "lucrpg_luck", luck,
        AttributeModifier.Operation.ADDITION);
  }

  private static void applyModifier(Player p, Attribute attr, UUID id, String name, double value,
      AttributeModifier.Operation op) {
    AttributeInstance inst = p.m_21051_(attr);
    if (inst == null) return;
    inst.m_22120_(id);
    if (value != 0.0) {
      inst.m_22118_(new AttributeModifier(id, name, value, op));
    }
  }
}
