// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (Minecraft 1.20.1): the vanilla attributes the mod reads,
// with vanilla's defaults and ranges (a Player's own base values are set by Player).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** MAX_HEALTH. */
    public static final Attribute f_22276_ = make("max_health", 20, 1, 1024);
    /** KNOCKBACK_RESISTANCE. */
    public static final Attribute f_22278_ = make("knockback_resistance", 0, 0, 1);
    /** MOVEMENT_SPEED. */
    public static final Attribute f_22279_ = make("movement_speed", 0.7, 0, 1024);
    /** ATTACK_DAMAGE. */
    public static final Attribute f_22281_ = make("attack_damage", 2, 0, 2048);
    /** ATTACK_SPEED. */
    public static final Attribute f_22283_ = make("attack_speed", 4, 0, 1024);
    /** ARMOR. */
    public static final Attribute f_22284_ = make("armor", 0, 0, 30);
    /** ARMOR_TOUGHNESS. */
    public static final Attribute f_22285_ = make("armor_toughness", 0, 0, 20);
    /** LUCK. */
    public static final Attribute f_22286_ = make("luck", 0, -1024, 1024);

    private static Attribute make(String name, double def, double min, double max) {
        return new Attribute("attribute.name.generic." + name, def, min, max);
    }
}
