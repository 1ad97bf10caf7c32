package com.cyriro.cloud;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseUser;

/**
 * The signed-in (or anonymous) account.
 */
@ParseClassName("_User")
public class User extends ParseUser {

    public ParseFile profilePhoto() {
        return getParseFile("profilePhoto");
    }

    public void setProfilePhoto(ParseFile photo) {
        put("profilePhoto", photo);
    }

    public void clearProfilePhoto() {
        // Removes the field rather than setting it to null.
        remove("profilePhoto");
    }

    public boolean isPremium() {
        // False when the field is unset.
        return getBoolean("premium");
    }

    /** Set when the user goes on without logging in or signing up. */
    public void setSkippedLogin(boolean skippedLogin) {
        put("skippedLogin", skippedLogin);
    }

    public boolean isSubscriber() {
        return getBoolean("subscriber");
    }
}
