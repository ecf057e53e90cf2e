// Stand-in for net.minecraftforge.eventbus.api.GenericEvent (Forge EventBus 6): an event carrying a generic type; the bus filters @SubscribeEvent methods by it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
