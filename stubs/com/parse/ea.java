// In-process stand-in of the Parse SDK: SaveCallback under its obfuscated name.
package com.parse;

public abstract class ea {
    /** Called on the main thread once the save ends; e is null on success. */
    public abstract void a(ParseException e);
}
