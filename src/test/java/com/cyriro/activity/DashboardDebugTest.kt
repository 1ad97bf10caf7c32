/*
 * Checks the dashboard's list and the debug screen's take-exam button for a user whose questions
 * are installed by newUserWithQuestions before each test. Each test runs under the IoInPlace rule.
 * The dashboard test first grades an exam with every answer correct, so the history row has an
 * average to show.
 */
package com.cyriro.activity

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.cyriro.App
import com.cyriro.R
import com.cyriro.IoInPlace
import com.cyriro.await
import com.cyriro.newUserWithQuestions
import com.cyriro.e.ExamConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardDebugTest {

    /**
     * A getter rather than a stored value, so each use asks App for its current data manager.
     */
    private val dataManager get() = App.get().dataManager()

    @get:Rule
    val io = IoInPlace()

    @Before
    fun setUp() {
        newUserWithQuestions()
    }

    @Test
    fun dashboardShowsTheExamAverageAndItsRowsOpenTheirScreens() {
        val exam = dataManager.createExam(ExamConfig.create(dataManager.questionsMetadata().blockingGet()), false).blockingGet()
        exam.getQuestions().forEach { it.setAnswer(it.getQuestion().correctAnswer()) }
        // Grading takes the exam history, the metrics of the exam's questions and an empty map;
        // blockingGet waits for the graded result.
        dataManager.gradeExam(exam, dataManager.getExamHistory().blockingGet(),
                dataManager.getMetrics(exam.getQuestions().map { it.getQuestion().id }).blockingGet(), HashMap()).blockingGet()

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val list = dashboard.findViewById<RecyclerView>(R.id.list)
        // Polls until the first row exists and shows 100%, since every answer was set correct;
        // that row is clicked next.
        val history = await { list.getChildAt(0)?.takeIf { it.findViewById<TextView>(R.id.examPercentTextView).text == "100%" } }
        // Three rows: index 0 opens exam history, index 2 opens the unlock screen.
        assertEquals(3, list.childCount)

        history.performClick()
        assertEquals(ExamHistoryActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        list.getChildAt(2).performClick()
        assertEquals(UnlockMoreActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun debugTakeExamGradesAnExamOfRandomAnswers() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.findViewById<TextView>(R.id.button_take_exam).performClick()
        val graded = await { dataManager.exams().blockingGet().singleOrNull() }
        // The debug exam covers the free questions, so correct plus incorrect must equal the
        // number of metrics flagged free.
        val free = dataManager.metrics().blockingGet().count { it.getBoolean("free") }
        assertEquals(free, graded.correctCount() + graded.incorrectCount())
    }
}
