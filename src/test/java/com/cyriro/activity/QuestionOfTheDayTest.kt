/*
 * Checks the question of the day from two sides: answering it on the practice screen, and the
 * history screen's order and detail links. The first test answers today's question through the UI
 * and reopens the screen. The history test seeds three answers a day apart through the answer
 * helper. It then records each answer's days-ago value by question text, so each dialog choice can
 * be compared as a list of days.
 */
package com.cyriro.activity

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.cyriro.App
import com.cyriro.IoInPlace
import com.cyriro.idle
import com.cyriro.newUserWithQuestions
import com.cyriro.R
import com.cyriro.model.QuestionMetricPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QuestionOfTheDayTest {

    private val dataManager get() = App.get().dataManager()

    @get:Rule
    val io = IoInPlace()

    @Before
    fun setUp() {
        newUserWithQuestions()
    }

    @Test
    fun todaysQuestionIsAnsweredAndSavedThenTheScreenShowsItDone() {
        // The true flag in createIntent is what makes the saved record count as answered as
        // question of the day below.
        val activity = Robolectric.buildActivity(PracticeActivity::class.java,
                PracticeActivity.createIntent(App.get(), true)).setup().get()
        idle()
        val answers = activity.findViewById<RecyclerView>(R.id.answersRecyclerView)
        // Row 1 is picked and then submitted; the stored record must hold the same answer as its
        // metric.
        answers.getChildAt(1).performClick()
        val submit = activity.findViewById<View>(R.id.showExplanationButton)
        submit.performClick()
        idle()

        val record = dataManager.questionOfTheDayRecords(0).blockingGet().single()
        assertEquals(record.metrics.getString("answer"), record.answer.answer)
        assertTrue(record.metrics.getBoolean("answeredAsQuestionOfTheDay"))
        assertEquals(1, dataManager.userMetadata()!!.attemptedQotDAnswers)
        // Once submitted, the answer rows no longer take clicks, so the choice cannot change.
        assertFalse(answers.getChildAt(0).hasOnClickListeners())

        // Opened again the same day, the answered question gives way to the empty state.
        val again = Robolectric.buildActivity(PracticeActivity::class.java,
                PracticeActivity.createIntent(App.get(), true)).setup().get()
        idle()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.root_empty).visibility)
    }

    /** Answers a question not yet answered as question of the day; returns its text. */
    private fun answer(correct: Boolean, daysAgo: Int): String {
        val pair: QuestionMetricPair = dataManager.fetchQuestionOfTheDay(false).blockingGet()
        val text = if (correct) pair.question.correctAnswer() else pair.question.incorrectAnswers()[0]
        // The answer date is moved back by whole days at 86,400,000 ms each; the Int is multiplied
        // by a Long, so the product is a Long.
        dataManager.saveAnswer(pair, text, correct, Date(System.currentTimeMillis() - daysAgo * 86_400_000L)).blockingAwait()
        return pair.question.text
    }

    /**
     * Walks the view tree depth first and returns the first ListView found, or null if there is
     * none; the filter dialog's choice list is reached this way.
     */
    private fun listView(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listView(g.getChildAt(it)) } }

    @Test
    fun historyListsTheAnswersInEachChosenOrderAndARowOpensItsDetail() {
        // Maps each question's text to its days ago, so rows read back by text turn into day
        // numbers such as [0, 1, 2].
        val daysAgo = mapOf(answer(correct = true, daysAgo = 2) to 2, answer(correct = false, daysAgo = 1) to 1,
                answer(correct = true, daysAgo = 0) to 0)
        val activity = Robolectric.buildActivity(QuestionOfTheDayHistoryActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        fun shown() = (0 until list.childCount).map {
            daysAgo[list.getChildAt(it).findViewById<TextView>(R.id.text_question).text.toString()]
        }

        // Answers on three days in a row give a streak of 3, even though the day-1 answer was
        // incorrect.
        assertEquals("3", activity.findViewById<TextView>(R.id.text_current_streak).text.toString())
        // Dialog positions 0..3: newest, oldest, incorrect first, correct first.
        val expected = listOf(listOf(0, 1, 2), listOf(2, 1, 0), listOf(1, 0, 2), listOf(0, 2, 1))
        // Each group keeps newest first: for incorrect first, day 1 comes before correct days 0
        // and 2, giving [1, 0, 2].
        for ((position, order) in expected.withIndex()) {
            // Each pass reopens the filter dialog, clicks the order at this position and confirms
            // it before reading the rows.
            activity.toolbar.menu.performIdentifierAction(R.id.action_filter, 0)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            listView(dialog.window!!.decorView)!!.performItemClick(null, position, 0)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(order, shown())
        }

        list.getChildAt(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(QuestionOfTheDayDetailActivity::class.java.name, detail.component!!.className)
        val screen = Robolectric.buildActivity(QuestionOfTheDayDetailActivity::class.java, detail).setup().get()
        idle()
        // The detail screen lists the answered question's four answer rows.
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.answersRecyclerView).childCount)
    }
}
