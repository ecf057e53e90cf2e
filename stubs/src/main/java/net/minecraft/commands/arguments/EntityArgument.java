// Stand-in for net.minecraft.commands.arguments.EntityArgument (Minecraft 1.20.1), player() form: reads a player name, "@s" (the
// source) or "@p" (the nearest player) and finds the online player when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Comparator;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    /** player. */
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    /** getPlayer: the player the argument names; "No player was found" when none is online. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        CommandSourceStack source = ctx.getSource();
        ServerPlayer found = switch (selector) {
            case "@s" -> source.getEntity() instanceof ServerPlayer p ? p : null;
            case "@p" -> source.getLevel().players().stream().min(Comparator.comparingDouble(p -> source.getEntity() == null ? 0
                    : p.m_20182_().m_82546_(source.getEntity().m_20182_()).m_82553_())).orElse(null);
            default -> source.getServer().m_6846_().getPlayerByName(selector);
        };
        if (found == null) throw new CommandSyntaxException(new LiteralMessage("No player was found"));
        return found;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) reader.skip();
        String s = (selector ? "@" : "") + reader.readUnquotedString();
        // Only @s, @p and plain names of up to 16 characters parse in this stub; vanilla's
        // selector parser also reads @a, @e, @r, bracketed selector arguments and UUIDs.
        if (selector ? !s.matches("@[sp]") : s.isEmpty() || s.length() > 16) {
            reader.setCursor(start);
            throw new CommandSyntaxException(new LiteralMessage(selector ? "Unknown selector type '" + s + "'" : "Invalid name or UUID"), reader.getString(), start);
        }
        return s;
    }
}
