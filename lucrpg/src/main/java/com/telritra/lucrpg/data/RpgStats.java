/*
 * Defines the fixed set of upgradable stats, each constant pairing a lookup key, a Category, a
 * display name and a description text. The description strings carry the stat rules only as text;
 * nothing in this enum computes or enforces a cap. byKey maps a key back to its constant with a
 * case-insensitive scan, and the nested Category gives each group a label and a packed colour int.
 */
package com.telritra.lucrpg.data;

import java.util.Locale;

/**
 * All upgradable RPG stats, grouped by category. Every stat has a hard cap described in its text.
 */
public enum RpgStats {

    // ----- VITALS -----
    HP        ("hp",         Category.VITALS, "Health Points",
            "+1 heart per 2 points (odd points do nothing until paired). Cap 80 = +40 hearts."),
    HUNGER    ("hunger",     Category.VITALS, "Hunger",
            "-1% hunger drain per point from all sources. Cap 50 = -50% (stacks with Sprint Efficiency)."),
    /**
     * At the stated cap, 200 - 3×60 = 20, so the max lifts the interval to 40 ticks, which is the
     * quoted 2 s at 20 ticks per second. The 40-tick floor is already reached at 54 points, since
     * 200 - 3×54 = 38.
     */
    REGEN     ("regen",      Category.VITALS, "Regeneration",
            "Heals 1 HP every max(40, 200 - 3×pts) ticks, requires 70%+ hunger. Cap 60 = 1 HP / 2s."),
    /**
     * By the text's formula, 40 points gives 100/40 = 2.5 ticks between restored units of air.
     */
    OXYGEN    ("oxygen",     Category.VITALS, "Oxygen",
            "Restores 1 air every max(1, 100/pts) ticks underwater. Cap 40 = ~30s breath (2× vanilla)."),

    // ----- MOVEMENT -----
    SPEED     ("speed",      Category.MOVEMENT, "Speed",
            "+0.8% movement speed per point (MULTIPLY_TOTAL), capped at +30.4% (reached at 38 pts). Cap 60."),
    JUMP      ("jump",       Category.MOVEMENT, "Jump Height",
            "+0.02 jump velocity per point (client-side on jump). Cap 35 = ~2.5-block jump vs vanilla ~1.25."),
    /**
     * At the cap, 0.33 s × 25 points = 8.25 s, the quoted maximum float time per jump.
     */
    GLIDE     ("glide",      Category.MOVEMENT, "Glide",
            "Hold jump at the top of a jump to float level at full speed (steer with WASD, back key brakes). 0.33s per point, once per jump. Cap 25 = 8.25s."),
    SWIM      ("swim",       Category.MOVEMENT, "Swim Speed",
            "+1% swim speed per point (Forge swim speed attribute). Cap 40 = +40%."),
    SPRINT    ("sprint",     Category.MOVEMENT, "Sprint Efficiency",
            "-1% hunger drain per point while sprinting. Cap 40 = -40% (stacks with Hunger)."),

    // ----- OFFENSE -----
    MELEE     ("melee",      Category.OFFENSE, "Melee Damage",
            "+1% damage per point on swords/axes/fists. Cap 75 = +75% melee damage."),
    RANGED    ("ranged",     Category.OFFENSE, "Ranged Damage",
            "+1% damage per point on bows/crossbows/tridents/thrown projectiles. Cap 75 = +75%."),
    /**
     * By the text, 0.5% × 50 = 25%, so the percentage ceiling and the point cap meet at 50.
     */
    ATK_SPEED ("atkspeed",   Category.OFFENSE, "Attack Speed",
            "+0.5% attack speed per point (MULTIPLY_TOTAL), capped at +25% (reached at 50 pts). Cap 50."),
    CRIT      ("crit",       Category.OFFENSE, "Critical Chance",
            "1% chance per point to deal 1.5× melee damage (ranged hits excluded). Cap 25 = 25% crit."),
    LIFESTEAL ("lifesteal",  Category.OFFENSE, "Lifesteal",
            "Heal pts% of your final melee damage dealt (min 0.1 HP). Cap 20 = heal 20% per hit."),
    ARROW_SAVE("arrowsave",  Category.OFFENSE, "Arrow Recovery",
            "1% chance per point to get the fired arrow back (not with Infinity). Cap 45 = 45%."),

