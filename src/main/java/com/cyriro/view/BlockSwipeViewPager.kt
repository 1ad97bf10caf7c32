package com.cyriro.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A ViewPager whose pages change only through code: swipes are ignored, so the practice tabs
 * switch by tab or button alone.
 */
class BlockSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Not intercepting lets child views still receive their touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * Returning false passes the touch on unhandled.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
