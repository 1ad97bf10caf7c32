/*
 * Sends the reboot broadcast and fires the reminder alarm under Robolectric, then inspects the
 * shadow alarm and notification managers. setUp saves a user whose metadata sets a reminder
 * frequency of 1 and turns on questions of the day, the settings the boot test expects to yield
 * two alarms.
 */
package com.cyriro.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.cyriro.App
import com.cyriro.await
import com.cyriro.idle
import com.cyriro.o.AppSetup
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders: rescheduled after a reboot, and shown when their alarm goes off. */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    private val alarms get() = shadowOf(App.get().getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        val dataManager = App.get().dataManager()
        val metadata = dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
        metadata.setReminderFrequency(1)
        metadata.questionsOfTheDay = true
        dataManager.save("UserAppMetadata", metadata)
    }

    @Test
    fun bootReschedulesTheReminders() {
        App.get().sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(App.get(), BootCompleteReceiver::class.java))
        // With the settings from setUp, the boot is expected to leave two scheduled alarms.
        await { alarms.scheduledAlarms.takeIf { it.size == 2 } }
    }

    @Test
    fun reminderAlarmShowsItsNotification() {
        // The study reminder is scheduled directly, so it is the next alarm; after it fires and
        // idle() runs, single() requires exactly one notification, titled Time to study.
        AppSetup.updateStudyReminder(App.get().dataManager().userMetadata()!!)
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        idle()
        val shown = shadowOf(App.get().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time to study", shown.extras.getString(Notification.EXTRA_TITLE))
    }
}
