// Stand-in for net.minecraft.core.Holder (Minecraft 1.20.1, as Forge patches it to extend Supplier): a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    /** A holder bound to its value at creation. */
    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) { this.value = value; }

        @Override
        public T get() { return value; }
    }
}
