package com.cyriro.animation

import android.view.View

/** Hides the view once an animation has ended. */
class HideViewAction(private val view: View) : Runnable {

    override fun run() {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.visibility = View.GONE
    }
}
