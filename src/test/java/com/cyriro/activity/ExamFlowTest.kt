/*
 * Walks the practice, loading and exam screens under Robolectric. It covers building an exam on
 * the practice screen, the upgrade prompt for a free user who has answered every free question,
 * answering, flagging, paging and grading, the exam clock, the question list and full-screen
 * images. Each test starts from newUserWithQuestions under the IoInPlace rule. The click and idle
 * helpers drive views and run pending work. Started activities are read from shadows and then
 * built by hand from the started intent, since there is no real activity stack.
 */
package com.cyriro.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.cyriro.App
import com.cyriro.IoInPlace
import com.cyriro.click
import com.cyriro.idle
import com.cyriro.util.ExamFormatter
import com.cyriro.newUserWithQuestions
import com.cyriro.R
import com.cyriro.e.DisplayConfig
import com.cyriro.service.CyriRoService
import com.cyriro.e.ExamConfig
import android.graphics.Bitmap
import android.content.DialogInterface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ExamFlowTest {

    private val dataManager get() = App.get().dataManager()

    @get:Rule
    val io = IoInPlace()

    @Before
    fun setUp() {
        newUserWithQuestions()
    }

    @Test
    fun drawerOpensPracticeWhereTheBuiltExamIsStarted() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The drawer's items are the children of the navigation view's first child; exactly one
        // must carry the practice label.
        dashboard.openDrawer()
        val items = dashboard.navigationView.getChildAt(0) as ViewGroup
        click((0 until items.childCount).map { items.getChildAt(it) as TextView }
                .single { it.text == dashboard.getString(R.string.nav_practice) })
        val practiceIntent = shadowOf(dashboard).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, practiceIntent.component!!.className)

        val practice = Robolectric.buildActivity(PracticeActivity::class.java, practiceIntent).setup().get()
        // Lets the practice screen finish its pending work before its radio buttons are clicked.
        idle()
        click(practice.findViewById(R.id.radio_show_as_i_go))
        // Three presses of next move past the practice pages and start the loading screen.
        repeat(3) { click(practice.findViewById(R.id.nextButton)) }
        val loadIntent = shadowOf(practice).nextStartedActivity
        assertEquals(LoadExamActivity::class.java.name, loadIntent.component!!.className)
        // Choosing show-as-I-go reaches the loader as feedback mode 1 in the serialized exam
        // config.
        assertEquals(1, (loadIntent.getSerializableExtra("exam_config") as ExamConfig).feedbackMode)
    }

    /**
     * Ids of the questions whose metrics carry the free flag.
     */
    private fun freeIds() = dataManager.metrics().blockingGet().filter { it.getBoolean("free") }.map { it.questionId() }.toSet()

    /** A free user answers every free question in an exam; the sync after it records the limit. */
    private fun limitReached(): LoadExamActivity {
        val free = freeIds().toList()
        // One exam with every free question, all answered correctly, so the user has now seen each
        // free question.
        val exam = dataManager.createExam(ExamConfig.create(0, free), false).blockingGet()
        exam.getQuestions().forEach { it.setAnswer(it.getQuestion().correctAnswer()) }
        dataManager.gradeExam(exam, dataManager.getExamHistory().blockingGet(), dataManager.getMetrics(free).blockingGet(), HashMap()).blockingGet()
        // Runs the sync service's intent in place; the assert after it checks that this sync set
        // experiencedAllFreeQuestions.
        Robolectric.buildIntentService(CyriRoService::class.java, CyriRoService.createIntent(App.get())).handleIntent()
        assertTrue(dataManager.userMetadata()!!.experiencedAllFreeQuestions)
        val loader = Robolectric.buildActivity(LoadExamActivity::class.java, LoadExamActivity.createIntent(App.get())).setup().get()
        // Lets the loader show its dialog before callers read the latest alert dialog.
        idle()
        return loader
    }

    @Test
    fun freeUserPastTheLimitIsAskedToUpgrade() {
        val loader = limitReached()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog is recognized by its title; its positive button opens the upgrade screen.
        assertEquals(loader.getString(R.string.time_to_upgrade), shadowOf(dialog).title)
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(UpgradeActivity::class.java.name, shadowOf(loader).nextStartedActivity.component!!.className)
    }

    @Test
    fun notNowStillDrawsOnlyFreeQuestions() {
        val loader = limitReached()
        // The negative button still starts the exam, and every drawn question id must be one of
        // the free ids.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        val examIntent = shadowOf(loader).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, examIntent.component!!.className)
        val exam = Robolectric.buildActivity(ExamActivity::class.java, examIntent).setup().get().exam!!
        assertTrue(freeIds().containsAll(exam.getQuestions().map { it.getQuestion().id }))
    }

    private fun startExam(count: Int): ExamActivity {
        // Takes the first count question ids; with count 3 the pager positions run 0 to 2.
        val ids = dataManager.questions().blockingGet().map { it.id }.take(count)
        val exam = dataManager.createExam(ExamConfig.create(0, ids), true).blockingGet()
        val intent = ExamActivity.newIntent(App.get(), exam, DisplayConfig.create(0), false)
        return Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun answeredAndFlaggedExamIsGradedAndItsResultsOpened() {
        App.get().preferences().setFeedbackMode(0)
        val activity = startExam(3)
        val first = activity.exam!!.getQuestions()[0]
        // Clicking the first answer row of the shown fragment sets the first question's answer.
        click(activity.questionPagerAdapter.currentFragment.listAnswers.getChildAt(0))
        assertNotNull(first.getAnswer())
        click(activity.findViewById(R.id.flagQuestionButton))
        assertTrue(first.isFlagged())
        repeat(2) { click(activity.findViewById(R.id.nextButton)) }
        assertEquals(2, activity.viewPager.currentItem)
        repeat(2) { click(activity.findViewById(R.id.prevButton)) }
        assertEquals(0, activity.viewPager.currentItem)
        // After paging back to 0 the first row's radio button is still checked, so the chosen
        // answer survives leaving the page.
        assertTrue(activity.questionPagerAdapter.currentFragment.listAnswers.getChildAt(0).findViewById<android.widget.RadioButton>(R.id.radioButton).isChecked)
        repeat(2) { click(activity.findViewById(R.id.nextButton)) }

        // The second question is unanswered, so scoring asks first.
        click(activity.findViewById(R.id.nextButton))
        // Confirming the dialog grades the exam: the results screen opens, the sync service starts
        // with action sync_after_exam, one exam is saved and the flag reaches the question's
        // metrics.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        idle()
        assertEquals(ExamMetricsDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("sync_after_exam", shadowOf(activity).nextStartedService.action)
        assertEquals(1, dataManager.exams().blockingGet().size)
        assertTrue(dataManager.getMetrics(listOf(first.getQuestion().id)).blockingGet().single().isFlagged())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timeBeforeQuittingIsCountedOnce() {
        // A one-question exam; the 1.1-second sleep makes at least one whole second pass before
        // quitting.
        val ids = dataManager.questions().blockingGet().map { it.id }.take(1)
        val exam = dataManager.createExam(ExamConfig.create(0, ids), true).blockingGet()
        val controller = Robolectric.buildActivity(ExamActivity::class.java,
                ExamActivity.newIntent(App.get(), exam, DisplayConfig.create(0), false)).setup()
        Thread.sleep(1100)
        // An explanation that can't be shown leaves the running clock as it is.
        click(controller.get().findViewById(R.id.showExplanationButton))
        // Back asks whether to quit, and by then the elapsed seconds are already stored on the
        // exam.
        controller.get().onBackPressed()
        val before = exam.getElapsedSeconds()
        assertTrue(before >= 1)
        // Staying on resumes the clock from the time already counted.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        Thread.sleep(300)
        idle()
        // After resuming, the timer shows exactly the counted time, so the counted seconds were
        // not added a second time.
        assertEquals(ExamFormatter.formatDuration(before), controller.get().textExamTimer.text.toString())
        controller.get().onBackPressed()
        val counted = exam.getElapsedSeconds()
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        // Pausing after quitting must leave the counted time unchanged.
        controller.pause()
        assertEquals(counted, exam.getElapsedSeconds())
    }

    @Test
    fun questionListJumpsToTheChosenQuestion() {
        val activity = startExam(3)
        // The toolbar's view-all item starts the question list; its result is delivered back by
        // hand below.
        activity.toolbar.menu.performIdentifierAction(R.id.action_view_all, 0)
        val listIntent = shadowOf(activity).nextStartedActivity
        val list = Robolectric.buildActivity(ExamQuestionListActivity::class.java, listIntent).setup().get()
        idle()
        // Picking row 2 puts that position in the list's result intent, and receiving it moves the
        // pager to position 2.
        click(list.listQuestions.getChildAt(2))
        shadowOf(activity).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        assertEquals(2, activity.viewPager.currentItem)
    }

    @Test
    fun questionImageOpensFullScreen() {
        val question = dataManager.questions().blockingGet().first()
        // The question's first image is named q.png and a 4x4 PNG is written under that name in
        // the files dir, so the exam screen has an image to load.
        question.setImages("q.png", null, null)
        File(App.get().filesDir, "q.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val exam = dataManager.createExam(ExamConfig.create(0, listOf(question.id)), true).blockingGet()
        // Puts the question that carries the image into the exam's slot.
        exam.getQuestions()[0].setQuestion(question)
        val activity = Robolectric.buildActivity(ExamActivity::class.java,
                ExamActivity.newIntent(App.get(), exam, DisplayConfig.create(0), false)).setup().get()
        idle()
        click(activity.findViewById(R.id.questionImageView))
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertNotNull(viewer.photoView.drawable)
    }

    @Test
    fun theChosenQuestionCountIsKeptAndTheFlaggedOnlySwitchSavesTheCountItShows() {
        val questions = dataManager.questions().blockingGet()
        // Flags and saves the first two metrics, so the flagged-only switch finds exactly two
        // questions.
        dataManager.metrics().blockingGet().take(2).forEach { it.setFlagged(true); dataManager.save("QuestionMetrics", it) }
        App.get().preferences().setSelectedKnowledgeAreas(questions.map { it.knowledgeArea }.distinct())
        // Every knowledge area and a count of every question, so the shown count starts at the
        // total.
        App.get().preferences().setQuestionCount(questions.size)
        val practice = Robolectric.buildActivity(PracticeActivity::class.java).setup().get()
        idle()
        repeat(2) { click(practice.findViewById(R.id.nextButton)) }
        val shown = practice.findViewById<TextView>(R.id.numberOfQuestionsCountTextView)
        assertEquals("${questions.size}", shown.text.toString())
        click(practice.findViewById(R.id.showFlaggedQuestionsSwitch))
        assertEquals("2", shown.text.toString())
        // The switch both shows 2 and stores 2 as the chosen question count.
        assertEquals(2, App.get().preferences().getQuestionCount())
    }
}
