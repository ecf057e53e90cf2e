// Stand-in for com.mojang.brigadier.builder.RequiredArgumentBuilder (brigadier 1.1.8): builds an argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override
    protected ArgumentCommandNode<S, T> createNode() { return new ArgumentCommandNode<>(name, type, getCommand(), getRequirement()); }
}
