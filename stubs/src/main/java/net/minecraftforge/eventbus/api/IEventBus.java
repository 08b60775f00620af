// Stand-in for Forge's IEventBus (the game is not available here): only what the mod calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Calls the listeners of the event's class and supertypes in registration order, until cancelled; true if cancelled. */
    boolean post(Event event);
}
