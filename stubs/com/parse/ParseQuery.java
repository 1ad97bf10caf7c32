// In-process stand-in of the Parse SDK: queries over the saved objects of a class, or over pinned ones.
package com.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String pin;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> type) {
        return new ParseQuery<>(cd.nameOf(type));
    }

    /** Matches objects whose value under key equals value. */
    public ParseQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** Searches the objects pinned under this name, as they are now, instead of the saved ones. */
    public ParseQuery<T> fromPin(String name) {
        pin = name;
        return this;
    }

    private boolean matches(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
            if (!cd.same(values.get(e.getKey()), e.getValue())) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        List<T> found = new ArrayList<>();
        synchronized (cd.SERVER) {
            if (pin != null) {
                List<cd> pinned = cd.PINS.get(pin);
                if (pinned == null) return found;
                for (cd object : pinned) {
                    if (object.className.equals(className) && matches(object.values)) found.add((T) object);
                }
            } else {
                Map<String, cd.Saved> table = cd.SERVER.get(className);
                if (table == null) return found;
                for (Map.Entry<String, cd.Saved> e : table.entrySet()) {
                    if (matches(e.getValue().values)) {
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
}
