// In-process stand-in of the Parse SDK: the log-in callback.
package com.parse;

public interface LogInCallback {
    void done(ParseUser user, ParseException e);
}
