package com.cyriro.view

import android.content.Context
import android.util.AttributeSet
import com.cyriro.R
import com.cyriro.model.Tutor

/**
 * Five small stars showing a tutor's rating in the tutor list.
 */
open class WyzantStarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    layoutRes: Int = R.layout.view_wyzant_stars
) : BaseWyzantStarLayout(context, attrs) {

    init {
        // The large subclass passes its own layout here.
        inflateLayout(context, layoutRes)
    }

    /** Star n shows when the rating is above n, so 3.5 shows four stars. */
    fun bindTutor(tutor: Tutor) {
        imageView0.visibility = visibilityFor(0, tutor.rating)
        imageView1.visibility = visibilityFor(1, tutor.rating)
        imageView2.visibility = visibilityFor(2, tutor.rating)
        imageView3.visibility = visibilityFor(3, tutor.rating)
        imageView4.visibility = visibilityFor(4, tutor.rating)
    }
}
