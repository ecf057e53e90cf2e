/*
 * Fills a `BridgeData` with mcMMO skill levels and a Jobs job by resolving PlaceholderAPI
 * placeholder strings for a Bukkit player object, reached through reflection. Each value is asked
 * for under several placeholder names, and the first non-blank resolved answer wins. Answers are
 * parsed leniently into non-negative ints. The payload is marked available only if some power
 * level, skill level or job came back.
 */
package com.telritra.lucrpg.compat.mcmmo;

import com.telritra.lucrpg.compat.CompatBukkitBridge;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryMcMMO {

    private QueryMcMMO() {}

    /**
     * Double-checked flags: `checked` is volatile, so after the first `bootstrap` callers skip the
     * lock.
     */
    private static volatile boolean checked = false;
    private static volatile boolean available = false;

    private static Class<?> papiClass;
    private static Method setPlaceholdersMethod;

    public static boolean isAvailable() {
        if (!checked) {
            synchronized (QueryMcMMO.class) {
                if (!checked) bootstrap();
            }
        }
        return available;
    }

    private static synchronized void bootstrap() {
        if (checked) return;
        try {

            papiClass = Class.forName("me.clip.placeholderapi.PlaceholderAPI");
            // Takes the first public `setPlaceholders` with two parameters, a `String` second
            // parameter and a `String` return; the first parameter's type is not checked.
            for (Method m : papiClass.getMethods()) {
                if (m.getName().equals("setPlaceholders")
                        && m.getParameterCount() == 2
                        && m.getReturnType() == String.class
                        && m.getParameterTypes()[1] == String.class) {
                    setPlaceholdersMethod = m;
                    break;
                }
            }
            available = (setPlaceholdersMethod != null);
        } catch (Throwable t) {

            available = false;
            papiClass = null;
            setPlaceholdersMethod = null;
        }
        // Set even after a failure, so a missing PlaceholderAPI is looked up only once.
        checked = true;
    }

    private static String ph(Object bukkitPlayer, String placeholder) {
        if (!isAvailable() || bukkitPlayer == null || placeholder == null) return null;
        try {

            // Invoked on a null target because the method is looked up on the class itself.
            Object out = setPlaceholdersMethod.invoke(null, bukkitPlayer, placeholder);
            if (!(out instanceof String s)) return null;

            // An answer identical to the request means the placeholder did not resolve, so it
            // counts as missing.
            if (s.equals(placeholder)) return null;

            // An answer still holding "%", "mcmmo" and "level" is also treated as unresolved.
            if (s.contains("%") && s.contains("mcmmo") && s.contains("level")) return null;

            s = s.trim();
            return s;
        } catch (Throwable t) {

            return null;
        }
    }

    /**
     * Drops any decimal part and clamps at 0, so "12.7" gives 12, "-5" gives 0, and text that
     * won't parse, such as "1,234", gives 0.
     */
    private static int parseIntSafe(String s) {
        if (s == null) return 0;
        try {
            s = s.trim();
            if (s.isEmpty()) return 0;

            if (s.contains(".")) {
                s = s.substring(0, s.indexOf('.'));
            }
            return Math.max(0, Integer.parseInt(s));
        } catch (Throwable t) {
            return 0;
        }
    }

    private static String firstNonEmpty(String... vals) {
        if (vals == null) return null;
        for (String v : vals) {
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    public static CompatBukkitBridge.BridgeData query(Object bukkitPlayer) {
        CompatBukkitBridge.BridgeData out = new CompatBukkitBridge.BridgeData();

        if (!isAvailable() || bukkitPlayer == null) {
            out.available = false;
            return out;
        }

        // Two spellings of the power-level placeholder are tried, and the first non-blank answer
        // wins.
        String power = firstNonEmpty(
                ph(bukkitPlayer, "%mcmmo_power_level%"),
                ph(bukkitPlayer, "%mcmmo_powerlevel%")
        );
        out.powerLevel = parseIntSafe(power);

        // Insertion order fixes the order of the 14 skills in the payload; the value is the key
        // used inside the placeholder names.
        Map<String, String> skillToKey = new LinkedHashMap<>();
        skillToKey.put("Acrobatics", "acrobatics");
        skillToKey.put("Alchemy", "alchemy");
        skillToKey.put("Archery", "archery");
        skillToKey.put("Axes", "axes");
        skillToKey.put("Excavation", "excavation");
        skillToKey.put("Fishing", "fishing");
        skillToKey.put("Herbalism", "herbalism");
        skillToKey.put("Mining", "mining");
        skillToKey.put("Repair", "repair");
        skillToKey.put("Salvage", "salvage");
        skillToKey.put("Swords", "swords");
        skillToKey.put("Taming", "taming");
        skillToKey.put("Unarmed", "unarmed");
        skillToKey.put("Woodcutting", "woodcutting");

        out.skills.clear();

        for (var e : skillToKey.entrySet()) {
            String nice = e.getKey();
            String key = e.getValue();

            String v = firstNonEmpty(
                    ph(bukkitPlayer, "%mcmmo_level_" + key + "%"),
                    ph(bukkitPlayer, "%mcmmo_" + key + "_level%")
            );
            int lvl = parseIntSafe(v);

            String xpStr = firstNonEmpty(
                    ph(bukkitPlayer, "%mcmmo_xp_" + key + "%"),
                    ph(bukkitPlayer, "%mcmmo_" + key + "_xp%")
            );
            int xp = parseIntSafe(xpStr);

            String xpNeededStr = firstNonEmpty(
                    ph(bukkitPlayer, "%mcmmo_xp_needed_" + key + "%"),
                    ph(bukkitPlayer, "%mcmmo_" + key + "_xp_needed%"),
                    ph(bukkitPlayer, "%mcmmo_xpleft_" + key + "%")
            );
            int xpNeeded = parseIntSafe(xpNeededStr);
            // A value below the current XP is treated as "XP left" and turned into a total
            if (xpNeeded > 0 && xpNeeded < xp) {
                // For example, xp 300 and a reported 120 give 420; a value of 0 or at least xp is
                // kept as is.
                xpNeeded = xp + xpNeeded;
            }

            // Every skill is added even at level 0, so the list always has all 14 entries.
            out.skills.add(new CompatBukkitBridge.SkillEntry(nice, lvl, xp, xpNeeded));
        }

        String job = firstNonEmpty(
                ph(bukkitPlayer, "%jobsr_user_job_1%"),
                ph(bukkitPlayer, "%jobs_user_job_1%"),

                ph(bukkitPlayer, "%jobsr_job%"),
                ph(bukkitPlayer, "%mcjobs_job%")
        );

        if (job != null) {
            // The literal answers "none" and "null", in any case, are treated as having no job.
            if (job.equalsIgnoreCase("none") || job.equalsIgnoreCase("null")) job = null;
        }
        out.mcjob = (job == null || job.isBlank()) ? null : job;

        // The job numbers are queried only when a job was found; otherwise they stay 0.
        if (out.mcjob != null) {
            out.jobLevel = parseIntSafe(firstNonEmpty(
                    ph(bukkitPlayer, "%jobsr_user_jlevel_1%"),
                    ph(bukkitPlayer, "%jobs_user_jlevel_1%")
            ));
            out.jobXp = parseIntSafe(firstNonEmpty(
                    ph(bukkitPlayer, "%jobsr_user_jexp_1%"),
                    ph(bukkitPlayer, "%jobs_user_jexp_1%")
            ));
            out.jobXpMax = parseIntSafe(firstNonEmpty(
                    ph(bukkitPlayer, "%jobsr_user_jmaxexp_1%"),
                    ph(bukkitPlayer, "%jobs_user_jmaxexp_1%")
            ));
        }

        boolean anySkill = false;
        for (CompatBukkitBridge.SkillEntry se : out.skills) {
            if (se.level > 0) {
                anySkill = true;
                break;
            }
        }
        // A player whose power level, skill levels and job all come back empty yields `available`
        // false, even though PlaceholderAPI itself was found.
        out.available = (out.powerLevel > 0) || anySkill || (out.mcjob != null);

        return out;
    }
}
