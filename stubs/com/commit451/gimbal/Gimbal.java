// Stand-in for Commit451's Gimbal: locks and unlocks an activity's screen orientation.
package com.commit451.gimbal;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class Gimbal {

    private final Activity activity;
    private int requestedBeforeLock = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public Gimbal(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the current orientation until unlock(). */
    public void lock() {
        requestedBeforeLock = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Gives back the orientation asked for before lock(). */
    public void unlock() {
        activity.setRequestedOrientation(requestedBeforeLock);
    }
}
