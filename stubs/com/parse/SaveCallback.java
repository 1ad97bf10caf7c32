// In-process stand-in of the Parse SDK: SaveCallback.
package com.parse;

public abstract class SaveCallback {
    /** Called on the main thread once the save ends; e is null on success. */
    public abstract void done(ParseException e);
}
