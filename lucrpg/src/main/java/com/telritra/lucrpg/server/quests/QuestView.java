/*
 * Holds one quest's display data. The strings start empty and the final lists start empty, so
 * readers need no null checks unless a string is reassigned.
 */
package com.telritra.lucrpg.server.quests;

import java.util.ArrayList;
import java.util.List;

/** Plain DTO for quest data across bridges. */
public final class QuestView {
    public int id;
    public String title = "";
    public String giver = "";
    public boolean completed;

    public String description = "";
    public final List<String> objectives = new ArrayList<>();
    public final List<String> rewards = new ArrayList<>();
}
