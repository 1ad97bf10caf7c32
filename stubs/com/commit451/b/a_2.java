// Stand-in for Commit451's Gimbal (obfuscated): locks and unlocks an activity's screen orientation.
package com.commit451.b;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class a_2 {

    private final Activity activity;
    private int requestedBeforeLock = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the current orientation until b(). */
    public void a() {
        requestedBeforeLock = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Gives back the orientation asked for before a(). */
    public void b() {
        activity.setRequestedOrientation(requestedBeforeLock);
    }
}
