/*
 * Tests the settings screen and content version updates, with a local content host started before
 * each test and stopped after it. The version tests rely on the host offering a minor version
 * 1.0.1 and a major version 2.0.0. They install these from the settings list, from the remote
 * update screen and from the background check service. installed() reads the version of the
 * content in place, and each path's result is checked through it.
 */
package com.cyriro.activity

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cyriro.App
import com.cyriro.R
import com.cyriro.await
import com.cyriro.newUserWithQuestions
import com.cyriro.startHost
import com.cyriro.event.VersionUpdateEvent
import com.cyriro.n.VersionManager
import com.cyriro.service.RemoteContentService
import com.cyriro.util.ReminderFrequencyFormatter
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

/** Settings (reminders, content versions) and the content updates from the content host. */
@RunWith(RobolectricTestRunner::class)
class SettingsContentTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // The content host answers at the address VersionManager.serverSetting uses, with the
        // "content" responses.
        server = startHost(VersionManager.serverSetting, "content")
        newUserWithQuestions()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun installed() = App.get().dataManager().questionsMetadata().blockingGet().version()

    @Test
    fun pickedReminderFrequencyIsSavedAndScheduled() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.button_study_reminder_frequency).performClick()
        // The picker is started for a result; the test builds it from that request and passes its
        // result back by hand with receiveResult.
        val request = shadowOf(settings).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ReminderFrequencyActivity::class.java, request).setup().get()
        // Row 2 sets frequency 2, which is saved and scheduled as an alarm repeating every 2 days.
        picker.findViewById<RecyclerView>(R.id.reminderFrequencyRecyclerView).getChildAt(2).performClick()
        shadowOf(settings).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertEquals(2, App.get().dataManager().userMetadata()!!.reminderFrequency())
        assertEquals(ReminderFrequencyFormatter.format(settings, 2), settings.textStudyReminderFrequency.text.toString())
        val alarm = shadowOf(App.get().getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(TimeUnit.DAYS.toMillis(2), alarm!!.interval)

        // The question-of-the-day switch sets and cancels its daily alarm at once.
        fun daily() = shadowOf(App.get().getSystemService(AlarmManager::class.java)).scheduledAlarms.count { it.interval == TimeUnit.DAYS.toMillis(1) }
        // Unchecking before checking ensures a real change whatever the switch showed, because a
        // checked-change listener only fires on a change.
        settings.switchQotdReminder.isChecked = false
        settings.switchQotdReminder.isChecked = true
        // Turning the switch on leaves exactly one alarm with a daily interval, and turning it off
        // leaves none.
        assertEquals(1, daily())
        settings.switchQotdReminder.isChecked = false
        assertEquals(0, daily())
    }

    @Test
    fun listsServerVersionsInstallsAMinorOneAndAsksBeforeAMajorOne() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The versions load from the host asynchronously, so the test waits until a third row
        // exists.
        await { settings.listVersions.getChildAt(2) }
        // Row 1, the minor version, installs without asking.
        settings.listVersions.getChildAt(1).performClick()
        await { installed().takeIf { it == "1.0.1" } }

        // Row 2, the major version, asks first, and confirming opens the remote update screen
        // instead of installing here.
        await { settings.listVersions.getChildAt(2) }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(RemoteContentUpdateActivity::class.java.name, await { shadowOf(settings).nextStartedActivity }.component!!.className)
    }

    @Test
    fun remoteUpdateInstallsTheNewerMajorVersionAndReturnsToTheDashboard() {
        // The last version in the fetched manifest is the major one, so the update screen installs
        // 2.0.0.
        val manifest = App.get().versionManager().fetchVersions().blockingGet()
        val intent = RemoteContentUpdateActivity.createIntent(App.get(), manifest, manifest.versions.last())
        val update = Robolectric.buildActivity(RemoteContentUpdateActivity::class.java, intent).setup().get()
        val next = await { shadowOf(update).nextStartedActivity }
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        // The cleared task means back does not return to the update screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("2.0.0", installed())
    }

    @Test
    fun backgroundCheckAppliesAMicroUpdateThenAnnouncesTheMajorOne() {
        // EventBus delivers a plain @Subscribe on the posting thread, so posted is set by the time
        // handleIntent returns.
        var posted: VersionUpdateEvent? = null
        val subscriber = object {
            @Subscribe
            fun on(event: VersionUpdateEvent) {
                posted = event
            }
        }
        EventBus.getDefault().register(subscriber)
        val check = RemoteContentService.createIntent(App.get())
        // The first check silently applies the micro update to 1.0.1 and posts no event.
        Robolectric.buildIntentService(RemoteContentService::class.java, check).create().handleIntent()
        assertEquals("1.0.1", installed())
        assertNull(posted)

        // With only the major version left, the second check installs nothing, announces 2.0.0 and
        // stamps the check time.
        Robolectric.buildIntentService(RemoteContentService::class.java, check).create().handleIntent()
        // The default EventBus is shared across tests, so the subscriber is removed before the
        // asserts can fail.
        EventBus.getDefault().unregister(subscriber)
        assertEquals("1.0.1", installed())
        assertEquals("2.0.0", posted!!.version().version)
        assertNotNull(App.get().dataManager().questionsMetadata().blockingGet().lastVersionCheck())
    }
}
