package com.cyriro.util

import android.view.View

object GaugeAnimator {

    /** Sets the bar to the width in pixels and fades it in after the delay in milliseconds. */
    fun animateWidth(view: View, width: Int, delay: Int) {
        val params = view.layoutParams
        params.width = width
        // Reassigning layoutParams makes the view lay out again at the new width.
        view.layoutParams = params
        view.animate().alpha(1f).setStartDelay(delay.toLong()).start()
    }
}
