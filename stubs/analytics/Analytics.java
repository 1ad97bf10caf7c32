/*
 * Stand-in for the analytics service (a host that can't be had here): it records nothing outside
 * the app, each event only goes to the log.
 */
package analytics;

import android.util.Log;

public class Analytics {

    private static void log(String event, Object value) {
        Log.d("Analytics", event + " " + value);
    }

    public void logLoginClicked(boolean fromSettings) { log("login_clicked", fromSettings); }

    public void logSignUpClicked(boolean fromSettings) { log("sign_up_clicked", fromSettings); }

    public void logContinueWithoutLogin() { log("continue_without_login", ""); }

    public void trackFacebookSignUp(boolean afterLaunch) { log("facebook_sign_up", afterLaunch); }

    public void trackTwitterSignUp(boolean afterLaunch) { log("twitter_sign_up", afterLaunch); }

    public void trackEmailSignUp(boolean afterLaunch) { log("email_sign_up", afterLaunch); }

    public void trackAlreadyHaveAccount(boolean afterLaunch) { log("already_have_account", afterLaunch); }
}
