// Stand-in for greenrobot EventBus 3 (org.greenrobot.eventbus.EventBus).
package org.greenrobot.eventbus;

import android.util.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers each posted event, on the posting thread, to every registered {@link Subscribe}
 * method whose parameter type accepts it. A sticky event is kept, by its class, until it is
 * removed, and reaches sticky subscribers when they register.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        List<Object> sticky;
        synchronized (this) {
            subscribers.put(subscriber, methods);
            sticky = new ArrayList<>(stickyEvents.values());
        }
        for (Method method : methods) {
            if (method.getAnnotation(Subscribe.class).sticky()) {
                for (Object event : sticky) {
                    deliver(subscriber, methods, method, event);
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        Map<Object, List<Method>> targets;
        synchronized (this) {
            targets = new LinkedHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> target : targets.entrySet()) {
            for (Method method : target.getValue()) {
                deliver(target.getKey(), target.getValue(), method, event);
            }
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /** True when the event was the sticky one of its class. */
    public synchronized boolean removeStickyEvent(Object event) {
        return stickyEvents.remove(event.getClass(), event);
    }

    private void deliver(Object subscriber, List<Method> methods, Method method, Object event) {
        if (!method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        synchronized (this) {
            // A subscriber unregistered by an earlier handler of the same event gets no more.
            if (subscribers.get(subscriber) != methods) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
