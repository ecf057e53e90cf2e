// Stand-in for noppes.npcs.controllers.data.QuestData (CustomNPCs, MC 1.20.1): one quest in a player's journal, with the accessors LucRPG's bridge reads.
package noppes.npcs.controllers.data;

import java.util.List;

public class QuestData {
    private final int questId;
    private final String title;
    private final String giver;
    private final String description;
    private final List<String> objectives;
    private final List<String> rewards;
    boolean completed;

    /** Host hook: a quest as an NPC hands it out, not yet completed. */
    public QuestData(int questId, String title, String giver, String description, List<String> objectives, List<String> rewards) {
        this.questId = questId;
        this.title = title;
        this.giver = giver;
        this.description = description;
        this.objectives = List.copyOf(objectives);
        this.rewards = List.copyOf(rewards);
    }

    public int getQuestId() {
        return questId;
    }

    public String getQuestTitle() {
        return title;
    }

    public String getQuestGiver() {
        return giver;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getObjectives() {
        return objectives;
    }

    public List<String> getRewards() {
        return rewards;
    }
}
