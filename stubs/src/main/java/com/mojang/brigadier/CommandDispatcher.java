// Stand-in for com.mojang.brigadier.CommandDispatcher (brigadier 1.1.8): registers command trees and parses a typed command against
// them as brigadier does (a literal matching the next word, else the arguments; nodes whose requirement fails are skipped; the
// branch that reads the whole input wins), then runs the command reached. Error texts are Minecraft's.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the input for the source and runs the command it reaches; throws the parse error, or "Unknown or incomplete command". */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), new CommandContext<>(source), 0);
        StringReader reader = parse.reader();
        if (reader.canRead()) {
            if (parse.errors().size() == 1) throw parse.errors().values().iterator().next();
            String msg = parse.depth() == 0 ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command";
            throw new CommandSyntaxException(new LiteralMessage(msg), input, reader.getCursor());
        }
        if (parse.context().getCommand() == null) {
            throw new CommandSyntaxException(new LiteralMessage("Unknown or incomplete command, see below for error"), input, reader.getCursor());
        }
        return parse.context().getCommand().run(parse.context());
    }

    private record Parse<S>(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> errors, int depth) {}

    private Parse<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> ctx, int depth) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(ctx.getSource())) continue;
            CommandContext<S> context = ctx.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"), reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            context.withCommand(child.getCommand());
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context, depth + 1));
            } else potentials.add(new Parse<>(context, reader, Map.of(), depth + 1));
        }
        if (potentials.isEmpty()) return new Parse<>(ctx, original, errors, depth);
        potentials.sort(Comparator.<Parse<S>, Boolean>comparing(p -> p.reader().canRead()).thenComparing(p -> !p.errors().isEmpty()));
        return potentials.get(0);
    }
}
