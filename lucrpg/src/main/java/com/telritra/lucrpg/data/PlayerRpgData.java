/*
 * Holds one player's RPG progress as plain public fields: level, xp, unspent points, a spent count
 * per stat, an xp window and a few flags. The state moves three ways. save and load turn it into
 * and out of an NBT compound keyed by field name, writeBuf and readBuf stream it in a fixed order
 * over a network buffer, and copyFrom clones another instance. load and readBuf floor most counts,
 * so level is at least 1 and spent counts are never negative whatever the source held. getStat and
 * setStat map each RpgStats constant to its field, and totalSpent sums the fields through getStat.
 */
package com.telritra.lucrpg.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class PlayerRpgData {

	/**
	 * Starts at 1, and load and readBuf raise any value read below 1 back to 1, so level is never
	 * 0 or negative after reading.
	 */
	public int level = 1;
	public int xp = 0;
	public int points = 0;

	/**
	 * One counter per stat, reached by constant through getStat and setStat; setStat and both
	 * readers keep each at 0 or above.
	 */
	public int spentHp = 0;
	public int spentSpeed = 0;
	public int spentKbResist = 0;
	public int spentMelee = 0;
	public int spentRanged = 0;
	public int spentHunger = 0;

	public int spentResAll = 0;
	public int spentResExplosion = 0;
	public int spentResFireLava = 0;
	public int spentResLightning = 0;
	public int spentResFall = 0;
	public int spentResAsphyx = 0;
	public int spentResPoison = 0;
	public int spentResWither = 0;
	public int spentRegen = 0;
	public int spentOxygen = 0;

	public int spentJump = 0;
	public int spentGlide = 0;
	public int spentSwim = 0;
	public int spentSprint = 0;

	public int spentAtkSpeed = 0;
	public int spentCrit = 0;
	public int spentLifesteal = 0;
	public int spentArrowSave = 0;

	public int spentDodge = 0;
	public int spentThorns = 0;
	public int spentFireproof = 0;

	public int spentMining = 0;
	public int spentLuck = 0;
	public int spentNightVis = 0;
	public int spentMagnet = 0;

	/**
	 * The default window spans 0 to 50. An upper bound read as 0 or less is replaced by 50, while
	 * the lower bound is taken as read.
	 */
	public int xpWindowLo = 0;
	public int xpWindowHi = 50;

	public int lastToastLevel = 1;

	/**
	 * Kept at 0 or 1 by both readers, which take the value modulo 2 after raising negatives to 0.
	 */
	public int gatherHalfXp = 0;

	/**
	 * Defaults to on; load treats an absent key as on, and the buffer stream does not carry this
	 * flag at all.
	 */
	public boolean nightVisionOn = true;

	/**
	 * Raised by copyFrom and cleared by load and readBuf; nothing in this class reads it.
	 */
	public boolean dirty = false;

	/**
	 * Copies every field of o except dirty, with no flooring, then marks this instance dirty
	 * instead of taking o's flag.
	 */
	public void copyFrom(PlayerRpgData o) {
		this.level = o.level;
		this.xp = o.xp;
		this.points = o.points;

		this.spentHp = o.spentHp;
		this.spentSpeed = o.spentSpeed;
		this.spentKbResist = o.spentKbResist;
		this.spentMelee = o.spentMelee;
		this.spentRanged = o.spentRanged;
		this.spentHunger = o.spentHunger;

		this.spentResAll = o.spentResAll;
		this.spentResExplosion = o.spentResExplosion;
		this.spentResFireLava = o.spentResFireLava;
		this.spentResLightning = o.spentResLightning;
		this.spentResFall = o.spentResFall;
		this.spentResAsphyx = o.spentResAsphyx;
		this.spentResPoison = o.spentResPoison;
		this.spentResWither = o.spentResWither;
		this.spentRegen = o.spentRegen;
		this.spentOxygen = o.spentOxygen;

		this.spentJump = o.spentJump;
		this.spentGlide = o.spentGlide;
		this.spentSwim = o.spentSwim;
		this.spentSprint = o.spentSprint;

		this.spentAtkSpeed = o.spentAtkSpeed;
		this.spentCrit = o.spentCrit;
		this.spentLifesteal = o.spentLifesteal;
		this.spentArrowSave = o.spentArrowSave;

		this.spentDodge = o.spentDodge;
		this.spentThorns = o.spentThorns;
		this.spentFireproof = o.spentFireproof;

		this.spentMining = o.spentMining;
		this.spentLuck = o.spentLuck;
		this.spentNightVis = o.spentNightVis;
		this.spentMagnet = o.spentMagnet;

		this.xpWindowLo = o.xpWindowLo;
		this.xpWindowHi = o.xpWindowHi;

		this.lastToastLevel = o.lastToastLevel;

		this.gatherHalfXp = o.gatherHalfXp;

		this.nightVisionOn = o.nightVisionOn;

		this.dirty = true;
	}

	/**
	 * Builds a fresh compound with one entry per field except dirty, each keyed by the field's own
	 * name. load looks the values up by these same strings, so a key renamed here without the same
	 * change in load breaks the round trip for that field.
	 */
	public CompoundTag save() {
		CompoundTag t = new CompoundTag();
		t.m_128405_("level", level);
		t.m_128405_("xp", xp);
		t.m_128405_("points", points);

		t.m_128405_("spentHp", spentHp);
		t.m_128405_("spentSpeed", spentSpeed);
		t.m_128405_("spentKbResist", spentKbResist);
		t.m_128405_("spentMelee", spentMelee);
		t.m_128405_("spentRanged", spentRanged);
		t.m_128405_("spentHunger", spentHunger);

		t.m_128405_("spentResAll", spentResAll);
		t.m_128405_("spentResExplosion", spentResExplosion);
		t.m_128405_("spentResFireLava", spentResFireLava);
		t.m_128405_("spentResLightning", spentResLightning);
		t.m_128405_("spentResFall", spentResFall);
		t.m_128405_("spentResAsphyx", spentResAsphyx);
		t.m_128405_("spentResPoison", spentResPoison);
		t.m_128405_("spentResWither", spentResWither);
		t.m_128405_("spentRegen", spentRegen);
		t.m_128405_("spentOxygen", spentOxygen);

		t.m_128405_("spentJump", spentJump);
		t.m_128405_("spentGlide", spentGlide);
		t.m_128405_("spentSwim", spentSwim);
		t.m_128405_("spentSprint", spentSprint);

		t.m_128405_("spentAtkSpeed", spentAtkSpeed);
		t.m_128405_("spentCrit", spentCrit);
		t.m_128405_("spentLifesteal", spentLifesteal);
		t.m_128405_("spentArrowSave", spentArrowSave);

		t.m_128405_("spentDodge", spentDodge);
		t.m_128405_("spentThorns", spentThorns);
		t.m_128405_("spentFireproof", spentFireproof);

		t.m_128405_("spentMining", spentMining);
		t.m_128405_("spentLuck", spentLuck);
		t.m_128405_("spentNightVis", spentNightVis);
		t.m_128405_("spentMagnet", spentMagnet);

		t.m_128405_("xpWindowLo", xpWindowLo);
		t.m_128405_("xpWindowHi", xpWindowHi);

		t.m_128405_("lastToastLevel", lastToastLevel);

		t.m_128405_("gatherHalfXp", gatherHalfXp);

		t.m_128379_("nightVisionOn", nightVisionOn);
		return t;
	}

	/**
	 * Reads the fields back under the keys save uses. Level is floored at 1 and xp, points and
	 * spent counts at 0, so a damaged or hand-edited compound cannot leave negative spent values.
	 */
	public void load(CompoundTag t) {
		level = Math.max(1, t.m_128451_("level"));
		xp = Math.max(0, t.m_128451_("xp"));
		points = Math.max(0, t.m_128451_("points"));

		spentHp = Math.max(0, t.m_128451_("spentHp"));
		spentSpeed = Math.max(0, t.m_128451_("spentSpeed"));
		spentKbResist = Math.max(0, t.m_128451_("spentKbResist"));
		spentMelee = Math.max(0, t.m_128451_("spentMelee"));
		spentRanged = Math.max(0, t.m_128451_("spentRanged"));
		spentHunger = Math.max(0, t.m_128451_("spentHunger"));

		spentResAll = Math.max(0, t.m_128451_("spentResAll"));
		spentResExplosion = Math.max(0, t.m_128451_("spentResExplosion"));
		spentResFireLava = Math.max(0, t.m_128451_("spentResFireLava"));
		spentResLightning = Math.max(0, t.m_128451_("spentResLightning"));
		spentResFall = Math.max(0, t.m_128451_("spentResFall"));
		spentResAsphyx = Math.max(0, t.m_128451_("spentResAsphyx"));
		spentResPoison = Math.max(0, t.m_128451_("spentResPoison"));
		spentResWither = Math.max(0, t.m_128451_("spentResWither"));
		spentRegen = Math.max(0, t.m_128451_("spentRegen"));
		spentOxygen = Math.max(0, t.m_128451_("spentOxygen"));

		spentJump = Math.max(0, t.m_128451_("spentJump"));
		spentGlide = Math.max(0, t.m_128451_("spentGlide"));
		spentSwim = Math.max(0, t.m_128451_("spentSwim"));
		spentSprint = Math.max(0, t.m_128451_("spentSprint"));

		spentAtkSpeed = Math.max(0, t.m_128451_("spentAtkSpeed"));
		spentCrit = Math.max(0, t.m_128451_("spentCrit"));
		spentLifesteal = Math.max(0, t.m_128451_("spentLifesteal"));
		spentArrowSave = Math.max(0, t.m_128451_("spentArrowSave"));

		spentDodge = Math.max(0, t.m_128451_("spentDodge"));
		spentThorns = Math.max(0, t.m_128451_("spentThorns"));
		spentFireproof = Math.max(0, t.m_128451_("spentFireproof"));

		spentMining = Math.max(0, t.m_128451_("spentMining"));
		spentLuck = Math.max(0, t.m_128451_("spentLuck"));
		spentNightVis = Math.max(0, t.m_128451_("spentNightVis"));
		spentMagnet = Math.max(0, t.m_128451_("spentMagnet"));

		xpWindowLo = t.m_128451_("xpWindowLo");
		xpWindowHi = t.m_128451_("xpWindowHi");
		if (xpWindowHi <= 0) {
			xpWindowHi = 50;
		}

		// Taken as read, with no floor, unlike level.
		lastToastLevel = t.m_128451_("lastToastLevel");

		// For example, a stored 5 gives max(0, 5) = 5, then 5 % 2 = 1. A stored -3 becomes 0
		// before the modulo, so the result is 0.
		gatherHalfXp = Math.max(0, t.m_128451_("gatherHalfXp")) % 2;

		// Missing key (older saves) means night vision stays on
		nightVisionOn = !t.m_128441_("nightVisionOn") || t.m_128471_("nightVisionOn");
		// Cleared because the fields now match the compound just read.
		dirty = false;
	}

	/**
	 * Writes the fields in a fixed sequence that readBuf must consume in exactly the same order,
	 * since the stream carries no keys. Adding, removing or reordering a field here needs the same
	 * edit in readBuf, or every later value shifts into the wrong field. nightVisionOn and dirty
	 * are not written.
	 */
	public void writeBuf(FriendlyByteBuf b) {
		b.m_130130_(level);
		b.m_130130_(xp);
		b.m_130130_(points);
		b.m_130130_(spentHp);
		b.m_130130_(spentSpeed);
		b.m_130130_(spentKbResist);
		b.m_130130_(spentMelee);
		b.m_130130_(spentRanged);
		b.m_130130_(spentHunger);
		b.m_130130_(spentResAll);
		b.m_130130_(spentResExplosion);
		b.m_130130_(spentResFireLava);
		b.m_130130_(spentResLightning);
		b.m_130130_(spentResFall);
		b.m_130130_(spentResAsphyx);
		b.m_130130_(spentResPoison);
		b.m_130130_(spentResWither);
		b.m_130130_(spentRegen);
		b.m_130130_(spentOxygen);
		b.m_130130_(spentJump);
		b.m_130130_(spentGlide);
		b.m_130130_(spentSwim);
		b.m_130130_(spentSprint);
		b.m_130130_(spentAtkSpeed);
		b.m_130130_(spentCrit);
		b.m_130130_(spentLifesteal);
		b.m_130130_(spentArrowSave);
		b.m_130130_(spentDodge);
		b.m_130130_(spentThorns);
		b.m_130130_(spentFireproof);
		b.m_130130_(spentMining);
		b.m_130130_(spentLuck);
		b.m_130130_(spentNightVis);
		b.m_130130_(spentMagnet);
		b.m_130130_(xpWindowLo);
		b.m_130130_(xpWindowHi);
		b.m_130130_(lastToastLevel);

		b.m_130130_(gatherHalfXp);

	}

	/**
	 * Reads in writeBuf's order and applies the same floors as load: level at least 1, xp, points
	 * and spent counts at least 0, and an upper window bound of 0 or less reset to 50.
	 */
	public void readBuf(FriendlyByteBuf b) {
		level = Math.max(1, b.m_130242_());
		xp = Math.max(0, b.m_130242_());
		points = Math.max(0, b.m_130242_());
		spentHp = Math.max(0, b.m_130242_());
		spentSpeed = Math.max(0, b.m_130242_());
		spentKbResist = Math.max(0, b.m_130242_());
		spentMelee = Math.max(0, b.m_130242_());
		spentRanged = Math.max(0, b.m_130242_());
		spentHunger = Math.max(0, b.m_130242_());
		spentResAll = Math.max(0, b.m_130242_());
		spentResExplosion = Math.max(0, b.m_130242_());
		spentResFireLava = Math.max(0, b.m_130242_());
		spentResLightning = Math.max(0, b.m_130242_());
		spentResFall = Math.max(0, b.m_130242_());
		spentResAsphyx = Math.max(0, b.m_130242_());
		spentResPoison = Math.max(0, b.m_130242_());
		spentResWither = Math.max(0, b.m_130242_());
		spentRegen = Math.max(0, b.m_130242_());
		spentOxygen = Math.max(0, b.m_130242_());
		spentJump = Math.max(0, b.m_130242_());
		spentGlide = Math.max(0, b.m_130242_());
		spentSwim = Math.max(0, b.m_130242_());
		spentSprint = Math.max(0, b.m_130242_());
		spentAtkSpeed = Math.max(0, b.m_130242_());
		spentCrit = Math.max(0, b.m_130242_());
		spentLifesteal = Math.max(0, b.m_130242_());
		spentArrowSave = Math.max(0, b.m_130242_());
		spentDodge = Math.max(0, b.m_130242_());
		spentThorns = Math.max(0, b.m_130242_());
		spentFireproof = Math.max(0, b.m_130242_());
		spentMining = Math.max(0, b.m_130242_());
		spentLuck = Math.max(0, b.m_130242_());
		spentNightVis = Math.max(0, b.m_130242_());
		spentMagnet = Math.max(0, b.m_130242_());
		xpWindowLo = b.m_130242_();
		xpWindowHi = b.m_130242_();
		if (xpWindowHi <= 0) {
			xpWindowHi = 50;
		}
		lastToastLevel = b.m_130242_();

		// Same 0-or-1 reduction as load. For example, a received 4 becomes 0.
		gatherHalfXp = Math.max(0, b.m_130242_()) % 2;
		// nightVisionOn keeps whatever this instance already held, because the stream does not
		// include it.
		dirty = false;
	}

	/**
	 * Returns the spent count for s, or 0 for null.
	 */
	public int getStat(RpgStats s) {
		if (s == null) {
			return 0;
		}
		// A switch expression with no default must name every RpgStats constant, so a new constant
		// fails to compile until it is mapped here.
		return switch (s) {
			case HP -> spentHp;
			case SPEED -> spentSpeed;
			case KB_RESIST -> spentKbResist;
			case MELEE -> spentMelee;
			case RANGED -> spentRanged;
			case HUNGER -> spentHunger;
			case RES_ALL -> spentResAll;
			case EXPLOSION -> spentResExplosion;
			case FIRE_LAVA -> spentResFireLava;
			case LIGHTNING -> spentResLightning;
			case FALL -> spentResFall;
			case ASPHYX -> spentResAsphyx;
			case POISON -> spentResPoison;
			case WITHER -> spentResWither;
			case REGEN -> spentRegen;
			case OXYGEN -> spentOxygen;
			case JUMP -> spentJump;
			case GLIDE -> spentGlide;
			case SWIM -> spentSwim;
			case SPRINT -> spentSprint;
			case ATK_SPEED -> spentAtkSpeed;
			case CRIT -> spentCrit;
			case LIFESTEAL -> spentLifesteal;
			case ARROW_SAVE -> spentArrowSave;
			case DODGE -> spentDodge;
			case THORNS -> spentThorns;
			case FIREPROOF -> spentFireproof;
			case MINING -> spentMining;
			case LUCK -> spentLuck;
			case NIGHT_VIS -> spentNightVis;
			case MAGNET -> spentMagnet;
		};
	}

	/**
	 * Stores v floored at 0 into the field for s; null does nothing.
	 */
	public void setStat(RpgStats s, int v) {
		if (s == null) {
			return;
		}
		v = Math.max(0, v);
		// Unlike getStat this is a switch statement, so an RpgStats constant without a case is
		// silently ignored rather than rejected at compile time.
		switch (s) {
			case HP -> spentHp = v;
			case SPEED -> spentSpeed = v;
			case KB_RESIST -> spentKbResist = v;
			case MELEE -> spentMelee = v;
			case RANGED -> spentRanged = v;
			case HUNGER -> spentHunger = v;
			case RES_ALL -> spentResAll = v;
			case EXPLOSION -> spentResExplosion = v;
			case FIRE_LAVA -> spentResFireLava = v;
			case LIGHTNING -> spentResLightning = v;
			case FALL -> spentResFall = v;
			case ASPHYX -> spentResAsphyx = v;
			case POISON -> spentResPoison = v;
			case WITHER -> spentResWither = v;
			case REGEN -> spentRegen = v;
			case OXYGEN -> spentOxygen = v;
			case JUMP -> spentJump = v;
			case GLIDE -> spentGlide = v;
			case SWIM -> spentSwim = v;
			case SPRINT -> spentSprint = v;
			case ATK_SPEED -> spentAtkSpeed = v;
			case CRIT -> spentCrit = v;
			case LIFESTEAL -> spentLifesteal = v;
			case ARROW_SAVE -> spentArrowSave = v;
			case DODGE -> spentDodge = v;
			case THORNS -> spentThorns = v;
			case FIREPROOF -> spentFireproof = v;
			case MINING -> spentMining = v;
			case LUCK -> spentLuck = v;
			case NIGHT_VIS -> spentNightVis = v;
			case MAGNET -> spentMagnet = v;
		}
	}

	/**
	 * Counts only spent stat values, not points, level or xp. For example, spentHp 3 and spentCrit
	 * 2 with all others 0 gives 5.
	 */
	public int totalSpent() {
		int sum = 0;
		// Going through values() and getStat means a newly mapped constant is included without
		// touching this loop.
		for (RpgStats s : RpgStats.values()) {
			sum += getStat(s);
		}
		return sum;
	}
}
