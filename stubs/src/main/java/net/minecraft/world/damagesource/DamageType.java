// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.20.1): a damage type, reduced to its message id;
// vanilla(...) gives the message id each vanilla type registers (in_fire -> "inFire", player_attack -> "player", ...).
package net.minecraft.world.damagesource;

import java.util.Map;

/**
 * Minecraft's DamageType record also carries scaling, exhaustion, effects and a death message
 * type; this stub keeps only the message id, and vanilla(...) has no counterpart there, since real
 * types come from the damage type registry.
 */
public record DamageType(String msgId) {
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("in_fire", "inFire"), Map.entry("lightning_bolt", "lightningBolt"), Map.entry("on_fire", "onFire"),
            Map.entry("lava", "lava"), Map.entry("hot_floor", "hotFloor"), Map.entry("in_wall", "inWall"),
            Map.entry("cramming", "cramming"), Map.entry("drown", "drown"), Map.entry("starve", "starve"), Map.entry("cactus", "cactus"),
            Map.entry("fall", "fall"), Map.entry("fly_into_wall", "flyIntoWall"), Map.entry("fell_out_of_world", "outOfWorld"),
            Map.entry("generic", "generic"), Map.entry("magic", "magic"), Map.entry("wither", "wither"),
            Map.entry("dragon_breath", "dragonBreath"), Map.entry("dry_out", "dryout"), Map.entry("sweet_berry_bush", "sweetBerryBush"),
            Map.entry("freeze", "freeze"), Map.entry("stalagmite", "stalagmite"), Map.entry("falling_block", "fallingBlock"),
            Map.entry("falling_anvil", "anvil"), Map.entry("falling_stalactite", "fallingStalactite"), Map.entry("sting", "sting"),
            Map.entry("mob_attack", "mob"), Map.entry("mob_attack_no_aggro", "mob"), Map.entry("player_attack", "player"),
            Map.entry("arrow", "arrow"), Map.entry("trident", "trident"), Map.entry("mob_projectile", "mob"),
            Map.entry("fireworks", "fireworks"), Map.entry("unattributed_fireball", "onFire"), Map.entry("fireball", "fireball"),
            Map.entry("wither_skull", "witherSkull"), Map.entry("thrown", "thrown"), Map.entry("indirect_magic", "indirectMagic"),
            Map.entry("thorns", "thorns"), Map.entry("explosion", "explosion"), Map.entry("player_explosion", "explosion.player"),
            Map.entry("sonic_boom", "sonicBoom"), Map.entry("bad_respawn_point", "badRespawnPoint"),
            Map.entry("outside_border", "outsideBorder"), Map.entry("generic_kill", "genericKill"));

    /** The vanilla type registered under this path (its path as message id when it is not a vanilla one). */
    public static DamageType vanilla(String path) { return new DamageType(VANILLA.getOrDefault(path, path)); }
}
