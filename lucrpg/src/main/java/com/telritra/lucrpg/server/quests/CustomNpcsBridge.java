/*
 * Resolves CustomNPCs quest classes and methods by reflection once, on the first availability
 * check, then reads a player's active quests into QuestView objects. The controller instance,
 * player-data lookup and active-quest list are required. Each per-quest accessor is optional, and
 * a missing or throwing one leaves that field at its empty or zero default. Any failure while
 * looking up or reading returns an empty list instead of an exception.
 */
package com.telritra.lucrpg.server.quests;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

/**
 * Reads active quests from CustomNPCs using PlayerDataController if available.
 * A missing required method yields "not available" and the caller falls back.
 */
public final class CustomNpcsBridge implements QuestBridge {

    /**
     * Set on the first ensureInit call and never cleared, so lookup runs once per instance and a
     * failed lookup is not retried.
     */
    private boolean init = false;
    /**
     * True only when getInstance, getPlayerData and the active-quest method were all resolved.
     */
    private boolean available = false;

    // Reflective handles
    private Class<?> cls_PlayerDataController;
    private Class<?> cls_PlayerData;
    private Class<?> cls_QuestData;

    private Method m_PlayerDataController_getInstance;
    private Method m_PlayerDataController_getPlayerData;  // (ServerPlayer) -> PlayerData
    private Method m_PlayerData_getActiveQuests;         // () -> List<QuestData>
    private Method m_QuestData_getQuestId;               // () -> long/int
    private Method m_QuestData_getQuestTitle;            // () -> String
    private Method m_QuestData_getQuestGiver;            // () -> String
    private Method m_QuestData_isCompleted;              // () -> boolean
    private Method m_QuestData_getDescription;           // () -> String (optional)
    private Method m_QuestData_getObjectives;            // () -> List<String> (optional)
    private Method m_QuestData_getRewards;               // () -> List<String> (optional)

    @Override
    public boolean isAvailable() {
        ensureInit();
        return available;
    }

    private void ensureInit() {
        if (init) return;
        // Set before any lookup, so an exception below still stops later calls from repeating the
        // reflection.
        init = true;
        available = false;

        // If the mod is not loaded, no class is looked up and available stays false.
        if (!ModList.get().isLoaded("customnpcs")) return;

        try {
            cls_PlayerDataController = Class.forName("noppes.npcs.controllers.PlayerDataController");
            cls_PlayerData           = Class.forName("noppes.npcs.controllers.data.PlayerData");
            cls_QuestData            = Class.forName("noppes.npcs.controllers.data.QuestData");

            m_PlayerDataController_getInstance =
                    cls_PlayerDataController.getMethod("getInstance");

            // try getPlayerData(ServerPlayer) first
            try {
                // getMethod matches parameter types exactly, so a getPlayerData declared with
                // another player type throws here and the scan below runs.
                m_PlayerDataController_getPlayerData =
                        cls_PlayerDataController.getMethod("getPlayerData", ServerPlayer.class);
            } catch (Throwable t) {
                // fallback: first method with single arg
                for (Method m : cls_PlayerDataController.getMethods()) {
                    // getMethods returns methods in no particular order, so the first
                    // single-argument overload found is the one used.
                    if (m.getName().equals("getPlayerData") && m.getParameterCount() == 1) {
                        m_PlayerDataController_getPlayerData = m;
                        break;
                    }
                }
            }

            // active quests naming variants
            try {
                m_PlayerData_getActiveQuests =
                        cls_PlayerData.getMethod("getActiveQuests");
            } catch (Throwable t) {
                // fallback: any List-returning method with "active" in its name
                for (Method m : cls_PlayerData.getMethods()) {
                    String n = m.getName().toLowerCase();
                    // Any return type whose name contains List qualifies. The value must still be
                    // a java.util.List when read, or getQuests returns empty.
                    if (n.contains("active") && m.getReturnType().getName().contains("List")) {
                        m_PlayerData_getActiveQuests = m;
                        break;
                    }
                }
            }

            // questdata accessors (best-effort)
            m_QuestData_getQuestId       = find("getQuestId");
            m_QuestData_getQuestTitle    = find("getQuestTitle");
            m_QuestData_getQuestGiver    = find("getQuestGiver");
            m_QuestData_isCompleted      = find("isCompleted");
            m_QuestData_getDescription   = find("getDescription");
            m_QuestData_getObjectives    = find("getObjectives");
            m_QuestData_getRewards       = find("getRewards");

            // The quest accessors are not part of this check. A quest with none of them still
            // yields a QuestView with default values.
            available =
                    m_PlayerDataController_getInstance != null &&
                            m_PlayerDataController_getPlayerData != null &&
                            m_PlayerData_getActiveQuests != null;
        } catch (Throwable ignored) {
            // Reached when a class or getInstance is missing, because neither lookup has its own
            // catch.
            available = false;
        }
    }

