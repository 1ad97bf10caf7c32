// In-process stand-in of the Parse SDK: ParseException under its obfuscated name (ParseException extends it).
package com.parse;

public class bk extends Exception {
    private final int code;

    public bk(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }
}
