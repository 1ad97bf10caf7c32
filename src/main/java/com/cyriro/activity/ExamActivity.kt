/*
 * Runs a timed exam as a ViewPager of question pages: the exam is handed over through the App
 * store, read back in restoreState, and initialize then builds the pager, toolbar menu and
 * per-question map of attempted answers. A Timer thread posts one message per second to a
 * main-thread Handler that redraws the clock, while stopTimer and resumeTimer fold each running
 * interval into the exam's stored elapsed seconds around pauses, dialogs and shown explanations.
 * Page changes, flags and answers all funnel into updateControls, which refreshes buttons, title
 * and progress bar and restarts a stopped timer. Exam history and metrics are prefetched at start
 * so submitExam can reuse them, fetching only what is still missing, before grading off the main
 * thread and opening the metrics screen.
 */
package com.cyriro.activity

import android.app.Activity
import com.commit451.gimbal.Gimbal
import timber.log.Timber
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ReviewAdapterContract
import com.cyriro.e.DisplayConfig as ExamDisplayConfig
import com.cyriro.data.ExamWithRecords
import com.cyriro.model.QuestionRecord
import com.cyriro.event.ExamGradedEvent
import com.cyriro.fragment.QuestionFragment
import com.cyriro.model.CloudExamHistory
import com.cyriro.model.Exam2
import com.cyriro.model.Exam3
import com.cyriro.model.ExamQuestion2
import com.cyriro.model.Metric
import com.cyriro.m.ResultObserver
import com.cyriro.service.CyriRoService
import com.cyriro.animation.HideViewAction
import com.cyriro.util.ExamFormatter
import com.cyriro.util.ExamQuestionIds
import com.cyriro.util.RecordConverter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.io.Serializable
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * The question pages read and report answers through getAttemptedAnswers and onAnswered, since the
 * adapter is built with this activity as its listener.
 */
class ExamActivity : BaseActivity(), ReviewAdapterContract.AnswerListener, QuestionFragment.Listener {

    /**
     * Null once grading succeeds; onResume and onPause check it so a graded exam is neither timed
     * nor pinned again.
     */
    var exam: Exam3? = null
    private var displayConfig: ExamDisplayConfig? = null
    lateinit var questionPagerAdapter: ReviewAdapterContract
    lateinit var gimbal: Gimbal
    /**
     * Set to null by stopTimer because a cancelled java.util.Timer cannot schedule again;
     * startTimer builds a fresh one when needed.
     */
    private var timer: Timer? = null
    /**
     * True while a fixed-rate task is scheduled; resumeTimer and updateControls check it so only
     * one task ticks at a time.
     */
    private var timerRunning: Boolean = false
    private val timerHandler = TimerHandler()
    /**
     * Keyed by question id, holding every answer tried for that question; saved in the Bundle
     * across recreation and passed to gradeExam.
     */
    lateinit var attemptedAnswersMap: HashMap<String, HashSet<String>>
    /**
     * Start of the interval currently being timed; null while the timer is stopped, which makes
     * elapsedSeconds report zero.
     */
    private var startTime: Date? = null
    private var retaking: Boolean = false
    /**
     * Read from the display once, on the first progress-bar update, then reused.
     */
    private var screenSize: Point? = null
    /**
     * Filled by prefetchData when the load succeeds; stays null otherwise, and examHistorySingle
     * then fetches it again at grading time.
     */
    var examHistory: CloudExamHistory? = null
    /**
     * Same pattern as examHistory: prefetched if possible, otherwise loaded by loadMetrics when
     * grading.
     */
    var metrics: List<Metric>? = null

    @BindView(R.id.root)
    lateinit var root: ViewGroup

