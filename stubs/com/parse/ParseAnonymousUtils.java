// In-process stand-in of the Parse SDK: ParseAnonymousUtils.
package com.parse;

import bolts.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ParseAnonymousUtils {
    /** Logs in as a new anonymous user, saved in the process, who becomes the current user. */
    public static Task<ParseUser> logInInBackground() {
        return Task.call(() -> {
            ParseUser user = (ParseUser) ParseObject.newInstance("_User");
            Map<String, Object> id = new HashMap<>();
            id.put("id", UUID.randomUUID().toString());
            Map<String, Object> authData = new HashMap<>();
            authData.put("anonymous", id);
            user.put("authData", authData);
            user.save();
            ParseUser.setCurrentUser(user, true);
            return user;
        });
    }
}
