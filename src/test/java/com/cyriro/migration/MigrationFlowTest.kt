/*
 * Runs the migration from the earlier local database to the account. The first test builds that
 * database through its DAOs and then launches the app, which starts the migration screen for a
 * result. The test runs the migration service on its own thread and then passes the screen's
 * result back to the launch screen. The second test checks that cancelling either the failure
 * dialog or the no-connection dialog finishes the migration screen.
 */
package com.cyriro.migration

import android.app.Activity
import android.net.ConnectivityManager
import com.cyriro.App
import com.cyriro.activity.LaunchActivity
import com.cyriro.activity.LoginSignUpActivity
import com.cyriro.await
import com.cyriro.idle
import com.cyriro.startHost
import com.cyriro.data.DatabaseHelper
import com.cyriro.data.model.Exam
import com.cyriro.data.model.ExamQuestion
import com.cyriro.data.model.KnowledgeArea
import com.cyriro.data.model.Question
import com.cyriro.data.model.QuestionOfTheDay
import com.cyriro.n.VersionManager
import com.j256.ormlite.dao.Dao
import com.parse.ParseUser
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MigrationFlowTest {

    /**
     * getDao's result is typed here as a DAO with Int ids for the table class given.
     */
    private fun <T> dao(helper: DatabaseHelper, type: Class<T>): Dao<T, Int> = helper.getDao(type)

    @Test
    fun theEarlierVersionsExamsMoveToTheAccountThenLoginOrSignUpOpens() {
        // The test logs out and clears local data, so the migration is needed and launch ends at
        // login.
        ParseUser.logOut()
        val dataManager = App.get().dataManager()
        dataManager.clearLocalData().blockingGet()
        val server = startHost(VersionManager.serverSetting, "content")
        // The earlier version's database: one finished exam, its one question answered right.
        val helper = DatabaseHelper(App.get())
        val area = KnowledgeArea("Networking").also { dao(helper, KnowledgeArea::class.java).create(it) }
        val question = Question("net-1", "cyriro", area, "Which layer?", null, "Network layer", null, null, true, false, "single", Date())
        dao(helper, Question::class.java).create(question)
        val exam = Exam().apply { dateCompleted = Date() }
        dao(helper, Exam::class.java).create(exam)
        dao(helper, ExamQuestion::class.java).create(ExamQuestion(exam, question).apply { answer = "Network layer" })
        // QuestionOfTheDay is built through its declared no-argument constructor, made accessible
        // first, and then given its question, date and answer.
        val qotd = QuestionOfTheDay::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        dao(helper, QuestionOfTheDay::class.java).create(qotd.apply { this.question = question; dateAnswered = Date(); answer = "Network layer" })
        // The helper is closed before launch, so the migration reads a database with all the rows
        // written.
        helper.close()

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val migration = await { shadowOf(launch).nextStartedActivityForResult }.intent
        val screen = Robolectric.buildActivity(MigrationActivity::class.java, migration).setup().get()
        val service = shadowOf(screen).nextStartedService
        // onHandleIntent is called directly, so the migration runs on the test thread before the
        // wait below.
        Robolectric.buildService(MigrationService::class.java, service).create().get().onHandleIntent(service)
        // The block yields null until the migration screen is finishing.
        await { if (screen.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(MigrationHelper.isMigrationNeeded())
        // The one migrated exam keeps its one correct answer.
        assertEquals(listOf(1), dataManager.exams().blockingGet().map { it.correctCount() })
        // One metric a question, and the day's question counted as answered.
        assertEquals(dataManager.questions().blockingGet().size, dataManager.metrics().blockingGet().size)
        assertEquals(1, dataManager.userMetadata()!!.attemptedQotDAnswers)

        // RESULT_OK is passed back to launch by hand; with no user logged in, launch then opens
        // login or sign-up.
        shadowOf(launch).receiveResult(migration, Activity.RESULT_OK, null)
        assertEquals(LoginSignUpActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        server.stop(0)
    }

    @Test
    fun dismissingTheFailureOrTheConnectionDialogClosesTheScreen() {
        val failed = Robolectric.buildActivity(MigrationActivity::class.java).setup().get()
        // A MigrationFailedEvent shows a dialog, and cancelling it finishes the screen.
        EventBus.getDefault().post(MigrationFailedEvent(IllegalStateException("Unable to log in to user")))
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertTrue(failed.isFinishing)

        // With no active network the screen shows its connection dialog on start, and cancelling
        // that dialog also closes it.
        shadowOf(App.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(MigrationActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertTrue(offline.isFinishing)
    }
}
