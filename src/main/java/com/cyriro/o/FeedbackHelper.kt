package com.cyriro.o

import android.content.Context
import android.util.Log
import com.cyriro.cloud.User

object FeedbackHelper {

    /** Names the user the feedback comes from; a guest stays unnamed. */
    fun identifyUser(context: Context, user: User?) {
        // Only the display name is logged, nothing else about the user.
        Log.i("FeedbackHelper", "Feedback from " + (user?.let { AccountHelper.displayName(it) } ?: "a guest"))
    }
}
