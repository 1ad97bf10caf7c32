package com.cyriro.o

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object AppRater {

    /** Opens the app's page in the store, where the user can rate it. */
    fun prompt(activity: Activity) {
        try {
            // The market scheme needs a store app to handle it. Without one, the catch shows a
            // toast instead of the app crashing.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No app store is installed", Toast.LENGTH_SHORT).show()
        }
    }
}
