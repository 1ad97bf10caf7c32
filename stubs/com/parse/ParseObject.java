// In-process stand-in of the Parse SDK: ParseObject.
// It holds each object's values and the process's store: saved copies by class and id, and pins.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ParseObject {
    /** What is saved: class name, then object id, then the saved copy. Also the store's lock. */
    static final Map<String, Map<String, Saved>> SERVER = new HashMap<>();
    /** The local datastore: pin name, then the pinned objects themselves. */
    static final Map<String, List<ParseObject>> PINS = new HashMap<>();
    /** Registered subclasses by Parse class name. */
    static final Map<String, Class<? extends ParseObject>> SUBCLASSES = new HashMap<>();
    private static final Object DELETE = new Object();

    static final class Saved {
        final Class<? extends ParseObject> type;
        final Map<String, Object> values = new HashMap<>();

        Saved(Class<? extends ParseObject> type) {
            this.type = type;
        }
    }

    private static final class Increment {
        final Number amount;

        Increment(Number amount) {
            this.amount = amount;
        }
    }

    final String className;
    final Map<String, Object> values = new HashMap<>();
    /** Changes since the object was saved or loaded: the new value, DELETE, or an Increment. */
    private final Map<String, Object> changes = new HashMap<>();
    String objectId;

    /** An object of the class named by this subclass's @ParseClassName. */
    public ParseObject() {
        className = nameOf(getClass());
    }

    public ParseObject(String className) {
        this.className = className;
    }

    /** Objects of the subclass's Parse class, such as logged-in users, are then made of this type. */
    public static void registerSubclass(Class<? extends ParseObject> type) {
        synchronized (SERVER) {
            SUBCLASSES.put(nameOf(type), type);
        }
    }

    static String nameOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            ParseClassName name = c.getAnnotation(ParseClassName.class);
            if (name != null) return name.value();
        }
        return type.getSimpleName();
    }

    /** A new object of the subclass registered for the class name, else a plain ParseObject. */
    static ParseObject newInstance(String className) {
        Class<? extends ParseObject> type;
        synchronized (SERVER) {
            type = SUBCLASSES.get(className);
        }
        return type == null ? new ParseObject(className) : create(type, className);
    }

    private static ParseObject create(Class<? extends ParseObject> type, String className) {
        if (type == ParseObject.class) return new ParseObject(className);
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /** A new object holding the saved copy. Call with the store's lock held. */
    static ParseObject fromSaved(String className, String objectId, Saved saved) {
        ParseObject object = create(saved.type, className);
        object.load(objectId, saved);
        return object;
    }

    private void load(String id, Saved saved) {
        objectId = id;
        values.clear();
        for (Map.Entry<String, Object> e : saved.values.entrySet()) values.put(e.getKey(), copy(e.getValue()));
        changes.clear();
    }

    /** Work on the store that may fail. */
    interface Work<T> {
        T run() throws ParseException;
    }

    /** A background call's callback: the result, or the error that ended the work. */
    interface Done<T> {
        void done(T result, ParseException e);
    }

    /** The store is in the process, so the work runs at once; its outcome reaches the callback on the main thread. */
    static <T> void inBackground(Work<T> work, Done<T> done) {
        T result = null;
        ParseException error = null;
        try {
            // Runs on the caller's thread, unlike the Parse SDK, which works off it; only the
            // callback is posted.
            result = work.run();
        } catch (ParseException e) {
            error = e;
        }
        final T outcome = result;
        final ParseException failure = error;
        new Handler(Looper.getMainLooper()).post(() -> done.done(outcome, failure));
    }

    private static Object copy(Object value) {
        if (value instanceof List) return new ArrayList<>((List<?>) value);
        if (value instanceof Map) return new LinkedHashMap<>((Map<?, ?>) value);
        return value;
    }

    private static Number add(Number a, Number b) {
        if (a == null) return b;
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return a.doubleValue() + b.doubleValue();
        }
        long sum = a.longValue() + b.longValue();
        return sum == (int) sum ? (Number) (int) sum : (Number) sum;
    }

    /** Whether a stored value equals a query value: objects by id, numbers by value. */
    static boolean same(Object stored, Object wanted) {
        if (stored instanceof ParseObject && wanted instanceof ParseObject) {
            String id = ((ParseObject) stored).objectId;
            return stored == wanted || (id != null && id.equals(((ParseObject) wanted).objectId));
        }
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return stored == null ? wanted == null : stored.equals(wanted);
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        values.put(key, value);
        changes.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
        changes.put(key, DELETE);
    }

    public void increment(String key) {
        increment(key, 1);
    }

    /** Adds to the value here; the save adds the same amount to the saved value. */
    public void increment(String key, Number amount) {
        Object current = values.get(key);
        values.put(key, add(current instanceof Number ? (Number) current : null, amount));
        Object change = changes.get(key);
        if (change == null) {
            changes.put(key, new Increment(amount));
        } else if (change instanceof Increment) {
            changes.put(key, new Increment(add(((Increment) change).amount, amount)));
        } else {
            changes.put(key, values.get(key));
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public Number getNumber(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : null;
    }

    public int getInt(String key) {
        Number v = getNumber(key);
        return v == null ? 0 : v.intValue();
    }

    public long getLong(String key) {
        Number v = getNumber(key);
        return v == null ? 0 : v.longValue();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public Date getDate(String key) {
        Object v = values.get(key);
        return v instanceof Date ? (Date) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object v = values.get(key);
        return v instanceof List ? (List<T>) v : null;
    }

    public ParseFile getParseFile(String key) {
        Object v = values.get(key);
        return v instanceof ParseFile ? (ParseFile) v : null;
    }

    public ParseObject getParseObject(String key) {
        Object v = values.get(key);
        return v instanceof ParseObject ? (ParseObject) v : null;
    }

    /** Saves the changes into the store, first saving new objects that this one points to. */
    public void save() throws ParseException {
        synchronized (SERVER) {
            for (Object value : changes.values()) {
                if (value instanceof ParseObject && ((ParseObject) value).objectId == null) ((ParseObject) value).save();
            }
            if (objectId == null) objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            Map<String, Saved> table = SERVER.get(className);
            if (table == null) SERVER.put(className, table = new LinkedHashMap<>());
            Saved saved = table.get(objectId);
            if (saved == null) table.put(objectId, saved = new Saved(getClass()));
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                Object change = e.getValue();
                if (change == DELETE) {
                    saved.values.remove(e.getKey());
                } else if (change instanceof Increment) {
                    Object stored = saved.values.get(e.getKey());
                    saved.values.put(e.getKey(), add(stored instanceof Number ? (Number) stored : null, ((Increment) change).amount));
                } else {
                    saved.values.put(e.getKey(), copy(change));
                }
            }
            load(objectId, saved);
        }
    }

    public void saveInBackground(final SaveCallback callback) {
        inBackground(() -> {
            save();
            return null;
        }, (nothing, e) -> callback.done(e));
    }

    /** Removes the saved copy and every pin of this object. */
    public void delete() throws ParseException {
        synchronized (SERVER) {
            Map<String, Saved> table = SERVER.get(className);
            if (objectId != null && table != null) table.remove(objectId);
            for (List<ParseObject> pinned : PINS.values()) pinned.remove(this);
        }
    }

    public void pin(String name) {
        synchronized (SERVER) {
            List<ParseObject> pinned = PINS.get(name);
            if (pinned == null) PINS.put(name, pinned = new ArrayList<>());
            // Only this object is pinned, unlike the Parse SDK, which also pins the objects it
            // points to.
            if (!pinned.contains(this)) pinned.add(this);
        }
    }

    public Task<Void> pinInBackground(final String name) {
        return Task.call(() -> {
            pin(name);
            return null;
        });
    }

    public void unpin(String name) {
        synchronized (SERVER) {
            List<ParseObject> pinned = PINS.get(name);
            if (pinned != null) pinned.remove(this);
        }
    }

    public static <T extends ParseObject> void pinAll(String name, List<T> objects) {
        for (T object : objects) object.pin(name);
    }

    public static <T extends ParseObject> void saveAll(List<T> objects) throws ParseException {
        for (T object : objects) object.save();
    }
}
