// In-process stand-in of the Parse SDK: users kept in the process's store, with their passwords,
// the current user, sign-up of new usernames and log-in that checks the stored password.
package com.parse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ParseClassName("_User")
public class ParseUser extends ParseObject {
    /** Stored passwords by user id. Guarded by the store's lock. */
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static ParseUser current;
    private String password;
    private boolean isNew;

    public static synchronized ParseUser getCurrentUser() {
        return current;
    }

    static synchronized void setCurrentUser(ParseUser user, boolean isNew) {
        user.isNew = isNew;
        current = user;
    }

    public static synchronized void logOut() {
        current = null;
    }

    /** Logs in the user with this username when the password is the stored one. */
    public static ParseUser logIn(String username, String password) throws ParseException {
        ParseUser user;
        synchronized (SERVER) {
            List<ParseUser> found = ParseQuery.<ParseUser>getQuery("_User").whereEqualTo("username", username).find();
            user = found.isEmpty() ? null : found.get(0);
            if (user == null || password == null || !password.equals(PASSWORDS.get(user.objectId))) {
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Invalid username/password.");
            }
        }
        setCurrentUser(user, false);
        return user;
    }

    public static void logInInBackground(String username, String password, final LogInCallback callback) {
        inBackground(() -> logIn(username, password), callback::done);
    }

    /** Succeeds for the email of a stored user; no mail service exists here to send the link. */
    public static void requestPasswordResetInBackground(String email, final RequestPasswordResetCallback callback) {
        inBackground(() -> {
            if (ParseQuery.<ParseUser>getQuery("_User").whereEqualTo("email", email).find().isEmpty()) {
                throw new ParseException(ParseException.EMAIL_NOT_FOUND, "no user found with email " + email);
            }
            return null;
        }, (nothing, e) -> callback.done(e));
    }

    /** Signs up this user (an anonymous user keeps its id): the username and email must be new. */
    public void signUp() throws ParseException {
        String username = getUsername();
        String email = getEmail();
        if (username == null || username.isEmpty()) {
            throw new ParseException(ParseException.USERNAME_MISSING, "Username cannot be missing or blank");
        }
        if (password == null || password.isEmpty()) {
            throw new ParseException(ParseException.PASSWORD_MISSING, "Password cannot be missing or blank");
        }
        synchronized (SERVER) {
            if (takenByOther("username", username)) {
                throw new ParseException(ParseException.USERNAME_TAKEN, "Account already exists for this username.");
            }
            if (email != null && takenByOther("email", email)) {
                throw new ParseException(ParseException.EMAIL_TAKEN, "Account already exists for this email address.");
            }
            Object authData = get("authData");
            if (authData instanceof Map && ((Map<?, ?>) authData).containsKey("anonymous")) {
                Map<Object, Object> linked = new HashMap<>((Map<?, ?>) authData);
                linked.remove("anonymous");
                put("authData", linked);
            }
            save();
        }
        setCurrentUser(this, true);
    }

    private boolean takenByOther(String key, String value) throws ParseException {
        for (ParseUser user : ParseQuery.<ParseUser>getQuery("_User").whereEqualTo(key, value).find()) {
            if (!user.objectId.equals(objectId)) return true;
        }
        return false;
    }

    public void signUpInBackground(final SignUpCallback callback) {
        inBackground(() -> {
            signUp();
            return null;
        }, (nothing, e) -> callback.done(e));
    }

    /** Saves, storing a password that was set since. */
    @Override
    public void save() throws ParseException {
        synchronized (SERVER) {
            super.save();
            if (password != null) PASSWORDS.put(objectId, password);
            password = null;
        }
    }

    /** Whether the last sign-up or log-in created this user. */
    public boolean isNew() {
        return isNew;
    }

    public String getUsername() {
        return getString("username");
    }

    public String getEmail() {
        return getString("email");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    /** Stored by the next save or sign-up. */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        put("email", email);
    }
}
