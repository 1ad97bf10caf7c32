// In-process stand-in of the Parse SDK's Facebook log-in: no Facebook service exists here, so a
// log-in ends with no user and an error, which callers show as a failed log-in.
package com.parse;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;

public class ParseFacebookUtils {
    public static void logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions, final LogInCallback callback) {
        ParseObject.<ParseUser>inBackground(() -> {
            throw new ParseException(ParseException.OTHER_CAUSE, "Facebook log-in is not available");
        }, callback::done);
    }

    /** No Facebook screen is started here, so no result belongs to this stand-in. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
