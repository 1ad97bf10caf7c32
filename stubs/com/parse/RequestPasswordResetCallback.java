// In-process stand-in of the Parse SDK: the password-reset callback.
package com.parse;

public interface RequestPasswordResetCallback {
    void done(ParseException e);
}
