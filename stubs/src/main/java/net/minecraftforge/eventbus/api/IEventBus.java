// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge EventBus 6): register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls the listeners HIGHEST..LOWEST; returns whether the event ended canceled. */
    boolean post(Event event);
}
