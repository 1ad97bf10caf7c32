package com.cyriro.util

import android.content.Context
import com.cyriro.R

object ReminderFrequencyFormatter {

    /** The reminder interval in days as text: never for 0. */
    @JvmStatic
    fun format(context: Context, days: Int): String = when (days) {
        0 -> context.getString(R.string.never)
        // Any other count, including a negative one, goes into the plural text.
        1 -> context.getString(R.string.reminder_every_day)
        else -> context.getString(R.string.reminder_every_days, days)
    }
}