    /**
     * Returns null instead of throwing, which lets the optional accessors be absent.
     */
    private Method find(String name) {
        try { return cls_QuestData.getMethod(name); } catch (Throwable ignored) { return null; }
    }

    @Override
    public List<QuestView> getQuests(ServerPlayer player) {
        if (!isAvailable() || player == null) return List.of();
        try {
            // Called with a null receiver, so getInstance must be static; otherwise the call
            // throws and the catch returns empty.
            Object controller = m_PlayerDataController_getInstance.invoke(null);
            if (controller == null) return List.of();

            Object pdata = m_PlayerDataController_getPlayerData.invoke(controller, player);
            if (pdata == null) return List.of();

            Object questsObj = m_PlayerData_getActiveQuests.invoke(pdata);
            // Any result that is not a List, including null, gives an empty list.
            if (!(questsObj instanceof List<?> qlist)) return List.of();

            List<QuestView> out = new ArrayList<>();
            for (Object q : qlist) {
                if (q == null) continue;
                QuestView v = new QuestView();
                // A missing or failing accessor gives 0. A long id is narrowed to its low 32 bits
                // by the int cast.
                v.id          = (int) safeNum(m_QuestData_getQuestId, q);
                v.title       = safeStr(m_QuestData_getQuestTitle, q);
                v.giver       = safeStr(m_QuestData_getQuestGiver, q);
                v.completed   = safeBool(m_QuestData_isCompleted, q);
                v.description = safeStr(m_QuestData_getDescription, q);
                // objectives
                Object obj = safeObj(m_QuestData_getObjectives, q);
                // A List adds one string per element, and a null element adds the text null. Any
                // other non-null value is added as a single entry.
                if (obj instanceof List<?> l) for (Object s : l) v.objectives.add(String.valueOf(s));
                else if (obj != null)         v.objectives.add(String.valueOf(obj));
                // rewards
                Object rew = safeObj(m_QuestData_getRewards, q);
                if (rew instanceof List<?> l) for (Object s : l) v.rewards.add(String.valueOf(s));
                else if (rew != null)         v.rewards.add(String.valueOf(rew));
                out.add(v);
            }
            return out;
        } catch (Throwable t) {
            // A failure partway through drops the quests already built, so the caller gets either
            // all quests or none.
            return List.of();
        }
    }

    /**
     * A null handle, a null target or any exception from the call all become null, and the other
     * helpers build on this.
     */
    private static Object safeObj(Method m, Object target) {
        if (m == null || target == null) return null;
        try { return m.invoke(target); } catch (Throwable t) { return null; }
    }
    private static String safeStr(Method m, Object target) {
        Object o = safeObj(m, target);
        return o == null ? "" : String.valueOf(o);
    }
    private static boolean safeBool(Method m, Object target) {
        Object o = safeObj(m, target);
        // Only an actual Boolean counts; anything else, including null, gives false.
        return (o instanceof Boolean b) ? b : false;
    }
    private static long safeNum(Method m, Object target) {
        Object o = safeObj(m, target);
        if (o instanceof Number n) return n.longValue();
        // A value that is not a Number is parsed from its text, so the string 42 gives 42. Null
        // becomes the text null, which fails to parse and gives 0.
        try { return Long.parseLong(String.valueOf(o)); } catch (Throwable t) { return 0; }
    }
}
