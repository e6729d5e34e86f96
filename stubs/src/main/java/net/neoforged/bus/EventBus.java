// Stand-in for NeoForge's EventBus: hands each posted event to the listeners that take it, in the order added.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    // A lambda's event type is erased at run time. Each event is offered to it, and one of another type fails
    // the lambda's own cast on entry, which is reported from this class's frame (lambda frames are hidden);
    // a ClassCastException from inside the listener's body is passed on.
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(e -> {
            try {
                ((Consumer<Event>) listener).accept(e);
            } catch (ClassCastException x) {
                StackTraceElement[] trace = x.getStackTrace();
                if (trace.length > 0 && !trace[0].getClassName().equals(EventBus.class.getName())) throw x;
            }
        });
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(e -> {
            if (eventType.isInstance(e)) listener.accept(eventType.cast(e));
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        // Only a Class is accepted here; NeoForge's bus also takes an object and registers its
        // non-static @SubscribeEvent methods.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                addListener((Class<Event>) m.getParameterTypes()[0], e -> {
                    try {
                        m.invoke(null, e);
                    } catch (IllegalAccessException | InvocationTargetException x) {
                        throw new IllegalStateException("Listener " + m + " failed", x);
                    }
                });
            }
        }
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) listener.accept(event);
        return event;
    }
}
