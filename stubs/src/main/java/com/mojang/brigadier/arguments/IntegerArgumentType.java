// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType (brigadier 1.1.8): an integer within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor(), result = reader.readInt();
        if (result < minimum || result > maximum) {
            reader.setCursor(start);
            String msg = result < minimum ? "Integer must not be less than " + minimum : "Integer must not be more than " + maximum;
            throw new CommandSyntaxException(new LiteralMessage(msg + ", found " + result), reader.getString(), start);
        }
        return result;
    }
}