    // ----- DEFENSE -----
    KB_RESIST ("kb_resist",  Category.DEFENSE, "Knockback Resist",
            "+0.01 knockback resist per point (ADDITION), capped at 0.50 (reached at 50 pts). Cap 50."),
    RES_ALL   ("res_all",    Category.DEFENSE, "All Resistance",
            "-0.5% all incoming damage per point (multiplicative). Cap 50 = -25%. 5% global floor."),
    EXPLOSION ("explosion",  Category.DEFENSE, "Explosion Resist",
            "-0.5% damage per point from creepers/TNT/beds/etc. Cap 50 = -25% (stacks with All Res)."),
    FIRE_LAVA ("fire_lava",  Category.DEFENSE, "Fire/Lava Resist",
            "-0.5% damage per point from fire/lava/burning/hot floor. Cap 50 = -25% (stacks with All Res)."),
    LIGHTNING ("lightning",  Category.DEFENSE, "Lightning Resist",
            "-0.5% lightning damage per point. Cap 50 = -25% (stacks with All Res)."),
    FALL      ("fall",       Category.DEFENSE, "Fall Resist",
            "-0.5% fall damage per point. Cap 50 = -25% (stacks with All Res)."),
    /**
     * This point cap is lower than the 50 of most other resistances, so its text gives 0.5% × 35 =
     * 17.5%.
     */
    ASPHYX    ("asphyx",     Category.DEFENSE, "Asphyxia/Drown",
            "-0.5% damage per point from drowning/suffocation/cramming. Cap 35 = -17.5%."),
    POISON    ("poison",     Category.DEFENSE, "Poison Resist",
            "-0.5% damage per point from poison and generic magic sources. Cap 50 = -25%."),
    WITHER    ("wither",     Category.DEFENSE, "Wither Resist",
            "-0.5% damage per point from Wither effect and Wither-typed hits. Cap 50 = -25%."),
    DODGE     ("dodge",      Category.DEFENSE, "Dodge",
            "1% chance per point to fully negate an incoming hit (cancels the event). Cap 20 = 20%."),
    THORNS    ("thorns",     Category.DEFENSE, "Thorns",
            "Reflects pts% of the pre-reduction damage back at living attackers. Cap 25 = 25% reflect."),
    FIREPROOF ("fireproof",  Category.DEFENSE, "Fireproof",
            "Below 15 pts: removes pts fire-ticks every 5 ticks. 15+ pts: suppresses fire completely. Cap 20."),

    // ----- UTILITY -----
    MINING    ("mining",     Category.UTILITY, "Mining Speed",
            "+1% block break speed per point (BreakSpeed event). Cap 50 = +50% faster mining."),
    /**
     * At the cap, 0.1 × 35 = 3.5, so the attribute ceiling is reached exactly at 35 points.
     */
    LUCK      ("luck",       Category.UTILITY, "Luck / Loot",
            "+0.1 Luck attribute per point (ADDITION), capped at +3.5 (reached at 35 pts). Cap 35."),
    NIGHT_VIS ("nightvis",   Category.UTILITY, "Night Vision",
            "At 10+ pts: permanent Night Vision effect. Toggle on/off with N (rebindable). Cap 15."),
    /**
     * At the cap, the radius works out as 2 + 0.12 × 25 = 5 blocks, which matches the text.
     */
    MAGNET    ("magnet",     Category.UTILITY, "Magnet",
            "Pulls items & XP orbs in a 2 + 0.12×pts block radius every 4 ticks. Cap 25 = 5-block radius.");

    /**
     * byKey matches against this identifier. Every key here is lowercase, and byKey depends on
     * that because it lowercases only the input before comparing.
     */
    public final String key;
    public final Category category;
    public final String displayName;
    public final String description;

    RpgStats(String key, Category category, String displayName, String description) {
        this.key = key; this.category = category; this.displayName = displayName; this.description = description;
    }

    /**
     * Returns the constant whose key equals the input after lowercasing with Locale.ROOT, so "HP"
     * and "hp" both give HP whatever the default locale is. A null input or an unknown key returns
     * null, so callers must handle null. The lookup scans values() linearly.
     */
    public static RpgStats byKey(String key) {
        if (key == null) return null;
        String k = key.toLowerCase(Locale.ROOT);
        for (RpgStats s : values()) if (s.key.equals(k)) return s;
        return null;
    }

    /**
     * Groups stats for display; each group carries a label and a colour stored as a packed int.
     */
    public enum Category {
        VITALS("Vitals", 0xFF4CAF50),
        MOVEMENT("Movement", 0xFF4AA8FF),
        OFFENSE("Offense", 0xFFE24949),
        DEFENSE("Defense", 0xFFE0B34A),
        UTILITY("Utility", 0xFFB07AE0);

        public final String label;
        public final int color;
        Category(String label, int color) { this.label = label; this.color = color; }
    }
}
