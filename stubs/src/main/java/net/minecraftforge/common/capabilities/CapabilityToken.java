// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken (Forge 47): subclassed anonymously so that its type argument names the capability.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The class name of the type argument of the anonymous subclass. */
    final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType pt) type = pt.getRawType();
        if (!(type instanceof Class<?> c))
            throw new IllegalStateException("CapabilityToken needs a concrete type argument, got " + type);
        return c.getName();
    }
}
