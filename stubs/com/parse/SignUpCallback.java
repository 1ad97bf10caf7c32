// In-process stand-in of the Parse SDK: the sign-up callback.
package com.parse;

public interface SignUpCallback {
    void done(ParseException e);
}
