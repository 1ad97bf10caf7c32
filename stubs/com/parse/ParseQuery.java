// In-process stand-in of the Parse SDK: queries over the saved objects of a class, or over pinned ones.
package com.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private boolean local;
    private String pin;

    public ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> type) {
        return new ParseQuery<>(cd.nameOf(type));
    }

    /** Matches objects whose value under key equals value; the key "objectId" matches the id. */
    public ParseQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** Searches the pinned objects, as they are now, instead of the saved ones. */
    public ParseQuery<T> fromLocalDatastore() {
        local = true;
        return this;
    }

    /** Searches the objects pinned under this name. */
    public ParseQuery<T> fromPin(String name) {
        local = true;
        pin = name;
        return this;
    }

    private boolean matches(String objectId, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
            Object stored = "objectId".equals(e.getKey()) ? objectId : values.get(e.getKey());
            if (!cd.same(stored, e.getValue())) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        List<T> found = new ArrayList<>();
        synchronized (cd.SERVER) {
            if (local) {
                for (Map.Entry<String, List<cd>> pinned : cd.PINS.entrySet()) {
                    if (pin != null && !pin.equals(pinned.getKey())) continue;
                    for (cd object : pinned.getValue()) {
                        if (object.className.equals(className) && !found.contains(object)
                                && matches(object.objectId, object.values)) found.add((T) object);
                    }
                }
            } else {
                Map<String, cd.Saved> table = cd.SERVER.get(className);
                if (table == null) return found;
                for (Map.Entry<String, cd.Saved> e : table.entrySet()) {
                    if (matches(e.getKey(), e.getValue().values)) {
                        found.add((T) cd.fromSaved(className, e.getKey(), e.getValue()));
                    }
                }
            }
        }
        return found;
    }

    /** The first match; fails with OBJECT_NOT_FOUND when there is none. */
    public T getFirst() throws ParseException {
        List<T> found = find();
        if (found.isEmpty()) throw new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
        return found.get(0);
    }

    public T get(String objectId) throws ParseException {
        whereEqualTo("objectId", objectId);
        return getFirst();
    }
}
