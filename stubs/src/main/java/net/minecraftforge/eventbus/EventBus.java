// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** A simple synchronous event bus: priority order, then registration order, then declaration order. */
public class EventBus implements IEventBus {
    private record Listener(Object owner, boolean receiveCanceled, Class<?> type, boolean loose, Consumer<Event> call) {
    }

    private final Map<EventPriority, List<Listener>> listeners = new EnumMap<>(EventPriority.class);
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    public EventBus() {
        for (EventPriority p : EventPriority.values()) listeners.put(p, new ArrayList<>());
    }

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : declaredInOrder(c)) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass || !seen.add(m.getName() + descriptor(m))) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event parameter");
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                listeners.get(sub.priority()).add(new Listener(target, sub.receiveCanceled(), m.getParameterTypes()[0], false, e -> invoke(m, receiver, e)));
            }
        }
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        for (List<Listener> list : listeners.values()) list.removeIf(l -> l.owner() == target);
    }

    /** How many classes and objects are registered now. */
    public synchronized int registeredCount() {
        return registered.size();
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot = new ArrayList<>();
        synchronized (this) {
            for (List<Listener> list : listeners.values()) snapshot.addAll(list);
        }
        for (Listener l : snapshot) {
            if (!l.type().isInstance(event) || (event.isCanceled() && !l.receiveCanceled())) continue;
            if (l.loose()) acceptLoose(l.call(), event);
            else l.call().accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // Loose consumers are stored as taking any Event, and acceptLoose skips an event of the
        // wrong type by catching the lambda's ClassCastException; Forge's bus instead resolves the
        // consumer's event type when it is added and calls it only for that type.
        listeners.get(priority).add(new Listener(consumer, false, Event.class, true, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        listeners.get(priority).add(new Listener(consumer, receiveCanceled, eventType, false, e -> consumer.accept((T) e)));
    }

    private static void acceptLoose(Consumer<Event> call, Event event) {
        try {
            call.accept(event);
        } catch (ClassCastException e) {
            // Lambda's own argument cast failed (frame is its hidden $$Lambda class, or omitted so ours is on top): wrong event type, skip.
            StackTraceElement[] st = e.getStackTrace();
            boolean own = st.length > 0 && (st[0].getClassName().contains("$$Lambda")
                    || (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("acceptLoose")));
            if (!own) throw e;
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            // Rethrows the listener's own exception unwrapped; Forge's bus also first hands it to
            // the bus's exception handler, which this stub lacks.
            EventBus.<RuntimeException>sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }

    private static String descriptor(Method m) {
        return MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString();
    }

    /** The class's declared methods, in the order of its class file's method table (source order). */
    private static List<Method> declaredInOrder(Class<?> c) {
        Map<String, Method> byKey = new java.util.LinkedHashMap<>();
        for (Method m : c.getDeclaredMethods()) byKey.put(m.getName() + descriptor(m), m);
        List<Method> ordered = new ArrayList<>();
        for (String key : methodTable(c)) {
            Method m = byKey.remove(key);
            if (m != null) ordered.add(m);
        }
        ordered.addAll(byKey.values());
        return ordered;
    }

    /** Reads name+descriptor of each method in the class file, in file order; empty if unavailable. */
    private static List<String> methodTable(Class<?> c) {
        List<String> out = new ArrayList<>();
        try (InputStream raw = c.getResourceAsStream("/" + c.getName().replace('.', '/') + ".class")) {
            if (raw == null) return out;
            DataInputStream in = new DataInputStream(raw);
            in.skipNBytes(8); // magic, minor, major
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1 -> utf8[i] = in.readUTF();
                    case 7, 8, 16, 19, 20 -> in.skipNBytes(2);
                    case 15 -> in.skipNBytes(3);
                    case 3, 4, 9, 10, 11, 12, 17, 18 -> in.skipNBytes(4);
                    case 5, 6 -> { in.skipNBytes(8); i++; }
                    default -> { return out; }
                }
            }
            in.skipNBytes(6); // access, this, super
            in.skipNBytes(2L * in.readUnsignedShort()); // interfaces
            skipMembers(in, null, utf8); // fields
            skipMembers(in, out, utf8); // methods
        } catch (IOException e) {
            out.clear();
        }
        return out;
    }

    private static void skipMembers(DataInputStream in, List<String> names, String[] utf8) throws IOException {
        int members = in.readUnsignedShort();
        for (int i = 0; i < members; i++) {
            in.skipNBytes(2); // access flags
            String name = utf8[in.readUnsignedShort()];
            String desc = utf8[in.readUnsignedShort()];
            if (names != null) names.add(name + desc);
            int attributes = in.readUnsignedShort();
            for (int a = 0; a < attributes; a++) {
                in.skipNBytes(2);
                in.skipNBytes(in.readInt() & 0xFFFFFFFFL);
            }
        }
    }
}
