// Stand-in for an obfuscated Commit451 error: an optional value was asked for and there was none.
package com.commit451.e;

import java.util.NoSuchElementException;

public class f_2 extends NoSuchElementException {

    public f_2() {
        super("No value present");
    }
}
