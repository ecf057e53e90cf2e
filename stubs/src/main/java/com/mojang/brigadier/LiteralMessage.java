// Stand-in for com.mojang.brigadier.LiteralMessage (brigadier 1.1.8): a Message of a plain string.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }

    @Override
    public String getString() { return string; }

    @Override
    public String toString() { return string; }
}
