// In-process stand-in of the savvyapps Parse helpers: reads a user's linked-account data.
package com.savvyapps.parse;

import com.parse.ParseUser;

import java.util.Collections;
import java.util.Map;

public class ParseUserUtil {
    /** The user's linked accounts by provider name ("anonymous", "facebook", "twitter"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> authData(ParseUser user) {
        Object authData = user.get("authData");
        return authData instanceof Map ? (Map<String, Object>) authData : Collections.<String, Object>emptyMap();
    }
}
