// Stand-in for NeoForge's IEventBus.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Takes a class's static @SubscribeEvent methods as listeners for their parameter's event type. */
    void register(Object target);

    <T extends Event> T post(T event);
}
