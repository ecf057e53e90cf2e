package com.telritra.lucrpg.entity;

/**
 * No longer used as an entity. Kept as a deprecated holder for the NBT key that marks
 * a regular XP orb as carrying RPG XP.
 */
@Deprecated
public final class EntityLucXpOrb {
    /** NBT tag on a regular XP orb that indicates its XP value is RPG currency, not vanilla. */
    public static final String NBT_RPG_XP = "lucrpg_rpg_xp";

    /**
     * Private constructor, so this constant holder cannot be instantiated elsewhere.
     */
    private EntityLucXpOrb() {}
}
