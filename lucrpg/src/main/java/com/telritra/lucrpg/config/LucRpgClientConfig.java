/*
 * Declares the client-side Forge config spec with a single hud section holding an on/off switch
 * (default on) and a screen anchor (default CENTER_LEFT). The static block assigns both values
 * before SPEC is built from the same builder.
 */
package com.telritra.lucrpg.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class LucRpgClientConfig {

	public static final ForgeConfigSpec SPEC;

	public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;
	public static final ForgeConfigSpec.EnumValue<HudAnchor> HUD_ANCHOR;

	public enum HudAnchor {
		LOWER_LEFT, UPPER_LEFT, CENTER_LEFT, UPPER_MIDDLE, UPPER_RIGHT, CENTER_RIGHT, LOWER_RIGHT
	}

	static {
		ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

		// push and pop nest both keys under hud, so a key added after pop would sit outside that
		// section.
		b.push("hud");
		HUD_ENABLED = b
				.comment("Show the LucRPG HUD overlay")
				.define("enabled", true);
		HUD_ANCHOR = b
				.comment("Where the HUD overlay is anchored on screen")
				.defineEnum("anchor", HudAnchor.CENTER_LEFT);
		b.pop();

		SPEC = b.build();
	}

	private LucRpgClientConfig() {}
}
