/*
 * Queues the runnable on the main looper; it runs later, even when posted from the main thread.
 */
package com.cyriro.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
