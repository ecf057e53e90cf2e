// Stand-in for net.minecraftforge.eventbus.EventBus (Forge EventBus 6): finds @SubscribeEvent methods by reflection, calls listeners by priority, stops at cancelation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** One listener: the event class it takes (null for addListener lambdas), the generic filter, the call. */
    private record Listener(Class<?> eventType, Type genericType, Consumer<Event> call) {}

    private final List<List<Listener>> byPriority = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    public EventBus() {
        for (int i = 0; i < EventPriority.values().length; i++) byPriority.add(new CopyOnWriteArrayList<>());
    }

    @Override
    public void register(Object target) {
        if (registered.contains(target)) return;
        List<Listener> found = new ArrayList<>();
        List<EventPriority> priorities = new ArrayList<>();
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (isStatic != isClass)
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (isClass ? " to be static" : " to NOT be static") + " because register was called with " + (isClass ? "a class type" : "an instance"));
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires " + params.length + " arguments. Event handler methods must require a single argument of an Event subtype.");
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(params[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt
                    && !(pt.getActualTypeArguments()[0] instanceof java.lang.reflect.WildcardType))
                generic = pt.getActualTypeArguments()[0];
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            found.add(new Listener(params[0], generic, e -> invoke(m, receiver, e)));
            priorities.add(sub.priority());
        }
        registered.add(target);
        for (int i = 0; i < found.size(); i++) byPriority.get(priorities.get(i).ordinal()).add(found.get(i));
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The lambda's event type cannot be read at run time: it is offered every event, and a cast failing before its body runs means "not this type". */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Lambdas always go in at NORMAL; Forge's overloads taking a priority or a receiveCanceled
        // flag are not offered.
        byPriority.get(EventPriority.NORMAL.ordinal()).add(new Listener(null, null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (List<Listener> listeners : byPriority) {
            for (Listener l : listeners) {
                // Checked before every listener, so a cancel skips all later ones;
                // @SubscribeEvent's receiveCanceled is ignored, unlike Forge, which still calls
                // listeners that set it.
                if (event.isCanceled()) return true;
                if (l.eventType == null) {
                    offer(l, event);
                } else if (l.eventType.isInstance(event)
                        && (l.genericType == null || (event instanceof GenericEvent<?> ge && ge.getGenericType() == l.genericType))) {
                    l.call.accept(event);
                }
            }
        }
        return event.isCanceled();
    }

    private void offer(Listener l, Event event) {
        try {
            l.call.accept(event);
        } catch (ClassCastException ex) {
            if (!castFailedAtEntry(ex)) throw ex;
        }
    }

    /** True when the first frame outside the (hidden) lambda class is this bus: the lambda's own parameter cast failed. */
    private static boolean castFailedAtEntry(ClassCastException ex) {
        for (StackTraceElement f : ex.getStackTrace()) {
            if (f.getClassName().contains("$$Lambda")) continue;
            return f.getClassName().equals(EventBus.class.getName());
        }
        return false;
    }
}