    @BindView(R.id.progressBar)
    lateinit var progressBar: View

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.buttonNext)
    lateinit var buttonNext: LinearLayout

    @BindView(R.id.buttonPrev)
    lateinit var buttonPrev: LinearLayout

    @BindView(R.id.textNext)
    lateinit var textNext: TextView

    @BindView(R.id.buttonShowExplanation)
    lateinit var buttonShowExplanation: Button

    @BindView(R.id.buttonFlagQuestion)
    lateinit var buttonFlagQuestion: Button

    @BindView(R.id.iconPause)
    lateinit var iconPause: ImageView

    @BindView(R.id.textExamTimer)
    lateinit var textExamTimer: TextView

    @OnClick(R.id.buttonNext)
    fun onNextClicked() {
        // On the last page Next acts as submit (updateControls labels it SCORE); the clock stops
        // while the confirmation is open and Cancel resumes it.
        if (viewPager.currentItem == exam!!.getQuestions().size - 1) {
            stopTimer()
            if (!exam!!.isFinished()) {
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.exam_in_progress))
                        .setMessage(getString(R.string.confirm_unfinished_exam_submission))
                        .setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> resumeTimer() })
                        .setPositiveButton(getString(R.string.submit_test), DialogInterface.OnClickListener { _, _ -> submitExam() })
                        .show()
            } else {
                submitExam()
            }
        } else {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    @OnClick(R.id.buttonPrev)
    fun onPreviousClicked() {
        viewPager.setCurrentItem(viewPager.currentItem - 1, true)
    }

    @OnClick(R.id.buttonShowExplanation)
    fun onShowExplanationClicked() {
        toggleExplanation()
    }

    @OnClick(R.id.buttonFlagQuestion)
    fun onFlagQuestionClicked() {
        // Flagging changes the question model itself; updateControls then swaps the button label
        // between flag and unflag.
        val question = currentQuestion
        question.setFlagged(!question.isFlagged())
        updateControls()
    }

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        // Returns false when the store holds nothing under examKey.
        exam = App.get().retrieve(examKey) as Exam3?
        return exam != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam)
        ButterKnife.bind(this)
        gimbal = Gimbal(this)

        // Cast without a null check, so the intent must carry the config that newIntent puts in.
        displayConfig = intent.getSerializableExtra(configKey) as ExamDisplayConfig
        retaking = intent.getBooleanExtra(retakingKey, false)
        if (savedInstanceState == null) {
            attemptedAnswersMap = HashMap()
        } else {
            // After recreation the attempts collected so far come back from the saved state rather
            // than starting empty.
            attemptedAnswersMap = savedInstanceState.getSerializable(attemptedAnswersKey) as HashMap<String, HashSet<String>>
        }

        // Questions that already carry an answer keep any restored attempt set, with that answer
        // added to it.
        for (question in exam!!.getQuestions()) {
            if (!TextUtils.isEmpty(question.getAnswer())) {
                val attempts = attemptedAnswersMap[question.getQuestion().getId()] ?: HashSet<String>()
                attempts.add(question.getAnswer()!!)
                attemptedAnswersMap[question.getQuestion().getId()] = attempts
            }
        }
        // Created up front; startTimer makes a new one only when stopTimer has discarded this one.
        timer = Timer("Exam Timer")
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.view_all)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_view_all -> {
                    val position = viewPager.getCurrentItem()
                    // The list screen gets summaries of all questions, shows answer status only in
                    // mode 1, and opens at the current position; its pick returns through
                    // onActivityResult.
                    val questionRecords = RecordConverter.toSummaries(exam!!.getQuestions())
                    val showAnswerStatus = exam!!.getMode() == 1

                    val listIntent = ExamQuestionListActivity.createIntent(this@ExamActivity, questionRecords, showAnswerStatus, position)
                    startActivityForResult(listIntent, questionListRequestCode)
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.do_nothing)
                    true
                }
                else -> false
            }
        }

        // Seeding from the exam's start date gives the same Random sequence every time the
        // activity is rebuilt for this exam, so whatever the adapter draws from it comes out the
        // same.
        val seed = exam!!.getStartDate().time
        val random = Random(seed)
        questionPagerAdapter = ReviewAdapterContract(supportFragmentManager, exam!!.getQuestions(), questionMode, random, this)
        viewPager.setAdapter(questionPagerAdapter)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateControls()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Hidden until updateControls decides whether the current question may show its
        // explanation.
        buttonShowExplanation.setVisibility(View.GONE)
        updateProgressBar()
        val startIndex = displayConfig!!.getStartIndex()
        // Moving to a non-zero start index fires onPageSelected, which runs updateControls;
        // staying on page 0 selects nothing new, so it is called directly below.
        viewPager.setCurrentItem(startIndex, false)
        if (viewPager.getCurrentItem() == 0) {
            updateControls()
        }


        // Started after the pager is set up; grading later reuses whatever these loads have
        // stored.
        prefetchData()
    }

    private fun prefetchData() {
        val start = System.currentTimeMillis()
        // Failures are only logged, leaving the field null so buildGradingBundle fetches again.
        App.get().dataManager().getExamHistory().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<CloudExamHistory>() {
                    override fun onResult(examHistory: CloudExamHistory) {
                        Timber.d("Took %dms to prefetch exam history", System.currentTimeMillis() - start)
                        this@ExamActivity.examHistory = examHistory
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                    }
                })
        val metricsStart = System.currentTimeMillis()
        // The ids come from the exam's questions at this moment.
        App.get().dataManager().getMetrics(questionIds).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<Metric>>() {
                    override fun onResult(metrics: List<Metric>) {
                        Timber.d("Took %dms to prefetch metrics", System.currentTimeMillis() - metricsStart)
                        this@ExamActivity.metrics = metrics
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                    }
                })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The exam is kept in the App object store rather than the Bundle, under the same key
        // restoreState reads back.
        App.get().store(examKey, exam)
        outState.putSerializable(attemptedAnswersKey, attemptedAnswersMap)
    }

    override fun onResume() {
        super.onResume()
        // After grading the exam is null, and there is nothing left to time or display.
        if (exam != null) {
            resumeTimer()
            updateControls()
        }
    }

    override fun onPause() {
        if (exam != null) {
            // Stopping first folds the running interval into the exam's elapsed seconds, so the
            // pinned copy includes the time just spent.
            stopTimer()
            // The exam is pinned again on every pause, so progress made since the last pause is
            // saved.
            exam!!.pin("InProgressExam")
        }
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == questionListRequestCode && resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, which the check below treats as no selection.
            val itemSelected = data!!.getIntExtra(ExamQuestionListActivity.indexKey, -1)
            if (itemSelected > -1) {
                viewPager.setCurrentItem(itemSelected, true)
            }
        }
    }

    override fun onBackPressed() {
        // The clock stops while the quit dialog is open; Cancel resumes it, Quit finishes without
        // grading.
        stopTimer()
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.exam_in_progress))
                .setMessage(getString(R.string.confirm_quit_exam))
                .setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> resumeTimer() })
                .setPositiveButton(getString(R.string.quit), DialogInterface.OnClickListener { _, _ -> finish() })
                .show()
    }

    private fun stopTimer() {
        // Adds the seconds since the last resume to the exam's stored total; startTime is cleared so
        // a second call with no resume in between adds nothing.
        exam!!.setElapsedSeconds(exam!!.getElapsedSeconds() + elapsedSeconds)
        startTime = null
        // The pause icon fades in whenever the clock is stopped; resumeTimer fades it out.
        iconPause.animate().alpha(1f)
        if (timer != null) {
            // Cancelling drops the scheduled tick task, and purge removes it from the timer's
            // queue.
            timer!!.cancel()
            timer!!.purge()
        }
        // Ticks already posted are dropped too, so none runs after the exam is graded.
        timerHandler.removeMessages(1)
        // Cleared so the next startTimer creates a usable Timer.
        timer = null
        timerRunning = false
    }

    /**
     * Seconds since the timer was last started; zero while it is stopped.
     */
    private val elapsedSeconds: Long
        get() {
            var elapsedTime: Long = 0
            if (startTime != null) {
                // Whole seconds are truncated: an interval of 90,999 ms counts as 90 seconds.
                elapsedTime = Date().time - startTime!!.time
                elapsedTime = TimeUnit.MILLISECONDS.toSeconds(elapsedTime)
            }
            return elapsedTime
        }

    private fun resumeTimer() {
        // Guards against scheduling a second fixed-rate task on the same Timer, which would tick
        // the display twice per second, and against restarting the interval of a running timer:
        // starting it here is what makes stopTimer count only the time since this resume.
        if (!timerRunning) {
            startTime = Date()
            startTimer()
        }
        // Runs even when the timer was already going, so the icon is hidden in either case.
        iconPause.animate().alpha(0f)
    }

    private fun updateControls() {
        val question = currentQuestion
        buttonFlagQuestion.setText(if (question.isFlagged()) R.string.unflag_question else R.string.flag_question)
        // The last page relabels Next as SCORE in the primary colour; other pages show the normal
        // label in slate.
        if (viewPager.getCurrentItem() == exam!!.getQuestions().size - 1) {
            textNext.text = "SCORE"
            textNext.setTextColor(ContextCompat.getColor(this, R.color.primary))
        } else {
            textNext.setText(R.string.next)
            textNext.setTextColor(ContextCompat.getColor(this, R.color.slate))
        }
        // On the first page the Previous button fades out and is then hidden by the end action.
        if (viewPager.getCurrentItem() == 0) {
            Timber.d("Hiding back button since on first item")
            val animation = buttonPrev.animate().alpha(0f)
            animation.withEndAction(HideViewAction(buttonPrev))
        } else {
            // Drops a fade-out still pending or running, whose end action would hide the button.
            buttonPrev.animate().cancel()
            // Fades in only when the button is hidden or partly faded: for example at alpha 0.4
            // mid-fade it is reset to 0 and animated back to 1.
            if (buttonPrev.getVisibility() == View.GONE || buttonPrev.getAlpha() < 1f) {
                buttonPrev.setAlpha(0f)
                buttonPrev.setVisibility(View.VISIBLE)
                buttonPrev.animate().alpha(1f)
            }
        }
        val outOf = exam!!.getQuestions().size
        val currentNumber = viewPager.getCurrentItem() + 1
        // Page index 4 of 20 questions gives the title "5/20".
        toolbar.setTitle("$currentNumber/$outOf")
        updateProgressBar()
        if (canShowExplanation()) {
            buttonShowExplanation.setVisibility(View.VISIBLE)
        } else {
            buttonShowExplanation.setVisibility(View.GONE)
        }
        updateExplanationButton()
        // Page changes, flags and answers all restart a stopped timer here.
        if (!timerRunning) {
            resumeTimer()
        }
    }

    private fun updateProgressBar() {
        if (screenSize == null) {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            screenSize = size
        }
        val params = progressBar.getLayoutParams()
        // Width is the screen width scaled by percent complete: 1080 px at 25% gives 270 px.
        params.width = (screenSize!!.x.toDouble() * (exam!!.getPercentComplete() / 100.0)).toInt()
        progressBar.requestLayout()
    }

    private val currentQuestion: ExamQuestion2
        get() = exam!!.getQuestions()[viewPager.currentItem]

    private fun submitExam() {
        // Unlocked again on both the success and error paths below.
        gimbal.lock()
        // The progress dialog cannot be dismissed by the user; both outcomes dismiss it.
        val dialog = MaterialDialog.Builder(this)
                .title("Grading exam")
                .content("Please wait...")
                .progress(true, -1)
                .cancelable(false)
                .show()

        val start = System.currentTimeMillis()
        buildGradingBundle().flatMap(Function<GradingBundle, Single<ExamWithRecords>> { bundle ->
            Timber.d("Took %dms to fetch the grading bundle", System.currentTimeMillis() - start)
            // The !! operators hold because buildGradingBundle sets both fields before emitting
            // the bundle.
            App.get().dataManager().gradeExam(exam!!, bundle.examHistory!!, bundle.metrics!!, attemptedAnswersMap)
        }).flatMap(GradedExamDeleter).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<ExamWithRecords>() {
                    override fun onResult(examWithRecords: ExamWithRecords) {
                        // Nulling the exam makes onPause skip stopTimer and re-pinning the graded
                        // exam, so the timer, which a resume during grading restarts, is stopped first.
                        stopTimer()
                        this@ExamActivity.exam = null

                        gimbal.unlock()
                        dialog.dismiss()

                        // Runs after the exam is nulled: clear the cache, start the service, open
                        // the metrics screen, announce the graded exam, then close.
                        clearCache()
                        val intent = CyriRoService.createIntent(this@ExamActivity)
                        startService(intent)
                        openMetricsDetail(examWithRecords.getExam(), examWithRecords.getRecords())
                        EventBus.getDefault().post(ExamGradedEvent())
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        gimbal.unlock()
                        dialog.dismiss()
                        Timber.d(e, "couldn't store exam")
                        // The Snackbar stays until acted on so the user can retry grading; paging
                        // meanwhile restarts the timer, so a retry stops it first, as Next does.
                        Snackbar.make(root, R.string.unable_to_save_exam, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry) { stopTimer(); submitExam() }.show()
                    }
                })
    }

    private inner class TimerHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Shows the stored total plus the running interval: 300 stored seconds and 45 since
            // the last resume are formatted as 345 seconds.
            textExamTimer.text = ExamFormatter.formatDuration(exam!!.getElapsedSeconds() + elapsedSeconds)
        }
    }

    private fun startTimer() {
        Timber.d("Starting timer")
        // Set before scheduling so a call landing meanwhile does not add a second task.
        timerRunning = true
        if (timer == null) {
            timer = Timer("Exam Timer")
        }
        // The task runs on the Timer's own thread, so it only posts a message and the Handler
        // updates the view on the main thread.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                timerHandler.obtainMessage(1).sendToTarget()
            }
        }, 0, 1000)
    }

    private val questionIds: List<String>
        get() = ExamQuestionIds.fromExam(this.exam!!)

    private fun examHistorySingle(): Single<CloudExamHistory> {
        // Reuses the prefetched history when present, else fetches it.
        return if (examHistory != null) {
            Single.just(examHistory!!)
        } else {
            App.get().dataManager().getExamHistory()
        }
    }

    private fun loadMetrics(ids: List<String>): Single<List<Metric>> {
        // Reuses the prefetched metrics when present, else fetches them for the given ids.
        return if (metrics != null) {
            Single.just(metrics!!)
        } else {
            App.get().dataManager().getMetrics(ids)
        }
    }

    /**
     * Holder filled step by step as the two loads complete in sequence.
     */
    private class GradingBundle {
        var examHistory: CloudExamHistory? = null
        var metrics: List<Metric>? = null
    }

    private fun buildGradingBundle(): Single<GradingBundle> {
        val bundle = GradingBundle()
        // History is loaded first, then metrics, and the filled bundle is emitted once both are
        // in.
        return examHistorySingle().flatMap(Function<CloudExamHistory, Single<List<Metric>>> {
            bundle.examHistory = it
            loadMetrics(questionIds)
        }).flatMap(Function<List<Metric>, Single<GradingBundle>> {
            bundle.metrics = it
            Single.just(bundle)
        })
    }

    override fun getAttemptedAnswers(question: ExamQuestion2): HashSet<String> {
        // For an answered question the stored set is returned; a question with no answer, or no
        // entry yet, gets a new empty set stored under its id.
        var set: HashSet<String>? = attemptedAnswersMap[question.getQuestion().getId()]
        var isComplete = false
        try {
            if (question.getAnswer() != null) {
                isComplete = true
            }
        } catch (e: Exception) {
            // do nothing
        }

        if (set == null || !isComplete) {
            set = HashSet()
            attemptedAnswersMap[question.getQuestion().getId()] = set
        }

        // The caller receives the set held in the map itself, so answers it adds there are
        // recorded for grading.
        return set
    }

    override fun onAnswered(answer: String, attemptedAnswers: HashSet<String>?) {
        val question = currentQuestion
        // Mode 1 is show-as-I-go, as questionMode maps it.
        if (question.getAnswer() != null && exam!!.getMode() == 1) {
            // answered questions in show-as-I-go mode keep their first answer
        } else {
            question.setAnswer(answer)
        }

        // update the answer map
        if (attemptedAnswers != null) {
            val currentAnswerSet = attemptedAnswersMap[question.getQuestion().getId()]
            var set = currentAnswerSet ?: HashSet<String>()
            set.addAll(attemptedAnswers)
            // The map ends up holding attemptedAnswers itself, not the merged set built above.
            attemptedAnswersMap[question.getQuestion().getId()] = attemptedAnswers
        }

        // Refreshes the controls and, through them, restarts a stopped timer.
        updateControls()
    }

    private fun canShowExplanation(): Boolean {
        try {
            // Show-as-I-go mode allows the explanation once the question has an answer; otherwise
            // only IS_COMPLETE mode allows it.
            if (currentQuestion.getAnswer() != null && questionMode == QuestionFragment.Mode.SHOW_AS_I_GO) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return questionMode == QuestionFragment.Mode.IS_COMPLETE
    }

    private fun toggleExplanation() {
        val fragment = questionPagerAdapter.getCurrentFragment()
        // Explanation time is not counted: the clock stops while it is shown and resumes when it
        // is hidden.
        fragment.toggleExplanation()
        if (fragment.isExplanationShown()) {
            stopTimer()
        } else {
            resumeTimer()
        }
        updateExplanationButton()
    }

    private fun updateExplanationButton() {
        if (!isExplanationShown) {
            buttonShowExplanation.setText(R.string.show_explanation)
        } else {
            buttonShowExplanation.setText(R.string.hide_explanation)
        }
    }

    private val isExplanationShown: Boolean
        get() {
            val fragment = questionPagerAdapter.getCurrentFragment()
            // With no current fragment the explanation counts as hidden.
            return fragment?.isExplanationShown() ?: false
        }

    private val questionMode: QuestionFragment.Mode
        get() {
            // Mode 1 maps to show-as-I-go; every other value maps to normal.
            return when (exam!!.getMode()) {
                1 -> QuestionFragment.Mode.SHOW_AS_I_GO
                else -> QuestionFragment.Mode.NORMAL
            }

        }

    private fun openMetricsDetail(gradedExam: Exam2, records: List<QuestionRecord>) {
        if (intent.getExtras() != null) {
            intent.getExtras()!!.putSerializable(attemptedAnswersKey, HashMap<String, HashSet<String>>())
        }

        // The metrics screen receives the graded exam and its question records.
        startActivity(ExamMetricsDetailActivity.newIntent(this, gradedExam, records))
        finish()
    }

    private fun clearCache() {
        // The in-memory cache is emptied once grading has finished.
        App.get().memoryCache().clear()
    }

    companion object {
        /**
         * Sent with the question-list request and checked again in onActivityResult.
         */
        private val questionListRequestCode = 1
        /**
         * Built from the class's simple name, giving "ExamActivity.exam"; newIntent stores under
         * it and restoreState reads it.
         */
        private val examKey = ExamActivity::class.java.getSimpleName() + ".exam"
        private val configKey = "examConfig"
        private val retakingKey = "examIsRetaking"
        private val attemptedAnswersKey = "attemptedAnswers"


        fun newIntent(context: Context, exam: Exam3, displayConfig: ExamDisplayConfig, isRetaking: Boolean?): Intent {
            val intent = Intent(context, ExamActivity::class.java)
            // The exam goes into the App store instead of the intent; restoreState reads it back under
            // examKey.
            App.get().store(examKey, exam)
            intent.putExtra(configKey, displayConfig)
            // The cast selects the Serializable overload so a null can be stored; getBooleanExtra
            // then reads null as the default, false.
            intent.putExtra(retakingKey, isRetaking as Serializable?)
            return intent
        }
    }
}
