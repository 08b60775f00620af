// Stand-in for Forge's EventBus (the game is not available here): only what the mod calls.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.registries.DeferredRegister;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> handler) { }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The DeferredRegisters attached with register(bus), in order; the loader fills them. */
    public final List<DeferredRegister<?>> deferredRegisters = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        int count = 0;
        for (Class<?> c = statics ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                listeners.add(new Listener(m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
                count++;
            }
        }
        if (count == 0) throw new IllegalArgumentException(target + " has no " + (statics ? "static" : "instance") + " @SubscribeEvent methods");
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in registration order and the loop stops at the first cancellation, unlike
        // Forge, which orders listeners by priority and still calls those that accept cancelled
        // events.
        for (Listener l : listeners) {
            if (l.type.isInstance(event)) l.handler.accept(event);
            if (event.isCanceled()) break;
        }
        return event.isCanceled();
    }
}
