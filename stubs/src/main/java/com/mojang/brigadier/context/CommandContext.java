// Stand-in for com.mojang.brigadier.context.CommandContext (brigadier 1.1.8, with its CommandContextBuilder folded in): the source,
// the arguments parsed so far, plus the command of the last node reached.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return (V) arguments.get(name);
    }

    public Command<S> getCommand() { return command; }

    /** Builder part: records a parsed argument. */
    public void withArgument(String name, Object value) { arguments.put(name, value); }

    /** Builder part: sets the command to run. */
    public void withCommand(Command<S> command) { this.command = command; }

    /** Builder part: a copy to parse a branch with. */
    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(source);
        c.arguments.putAll(arguments);
        c.command = command;
        return c;
    }
}
