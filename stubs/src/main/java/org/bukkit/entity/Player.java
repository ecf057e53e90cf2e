// Stand-in for org.bukkit.entity.Player (Bukkit API on a hybrid server): the Bukkit view of a player, holding the values its placeholder expansions (mcMMO, Jobs) answer.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Player {
    private final Map<String, String> placeholders = new HashMap<>();

    /** Host hook: the value a placeholder expansion answers for %key% (key without the percent signs). */
    public void setPlaceholder(String key, String value) {
        placeholders.put(key, value);
    }

    /** The value for %key%, or null when no expansion answers it (read by the PlaceholderAPI stand-in). */
    @Nullable
    public String getPlaceholder(String key) {
        return placeholders.get(key);
    }
}
