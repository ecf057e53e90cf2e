// Stand-in for net.minecraft.commands.Commands (Minecraft 1.20.1): the server's command dispatcher and its runner, which reports a
// command's syntax error to the source as vanilla does (the message in red, then the input up to the error and "<--[HERE]").
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** literal. */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument. */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Host hook: the dispatcher (what RegisterCommandsEvent hands out). */
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Host hook: runs a typed command (a leading "/" is dropped); returns its result, 0 when it failed. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int at = Math.min(e.getInput().length(), e.getCursor());
                MutableComponent context = Component.m_237113_("").m_130940_(ChatFormatting.GRAY);
                if (at > 10) context.m_7220_(Component.m_237113_("..."));
                context.m_7220_(Component.m_237113_(e.getInput().substring(Math.max(0, at - 10), at)));
                if (at < e.getInput().length()) context.m_7220_(Component.m_237113_(e.getInput().substring(at)).m_130940_(ChatFormatting.RED).m_130940_(ChatFormatting.UNDERLINE));
                context.m_7220_(Component.m_264568_("command.context.here", "<--[HERE]").m_130940_(ChatFormatting.RED).m_130940_(ChatFormatting.ITALIC));
                source.m_81352_(context);
            }
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_264568_("command.failed", "An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
