/*
 * Builds the app's date and time formatters and does calendar-day arithmetic in the device's
 * default time zone and locale. Each formatter getter returns a new SimpleDateFormat, so no
 * instance is shared between callers. Day counts and today's times both go through startOfDay,
 * which truncates a timestamp to local midnight.
 */
package com.cyriro.o

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormats {

    companion object {

        private const val DAY_MILLIS = 24L * 60 * 60 * 1000

        fun dateFormat(): DateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

        fun timeFormat(): DateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

        fun lastCheckFormat(): DateFormat = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())

        val examDateFormat: DateFormat
            get() = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

        val questionDateFormat: DateFormat
            get() = SimpleDateFormat("EEE, MMM d", Locale.getDefault())

        /**
         * Calendar days from today to the date, negative for a past date; with clampToZero a past
         * date gives 0.
         */
        fun daysBetween(date: Date, clampToZero: Boolean): Long {
            // Rounding, not truncating, absorbs daylight-saving days of 23 or 25 hours: a 23-hour
            // gap gives 0.958 days, which rounds to 1.
            val days = Math.round((startOfDay(date.time) - startOfDay(System.currentTimeMillis())).toDouble() / DAY_MILLIS)
            return if (clampToZero) Math.max(days, 0) else days
        }

        /** The time of day, in millis after midnight, as a date today. */
        fun toDate(timeOfDayMillis: Long): Date = Date(startOfDay(System.currentTimeMillis()) + timeOfDayMillis)

        /**
         * For example 9:30 gives (9 * 60 + 30) * 60000 = 34,200,000 ms, the value toDate adds to
         * today's midnight.
         */
        fun timeOfDayMillis(hour: Int, minute: Int): Long = (hour * 60L + minute) * 60 * 1000

        private fun startOfDay(millis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
