// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft 1.20.1): who runs a command (entity or console), with its
// server, level and permission level; feedback is kept in a list and, for a player, sent to the player as vanilla does.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    /** Host hook: the feedback sent through this source, in order (failures are red, as vanilla sends them). */
    public final List<Feedback> feedback = new ArrayList<>();
    private final Entity entity;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;

    /** A command source (ServerPlayer.createCommandSourceStack and MinecraftServer.createCommandSourceStack make them). */
    public CommandSourceStack(@Nullable Entity entity, MinecraftServer server, ServerLevel level, int permissionLevel, String textName) {
        this.entity = entity;
        this.server = server;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    /** hasPermission. */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** sendFailure (red). */
    public void m_81352_(Component message) { send(true, Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED)); }

    /** sendSuccess (allowLogging would also tell the other ops; the stand-in has none to tell). */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { send(false, message.get()); }

    private void send(boolean failure, Component message) {
        feedback.add(new Feedback(failure, message));
        if (entity instanceof ServerPlayer p) p.sendSystemMessage(message);
    }

    /** The entity running the command, or null for the console (vanilla getEntity). */
    @Nullable
    public Entity getEntity() { return entity; }

    /** The server (vanilla getServer). */
    public MinecraftServer getServer() { return server; }

    /** The level the command runs in (vanilla getLevel). */
    public ServerLevel getLevel() { return level; }

    @Override
    public String toString() { return "CommandSourceStack[" + textName + ", level " + permissionLevel + "]"; }

    /** One message sent back to the source. */
    public record Feedback(boolean failure, Component message) {
        @Override
        public String toString() { return (failure ? "FAIL: " : "OK: ") + message.getString(); }
    }
}
