// In-process stand-in of the Parse SDK's Twitter log-in: no Twitter service exists here, so a
// log-in ends with no user and an error, which callers show as a failed log-in.
package com.parse;

import android.content.Context;

public class ParseTwitterUtils {
    public static void logIn(Context context, final LogInCallback callback) {
        ParseObject.<ParseUser>inBackground(() -> {
            throw new ParseException(ParseException.OTHER_CAUSE, "Twitter log-in is not available");
        }, callback::done);
    }
}
