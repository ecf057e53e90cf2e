// Stand-in for net.minecraftforge.common.util.NonNullFunction (Forge 47): a function of and to non-null values.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
