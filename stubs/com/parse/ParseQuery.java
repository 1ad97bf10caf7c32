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
        return new ParseQuery<>(ParseObject.nameOf(type));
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
            if (!ParseObject.same(values.get(e.getKey()), e.getValue())) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        // Every match is returned, with no limit, unlike Parse queries, which return at most 100
        // results unless a limit is set.
        List<T> found = new ArrayList<>();
        synchronized (ParseObject.SERVER) {
            if (pin != null) {
                List<ParseObject> pinned = ParseObject.PINS.get(pin);
                if (pinned == null) return found;
                for (ParseObject object : pinned) {
                    if (object.className.equals(className) && matches(object.values)) found.add((T) object);
                }
            } else {
                Map<String, ParseObject.Saved> table = ParseObject.SERVER.get(className);
                if (table == null) return found;
                for (Map.Entry<String, ParseObject.Saved> e : table.entrySet()) {
                    if (matches(e.getValue().values)) {
                        found.add((T) ParseObject.fromSaved(className, e.getKey(), e.getValue()));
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
