/*
 * Checks the screens that follow a graded exam: the score detail, the per-area and per-subject
 * breakdowns, the review screen and the exam history. Each test gets question ids from
 * newUserWithQuestions and grades exams with the grade helper, whose correct count sets the
 * expected percentages. Screens started by a click are read from shadows and built by hand from
 * the started intent.
 */
package com.cyriro.activity

import android.widget.TextView
import com.cyriro.App
import com.cyriro.IoInPlace
import com.cyriro.click
import com.cyriro.idle
import com.cyriro.newUserWithQuestions
import com.cyriro.R
import com.cyriro.data.ExamWithRecords
import com.cyriro.e.ExamConfig
import com.cyriro.fragment.ExamQuestionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ExamResultsTest {

    private val dataManager get() = App.get().dataManager()
    /**
     * Set in setUp to the installed question ids, in the order newUserWithQuestions returns them.
     */
    private lateinit var ids: List<String>

    @get:Rule
    val io = IoInPlace()

    @Before
    fun setUp() {
        ids = newUserWithQuestions()
    }

    /** Grades an exam of the questions with the first [correct] answered correctly, the rest wrongly. */
    private fun grade(questionIds: List<String>, correct: Int): ExamWithRecords {
        val exam = dataManager.createExam(ExamConfig.create(0, questionIds), true).blockingGet()
        // Slots below index correct get the correct answer and the rest the first incorrect one;
        // three questions with correct = 2 score 2 of 3.
        exam.questions.forEachIndexed { i, slot ->
            slot.answer = if (i < correct) slot.question.correctAnswer() else slot.question.incorrectAnswers()[0]
        }
        return dataManager.gradeExam(exam, dataManager.getExamHistory().blockingGet(),
                dataManager.getMetrics(questionIds).blockingGet(), HashMap()).blockingGet()
    }

    @Test
    fun resultsOpenTheCategoryAndTheReviewAndRetakeTheSameQuestions() {
        val graded = grade(ids.take(3), 2)
        val detail = Robolectric.buildActivity(ExamMetricsDetailActivity::class.java,
                ExamMetricsDetailActivity.newIntent(App.get(), graded.exam, graded.records)).setup().get()
        // 2 of 3 correct is 66.7%, shown rounded as 67%.
        assertEquals("67%", detail.textExamScore.text.toString())

        // The last row reviews every question.
        click(detail.listKnowledgeAreas.getChildAt(detail.listKnowledgeAreas.childCount - 1))
        val categoryIntent = shadowOf(detail).nextStartedActivity
        val category = Robolectric.buildActivity(ExamMetricsCategoryActivity::class.java, categoryIntent).setup().get()
        idle()
        // Row 1 of the question list opens the review on the second question, so the title reads
        // 2/3.
        click((category.findViewById<android.view.ViewGroup>(R.id.questionList)).getChildAt(1))
        val review = Robolectric.buildActivity(ReviewExamActivity::class.java, shadowOf(category).nextStartedActivity).setup().get()
        idle()
        assertEquals("2/3", review.toolbar.title.toString())

        // Flagging in the review saves the question's metrics.
        val reviewed = graded.records[1].question.id
        click(review.buttonFlagQuestion)
        assertTrue(dataManager.getMetrics(listOf(reviewed)).blockingGet().single().isFlagged)
        assertEquals(App.get().getString(R.string.unflag_question), review.buttonFlagQuestion.text.toString())

        // "View all" lists the questions; the one picked there is shown.
        assertTrue(review.toolbar.menu.performIdentifierAction(R.id.action_view_all, 0))
        val list = shadowOf(review).nextStartedActivityForResult
        val listScreen = Robolectric.buildActivity(ExamQuestionListActivity::class.java, list.intent).setup().get()
        click(listScreen.listQuestions.getChildAt(2))
        // onActivityResult is protected on Activity, so it is called by reflection to hand the
        // list's result to the review screen under the original request code.
        android.app.Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, android.content.Intent::class.java)
                .apply { isAccessible = true }.invoke(review, list.requestCode, shadowOf(listScreen).resultCode, shadowOf(listScreen).resultIntent)
        assertEquals("3/3", review.toolbar.title.toString())

        click(detail.findViewById(R.id.root_retake_exam))
        val retake = shadowOf(detail).nextStartedActivity
        assertEquals(LoadExamActivity::class.java.name, retake.component!!.className)
        // A retake passes the same question ids, in the same order, through the exam config.
        assertEquals(graded.records.map { it.question.id }, (retake.getSerializableExtra("exam_config") as ExamConfig).questionIds)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aKnowledgeAreaOpensOnlyItsQuestionsSplitIntoCorrectAndIncorrectTabs() {
        val graded = grade(ids, 7)
        val area = graded.records[0].question.knowledgeArea
        val inArea = graded.records.filter { it.question.knowledgeArea == area }
        val category = Robolectric.buildActivity(ExamMetricsCategoryActivity::class.java,
                ExamMetricsCategoryActivity.createIntent(App.get(), graded.exam, area, graded.records)).setup().get()
        idle()
        // Tabs 0, 1 and 2 must hold the area's questions, its correct ones and its incorrect ones,
        // each in record order; each tab's fragment is the one whose user-visible hint is set.
        for ((tab, expected) in listOf(inArea, inArea.filter { it.answer.isCorrect }, inArea.filter { !it.answer.isCorrect }).withIndex()) {
            category.viewPager.setCurrentItem(tab, false)
            idle()
            val fragment = category.supportFragmentManager.unwrap().fragments
                    .filterIsInstance<ExamQuestionsFragment>().single { it.userVisibleHint }
            assertEquals(expected.map { it.question.id }, fragment.questions!!.map { it.question.id })
        }
    }

    @Test
    fun historyListsTheGradedExamsNewestFirstWithTheirAverage() {
        val older = grade(ids.take(2), 2).exam
        // The older exam is dated one day earlier (86,400,000 ms) and saved again, so the newer
        // one is listed first.
        older.setDateCompleted(Date(System.currentTimeMillis() - 86_400_000))
        dataManager.save("Exam", older)
        val newest = grade(ids.take(4), 1).exam

        val history = Robolectric.buildActivity(ExamHistoryActivity::class.java,
                ExamHistoryActivity.createIntent(App.get())).setup().get()
        idle()
        assertEquals("2", history.textExamsTakenCount.text.toString())
        // The average of 100% (2 of 2) and 25% (1 of 4) is 62.5%, shown as 63%.
        assertEquals("63%", history.textAverageScoreNumber.text.toString())
        assertEquals(2, history.list.childCount)

        click(history.list.getChildAt(0))
        val detail = Robolectric.buildActivity(ExamMetricsDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        idle()
        assertEquals(newest.objectId, detail.exam!!.objectId)
        // The newest exam had 1 of 4 correct.
        assertEquals("25%", detail.textExamScore.text.toString())
        // Without records passed in, the screen builds them from the exam's stored answers.
        assertEquals(4, detail.records!!.size)
    }

    @Test
    fun subjectShowsTheExamScoreInThatSubjectAndOpensTheFullResults() {
        val graded = grade(ids, 7)
        // The readiness entry for the knowledge area of the first record.
        val subject = dataManager.getExamReadiness().blockingGet().first { it.name == graded.records[0].question.knowledgeArea }
        val inSubject = graded.records.filter { it.question.knowledgeArea == subject.name }
        val screen = Robolectric.buildActivity(ExamSubjectActivity::class.java,
                ExamSubjectActivity.createIntent(App.get(), subject.name, graded.exam, subject.questions)).setup().get()
        // The expected percent computed as the screen should; 2 correct of 3 gives 66.67, rounded
        // to 67.
        val percent = Math.round(100f * inSubject.count { it.answer.isCorrect } / inSubject.size)
        assertEquals("$percent%", screen.findViewById<TextView>(R.id.text_subject_score).text.toString())
        assertEquals(inSubject.size.toString(), screen.findViewById<TextView>(R.id.text_total).text.toString())

        // The last row opens the full results detail.
        click(screen.list.getChildAt(screen.list.childCount - 1))
        assertEquals(ExamMetricsDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
