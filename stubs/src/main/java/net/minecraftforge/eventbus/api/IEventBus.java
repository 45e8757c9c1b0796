// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** An event bus: listeners are registered, events are posted to them. */
public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a Class, or the instance ones of any other object. */
    void register(Object target);

    /** Removes every listener registered for this target. */
    void unregister(Object target);

    /** Dispatches the event; returns whether it ended up canceled. */
    boolean post(Event event);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);
}
