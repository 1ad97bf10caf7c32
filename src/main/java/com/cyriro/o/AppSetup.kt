package com.cyriro.o

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyriro.App
import com.cyriro.cloud.User
import com.cyriro.l.User2
import com.cyriro.receiver.NotificationReceiver
import com.cyriro.service.CyriRoService
import java.util.concurrent.TimeUnit

/** Schedules the app's reminders and background sync through AlarmManager and shows their notifications. */
object AppSetup {

    /**
     * These are request codes. All alarms target the same receiver, and intent matching ignores
     * extras, so the code is what tells their PendingIntents apart.
     */
    private const val STUDY = 1
    private const val EXAM = 2
    private const val QOTD = 3
    private const val SYNC = 4
    private const val DISCOUNT = 5
    private const val TITLE = "title"
    private const val TEXT = "text"
    private const val CHANNEL = "reminders"
    /**
     * One day is 86,400,000 ms, which is also the repeat interval of the daily alarms.
     */
    private val DAY = TimeUnit.DAYS.toMillis(1)

    private val context: Context
        get() = App.get()

    private val alarms: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Schedules everything once a user exists. */
    fun initialize() {
        // With no user, nothing is scheduled and any existing alarms stay as they are.
        val user = App.get().dataManager().currentUser() ?: return
        // Clearing first drops alarms left from earlier settings before they are scheduled again.
        reset()
        scheduleReminder(user)
        scheduleQuestionOfTheDay(user)
        updateExamReminder()
    }

    /** Saves the user's metadata to the server and reschedules the exam reminder from it. */
    fun sync() {
        App.get().prefetch(App.get().dataManager().sync(), "User metadata synced")
        updateExamReminder()
    }

    fun showDiscountPricing() {
        // Fires once, one minute from now.
        notifyAt(DISCOUNT, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1), 0,
                "Discount pricing", "Premium is on sale for a short time.")
    }

    /** Every reminderFrequency days at the study notification time; frequency 0 turns it off. */
    fun updateStudyReminder(user: User2) {
        val days = user.reminderFrequency()
        // Zero and negative frequencies both cancel the reminder.
        if (days <= 0) {
            cancel(STUDY)
        } else {
            // Example: a frequency of 3 repeats every 3 days, starting from the next study time.
            notifyAt(STUDY, nextTimeOfDay(user.studyNotificationTime), days * DAY,
                    "Time to study", "A few questions today keep you on track.")
        }
    }

    /** The day before the scheduled exam date, while that is still ahead. */
    fun updateExamReminder() {
        val examDate = App.get().dataManager().userMetadata()?.examDate()
        // With no exam date the result is negative, so the reminder is cancelled.
        val time = (examDate?.time ?: 0) - DAY
        // Also cancels once the day before the exam has passed.
        if (time > System.currentTimeMillis()) {
            notifyAt(EXAM, time, 0, "Your exam is tomorrow", "Good luck!")
        } else {
            cancel(EXAM)
        }
    }

    /** Runs the metadata sync again a day from now. */
    fun scheduleNextSync() {
        // Scheduling the same PendingIntent again replaces the earlier alarm, so repeated calls
        // leave a single pending sync.
        val operation = PendingIntent.getService(context, SYNC, CyriRoService.createIntent(context), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DAY, operation)
    }

    fun reset() {
        // SYNC is not in this list, so a pending background sync survives a reset.
        for (code in listOf(STUDY, EXAM, QOTD, DISCOUNT)) {
            cancel(code)
        }
    }

    fun scheduleReminder(user: User) {
        App.get().dataManager().userMetadata()?.let { updateStudyReminder(it) }
    }

    /** Daily at the chosen hour (9 when none) while the question of the day reminder is on. */
    fun scheduleQuestionOfTheDay(user: User) {
        val metadata = App.get().dataManager().userMetadata()
        if (metadata != null && metadata.questionsOfTheDay) {
            // qotdTime is read as whole hours after midnight; for example, 9 means 9:00.
            notifyAt(QOTD, nextTimeOfDay(TimeUnit.HOURS.toMillis((metadata.qotdTime ?: 9).toLong())), DAY,
                    "Question of the Day", "Today's question is waiting for you.")
        } else {
            cancel(QOTD)
        }
    }

    /** Shows the notification that an alarm's extras describe; a tap opens the app. */
    fun showNotification(context: Context, extras: Bundle?) {
        // An alarm without extras shows nothing.
        if (extras == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does nothing, so repeating this on every
        // notification is harmless.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT))
        val open = PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
                PendingIntent.FLAG_IMMUTABLE)
        val notification = Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(extras.getString(TITLE))
                .setContentText(extras.getString(TEXT))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build()
        // The alarm's code serves as the notification id, so a new notification of the same kind
        // replaces the last one. A missing code reads as 0.
        manager.notify(extras.getInt("code"), notification)
    }

    private fun notifyAt(code: Int, time: Long, interval: Long, title: String, text: String) {
        val intent = Intent(context, NotificationReceiver::class.java)
                .putExtra(TITLE, title).putExtra(TEXT, text).putExtra("code", code)
        // The same code with FLAG_UPDATE_CURRENT updates the existing PendingIntent's extras, and
        // setting it again replaces its alarm.
        val operation = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // An interval of 0 means a one-shot alarm.
        if (interval > 0) {
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, time, interval, operation)
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, time, operation)
        }
    }

    private fun cancel(code: Int) {
        // Extras are ignored when intents are matched, so this bare intent with the same code
        // finds the alarm set by notifyAt.
        val intent = Intent(context, NotificationReceiver::class.java)
        alarms.cancel(PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /** The next moment, from now, at the time of day given in millis after midnight. */
    private fun nextTimeOfDay(timeOfDayMillis: Long): Long {
        val time = DateFormats.toDate(timeOfDayMillis).time
        // A computed time that is not after now moves one day later.
        return if (time > System.currentTimeMillis()) time else time + DAY
    }
}
