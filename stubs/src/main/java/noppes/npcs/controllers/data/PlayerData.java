// Stand-in for noppes.npcs.controllers.data.PlayerData (CustomNPCs, MC 1.20.1): a player's quest journal (active quests only).
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.List;

public class PlayerData {
    private final List<QuestData> activeQuests = new ArrayList<>();

    public List<QuestData> getActiveQuests() {
        return new ArrayList<>(activeQuests);
    }

    /** Host hook: an NPC gives the player this quest (replacing an active one with the same id). */
    public void startQuest(QuestData quest) {
        activeQuests.removeIf(q -> q.getQuestId() == quest.getQuestId());
        activeQuests.add(quest);
    }

    /** Host hook: the player fulfils the objectives of the active quest with this id; returns false if it is not active. */
    public boolean completeQuest(int questId) {
        for (QuestData q : activeQuests) {
            if (q.getQuestId() == questId) {
                q.completed = true;
                return true;
            }
        }
        return false;
    }
}
