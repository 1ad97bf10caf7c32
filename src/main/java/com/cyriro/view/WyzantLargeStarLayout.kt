package com.cyriro.view

import android.content.Context
import android.util.AttributeSet
import com.cyriro.R

/**
 * The large stars of the tutor detail header.
 */
class WyzantLargeStarLayout(context: Context, attrs: AttributeSet?) :
    WyzantStarLayout(context, attrs, R.layout.view_wyzant_stars_large)
