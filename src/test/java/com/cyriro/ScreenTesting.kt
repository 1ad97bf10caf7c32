package com.cyriro

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [what] gives a value, while the screens' background work goes on. */
fun <T : Any> await(what: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("Timed out")
}

/** The texts the screen shows. */
fun shownTexts(activity: Activity): List<String> {
    val texts = ArrayList<String>()
    fun collect(view: View) {
        if (view is TextView) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(activity.window.decorView)
    return texts
}
