// In-process stand-in of the Parse SDK: ParseObject (its values and store are in cd, its obfuscated name).
package com.parse;

public class ParseObject extends cd {
    /** An object of the class named by this subclass's @ParseClassName. */
    public ParseObject() {
        super();
    }

    public ParseObject(String className) {
        super(className);
    }

    /** Objects of the subclass's Parse class, such as logged-in users, are then made of this type. */
    public static void registerSubclass(Class<? extends ParseObject> type) {
        synchronized (SERVER) {
            SUBCLASSES.put(nameOf(type), type);
        }
    }
}
