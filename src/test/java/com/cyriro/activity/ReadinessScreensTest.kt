/*
 * Covers exam readiness by subject, the tutor list and the bundled tips page. A local host started
 * before each test serves the tutor list, and tearDown stops it. The readiness test first grades
 * one all-correct exam, since readiness only lists subjects after that. It then follows the
 * screens readiness opens: overall progress, subject details and exam subjects. The helper started
 * checks the type of each launched screen and returns its intent, so the next screen can be built
 * from it.
 */
package com.cyriro.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.cyriro.App
import com.cyriro.IoInPlace
import com.cyriro.idle
import com.cyriro.newUserWithQuestions
import com.cyriro.startHost
import com.cyriro.R
import com.cyriro.e.ExamConfig
import com.cyriro.service.Wyzant
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Exam readiness by subject, its subject screens, the tutor list from the tutor host and the tips page. */
@RunWith(RobolectricTestRunner::class)
class ReadinessScreensTest {

    private lateinit var server: HttpServer
    private val dataManager get() = App.get().dataManager()

    @get:Rule
    val io = IoInPlace()

    @Before
    fun setUp() {
        // The tutor host answers at the address Wyzant.serverSetting uses, with the "tutors"
        // responses, and is started before the user is created.
        server = startHost(Wyzant.serverSetting, "tutors")
        newUserWithQuestions()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Fails unless the next started activity is of this type; the returned intent is used to build
     * that screen.
     */
    private fun started(from: android.app.Activity, type: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    private fun rows(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    @Test
    fun readinessListsTheSubjectsAfterAGradedExamAndOpensTheirProgress() {
        // A full-pool exam over sections sec-1 and sec-2, answered all correctly before grading,
        // so readiness has one graded exam to show.
        val exam = dataManager.createExam(ExamConfig.create(0, listOf("sec-1", "sec-2")), true).blockingGet()
        exam.questions.forEach { it.answer = it.question.correctAnswer() }
        dataManager.gradeExam(exam, dataManager.getExamHistory().blockingGet(),
                dataManager.getMetrics(listOf("sec-1", "sec-2")).blockingGet(), HashMap()).blockingGet()

        val readiness = Robolectric.buildActivity(ExamReadinessActivity::class.java).setup().get()
        idle()
        val list = rows(readiness, R.id.list)
        // Four rows: row 0 opens overall subject progress and rows 1 to 3 are the subjects, so
        // Security is searched only in 1..3.
        assertEquals(4, list.childCount)
        assertEquals(View.VISIBLE, readiness.findViewById<View>(R.id.root_find_tutor).visibility)
        // The subject row order is not fixed by the test, so Security is found by its text.
        val security = (1..3).first { list.getChildAt(it).findViewById<TextView>(R.id.text_subject).text == "Security" }
        list.getChildAt(security).performClick()
        val details = Robolectric.buildActivity(SubjectProgressDetailsActivity::class.java,
                started(readiness, SubjectProgressDetailsActivity::class.java)).setup().get()
        // Every answer was correct, so the correct count is the number of the exam's questions
        // under Security, from the one exam taken.
        assertEquals("2", details.findViewById<TextView>(R.id.text_correct).text)
        assertEquals("1", details.findViewById<TextView>(R.id.text_exams_taken).text)
        rows(details, R.id.list).getChildAt(0).performClick()
        started(details, ExamSubjectActivity::class.java)

        list.getChildAt(0).performClick()
        val progress = Robolectric.buildActivity(SubjectProgressActivity::class.java,
                started(readiness, SubjectProgressActivity::class.java)).setup().get()
        // Overall progress has one row for each of the three subjects, and a row opens that
        // subject's details.
        assertEquals(3, rows(progress, R.id.list).childCount)
        rows(progress, R.id.list).getChildAt(0).performClick()
        started(progress, SubjectProgressDetailsActivity::class.java)
    }

    @Test
    fun tutorsComeFromTheTutorHostAndARowOpensTheTutorToContact() {
        val tutors = Robolectric.buildActivity(WyzantTutorActivity::class.java).setup().get()
        idle()
        val list = rows(tutors, R.id.recycler_view)
        // The host serves two tutors; row 1 opens the second tutor's detail screen.
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(WyzantTutorDetailActivity::class.java,
                started(tutors, WyzantTutorDetailActivity::class.java)).setup().get()
        val rows = rows(detail, R.id.recycler_view)
        assertEquals(3, rows.childCount)
        // The button in detail row 2 opens the tutor's page in a browser through ACTION_VIEW,
        // using the address the host returned.
        rows.getChildAt(2).findViewById<View>(R.id.button).performClick()
        val browser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://tutors.example.org/ben-ortiz", browser.dataString)
    }

    @Test
    fun tipsShowTheBundledHelpPage() {
        val tips = Robolectric.buildActivity(TipsActivity::class.java).setup().get()
        val url = shadowOf(tips.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("file:///android_asset/html/index.html", url)
        // Removing the asset URL prefix gives the path inside the APK assets, so the file the
        // WebView loads must exist and have a body.
        assertTrue(App.get().assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("<body>"))
    }
}
