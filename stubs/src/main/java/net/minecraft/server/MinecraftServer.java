// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1): the server with its three levels, player list, commands and
// a task queue (execute queues, tick runs the queue, as the server thread does between ticks).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Host hook: a server with an overworld, a nether and an end. */
    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
    }

    /** getPlayerList. */
    public PlayerList m_6846_() { return playerList; }

    /** Queues a task for the next tick(). */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Host hook: runs the queued tasks, including those they queue. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Host hook: the command tree and runner. */
    public Commands getCommands() { return commands; }

    /** Host hook: the overworld. */
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    /** Host hook: the level of a dimension. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
}
