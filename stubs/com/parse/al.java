// In-process stand-in of the Parse SDK: ParseAnonymousUtils under its obfuscated name.
package com.parse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class al {
    /** Logs in as a new anonymous user, saved in the process, who becomes the current user. */
    public static a.k<dn> a() {
        return a.k.a(() -> {
            ParseUser user = (ParseUser) cd.newInstance("_User");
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
