package com.telritra.lucrpg.data;

import java.util.Locale;

public enum RpgStats {
    HP      ("hp",      Category.VITALS,   "Health Points",        "Increases maximum hearts \u2014 more HP means more staying power in combat."),
    HUNGER  ("hunger",  Category.VITALS,   "Hunger",              "Reduces hunger drain \u2014 food lasts longer before you need to eat again."),
    REGEN   ("regen",   Category.VITALS,   "Regeneration",        "Passively regenerate health over time, even without full hunger."),
    OXYGEN  ("oxygen",  Category.VITALS,   "Oxygen",              "Slows air bubble depletion \u2014 stay underwater longer before drowning."),
    SPEED   ("speed",   Category.MOVEMENT, "Speed",               "Increases base movement speed \u2014 walk and sprint faster."),
    JUMP    ("jump",    Category.MOVEMENT, "Jump Height",         "Jump higher \u2014 reach ledges and clear obstacles with ease."),
    GLIDE   ("glide",   Category.MOVEMENT, "Glide",               "Hold jump while falling to glide horizontally \u2014 like Princess Peach."),
    SWIM    ("swim",    Category.MOVEMENT, "Swim Speed",          "Move faster through water \u2014 cuts travel time across oceans and rivers."),
    SPRINT  ("sprint",  Category.MOVEMENT, "Sprint Efficiency",   "Sprinting drains less hunger \u2014 run longer without starving."),
    MELEE   ("melee",   Category.OFFENSE,  "Melee Damage",        "Deal more damage with swords, axes, and fists \u2014 +1% per point."),
    RANGED  ("ranged",  Category.OFFENSE,  "Ranged Damage",       "Deal more damage with bows, crossbows, and tridents \u2014 +1% per point."),
    ATK_SPEED("atkspeed",Category.OFFENSE,  "Attack Speed",        "Swing weapons faster \u2014 reduces cooldown between hits."),
    CRIT    ("crit",    Category.OFFENSE,  "Critical Chance",     "Chance to deal 1.5x damage on melee strikes \u2014 luck favors the bold."),
    LIFESTEAL("lifesteal", Category.OFFENSE, "Lifesteal",          "Heal a percentage of melee damage dealt \u2014 sustain through combat."),
    ARROW_SAVE("arrowsave", Category.OFFENSE, "Arrow Recovery",   "Chance that arrows are not consumed when firing \u2014 conserve ammo."),
    KB_RESIST("kb_resist", Category.DEFENSE, "Knockback Resist",  "Resist being pushed back by hits \u2014 stand your ground in combat."),
    RES_ALL ("res_all",  Category.DEFENSE, "All Resistance",      "Reduces ALL incoming damage by 1% per point \u2014 universal protection."),
    EXPLOSION("explosion", Category.DEFENSE, "Explosion Resist",   "Take less damage from creepers, TNT, and other explosions."),
    FIRE_LAVA("fire_lava", Category.DEFENSE, "Fire/Lava Resist",  "Reduces damage from fire, lava, and burning \u2014 survive the Nether."),
    LIGHTNING("lightning", Category.DEFENSE, "Lightning Resist",  "Take less damage from lightning strikes and channeled tridents."),
    FALL    ("fall",    Category.DEFENSE,  "Fall Resist",          "Reduces fall damage \u2014 jump from heights with less punishment."),
    ASPHYX  ("asphyx",  Category.DEFENSE,  "Asphyxia/Drown",      "Reduces drowning, suffocation, and cramming damage."),
    POISON  ("poison",  Category.DEFENSE,  "Poison Resist",       "Take less damage from poison effects and magic sources."),
    WITHER  ("wither",  Category.DEFENSE,  "Wither Resist",       "Reduces damage from the Wither effect and Wither boss attacks."),
    DODGE   ("dodge",   Category.DEFENSE,  "Dodge",               "Chance to completely negate an incoming hit \u2014 untouchable."),
    THORNS  ("thorns",  Category.DEFENSE,  "Thorns",              "Reflect a percentage of incoming damage back to your attacker."),
    FIREPROOF("fireproof", Category.DEFENSE, "Fireproof",           "Suppresses fire ticks \u2014 walk through flames without catching fire."),
    MINING  ("mining",  Category.UTILITY,  "Mining Speed",        "Break blocks faster \u2014 mine, dig, and harvest more efficiently."),
    LUCK    ("luck",    Category.UTILITY,  "Luck / Loot",         "Improves loot table rolls \u2014 better drops from mobs and chests."),
    NIGHT_VIS("nightvis", Category.UTILITY, "Night Vision",        "See clearly in the dark \u2014 grants night vision at high levels."),
    MAGNET  ("magnet",  Category.UTILITY,  "Magnet",              "Increases item and XP orb pickup radius \u2014 collect drops from farther away.");

    public final String key;
    public final Category category;
    public final String displayName;
    public final String description;

    RpgStats(String key, Category category, String displayName, String description) {
        this.key = key;
        this.category = category;
        this.displayName = displayName;
        this.description = description;
    }

    public static RpgStats byKey(String key) {
        if (key == null) return null;
        String k = key.toLowerCase(Locale.ROOT);
        for (RpgStats s : values()) if (s.key.equals(k)) return s;
        return null;
    }

    public enum Category {
        VITALS("Vitals", 0xFF4CAF50), MOVEMENT("Movement", 0xFF4AA8FF),
        OFFENSE("Offense", 0xFFE24949), DEFENSE("Defense", 0xFFE0B34A), UTILITY("Utility", 0xFFB07AE0);

        public final String label;
        public final int color;
        Category(String label, int color) { this.label = label; this.color = color; }
    }
}
