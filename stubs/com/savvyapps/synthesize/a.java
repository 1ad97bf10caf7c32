// In-process stand-in of the savvyapps helpers for Parse list values (over the Parse stand-in).
package com.savvyapps.synthesize;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** A copy of the list under key, empty when there is none. */
    public static List<String> a(ParseObject object, String key) {
        List<String> list = object.getList(key);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** Adds value to the list under key unless it holds it already. */
    public static void a(ParseObject object, String key, String value) {
        List<String> list = a(object, key);
        if (!list.contains(value)) list.add(value);
        object.put(key, list);
    }

    /** Appends value to the list under key. */
    public static void b(ParseObject object, String key, String value) {
        List<String> list = a(object, key);
        list.add(value);
        object.put(key, list);
    }
}
