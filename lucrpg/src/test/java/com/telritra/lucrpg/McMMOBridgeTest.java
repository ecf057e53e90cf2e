/*
 * Runs the mcMMO tab end to end. Placeholder values are set on the player's Bukkit side. G opens
 * GuiMain, and clicking the mcMMO tab makes the client ask the server, which answers with one
 * MsgSkillsData. Each test then checks the data parsed by CompatBukkitBridge.query() and the plain
 * text the screen draws, scrolling down to reach the job lines. The cases are full values, no
 * values, and alternate placeholder names with decimals.
 */
package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;

import com.telritra.lucrpg.client.ClientState;
import com.telritra.lucrpg.compat.CompatBukkitBridge;
import com.telritra.lucrpg.compat.CompatBukkitBridge.SkillEntry;
import com.telritra.lucrpg.net.msg.MsgSkillsData;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.SinglePlayer;

/** The mcMMO tab asks the server (MsgRequestSkills), which reads mcMMO/Jobs through PlaceholderAPI on the Bukkit player. */
class McMMOBridgeTest extends ClientTest {

    /** Steve's hybrid server answers these placeholders; G opens the screen, then the mcMMO tab is clicked and drawn. */
    static List<String> mcmmoTab(String... keyValues) {
        SinglePlayer s = start("Mcmmo");
        var bukkit = s.player("Mcmmo").getBukkitEntity();
        // keyValues must alternate key and value; with an odd length, keyValues[i + 1] goes past
        // the end of the array.
        for (int i = 0; i < keyValues.length; i += 2) bukkit.setPlaceholder(keyValues[i], keyValues[i + 1]);
        press(s, GLFW_KEY_G);
        click("mcMMO");
        return plain(screen(0, 0));
    }

    static List<String> bottom() {
        // Twenty calls with a delta of -1 at (300, 120) bring the end of the tab into view, where
        // the job lines are; the screen is then drawn with the mouse at (0, 0).
        for (int i = 0; i < 20; i++) mc().f_91080_.m_6050_(300, 120, -1);
        return plain(screen(0, 0));
    }

    static SkillEntry skill(String name) {
        // orElseThrow fails the test with NoSuchElementException if the parsed data has no skill
        // of that name.
        return CompatBukkitBridge.query().skills.stream().filter(e -> e.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void theTabDrawsPowerLevelSkillsAndJob() {
        List<String> top = mcmmoTab("mcmmo_power_level", "57",
                "mcmmo_level_swords", "32", "mcmmo_xp_swords", "450", "mcmmo_xp_needed_swords", "1200",
                "mcmmo_level_axes", "25", "mcmmo_xp_axes", "300", "mcmmo_xpleft_axes", "120",
                "jobsr_user_job_1", "Miner", "jobsr_user_jlevel_1", "7", "jobsr_user_jexp_1", "40", "jobsr_user_jmaxexp_1", "100");
        assertEquals(1, received(MsgSkillsData.class).size());
        assertTrue(ClientState.mcmmoLastSuccess);
        CompatBukkitBridge.BridgeData d = CompatBukkitBridge.query();
        assertEquals(List.of(57, 7, 40, 100), List.of(d.powerLevel, d.jobLevel, d.jobXp, d.jobXpMax));
        assertEquals(List.of(32, 450, 1200), List.of(skill("Swords").level, skill("Swords").xp, skill("Swords").xpNeeded));
        // Axes supplies XP left rather than XP needed, so the needed value is XP plus XP left: 300
        // + 120 = 420.
        assertEquals(List.of(25, 300, 420), List.of(skill("Axes").level, skill("Axes").xp, skill("Axes").xpNeeded)); // XP left + XP
        // There are 14 entries although only Swords and Axes had values, so the list also holds
        // skills that got no placeholders.
        assertEquals(14, d.skills.size());
        assertTrue(top.containsAll(List.of("Power Level: 57", "Swords", " Lv 32", "Axes", " Lv 25")), top::toString);
        var axes = at("Axes");
        // "300/420" appears only when the screen is drawn with the mouse at the Axes entry, so it
        // acts as a hover detail.
        assertTrue(plain(screen(axes.x(), axes.y())).contains("300/420"));
        assertTrue(bottom().containsAll(List.of("  Miner Lv 7", "  40/100 XP")));
    }

    @Test
    void withoutValuesTheTabSaysNotAvailable() {
        List<String> tab = mcmmoTab();
        assertEquals(1, received(MsgSkillsData.class).size());
        // With no placeholders answered, the server still replies exactly once but marks the query
        // as failed, and the tab shows the not-available line instead of a power level.
        assertFalse(ClientState.mcmmoLastSuccess);
        assertTrue(tab.contains("mcMMO data not available"));
        assertFalse(tab.stream().anyMatch(t -> t.startsWith("Power Level")));
    }

    @Test
    void otherPlaceholderNamesDecimalsAndNoJob() {
        // Uses the other name forms: mcmmo_powerlevel, mcmmo_<skill>_level and jobs_user_job_1.
        mcmmoTab("mcmmo_powerlevel", "42.9", "mcmmo_mining_level", "12", "mcmmo_mining_xp", "5",
                "mcmmo_mining_xp_needed", "900", "jobs_user_job_1", "None");
        CompatBukkitBridge.BridgeData d = CompatBukkitBridge.query();
        // "42.9" gives 42, so the fraction is dropped, not rounded up.
        assertEquals(42, d.powerLevel);
        assertEquals(List.of(12, 5, 900), List.of(skill("Mining").level, skill("Mining").xp, skill("Mining").xpNeeded));
        // A job named "None" counts as no job: mcjob stays null and the bottom of the tab reads
        // "No job active".
        assertNull(d.mcjob);
        assertTrue(bottom().contains("  No job active"));
    }
}
