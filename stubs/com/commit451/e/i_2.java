// Stand-in for an obfuscated Commit451 optional value: holds a value or none.
package com.commit451.e;

public class i_2<T> {

    private final T value;

    /** An optional holding the value, or none when it is null. */
    public i_2(T value) {
        this.value = value;
    }

    /** The value, or null when there is none. */
    public T b() {
        return value;
    }
}
