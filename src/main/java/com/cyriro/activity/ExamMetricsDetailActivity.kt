/*
 * Shows the results of one past exam: its date, score and time, a correct-versus-total gauge, and
 * a sorted list of knowledge areas that opens per-category review or starts a retake. The exam and
 * its optional question records reach this screen through the App's keyed store instead of intent
 * extras. newIntent writes them, restoreState reads the exam back, and initialize reads the
 * records. When no records were stored, loadExam fetches answers, questions and metrics on an io
 * thread, builds the records and fills the list on the main thread; otherwise the list is built
 * straight from the stored records. openCategory and the retake action do nothing until records is
 * set.
 */
package com.cyriro.activity

import android.app.ActivityOptions
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import io.reactivex.Single

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.KnowledgeAreaAdapter
import com.cyriro.e.DisplayConfig
import com.cyriro.e.ExamConfig
import com.cyriro.cloud.Answer
import com.cyriro.model.Exam2
import com.cyriro.model.Metric
import com.cyriro.model.Question2
import com.cyriro.mapper.ExamRecordMapper
import com.cyriro.model.KnowledgeArea
import com.cyriro.model.QuestionRecord
import com.cyriro.m.ResultObserver
import com.cyriro.util.ExamFormatter
import com.cyriro.util.ExamMetricsCalculator
import com.cyriro.util.GaugeAnimator
import com.cyriro.o.NetworkUtils
import com.cyriro.util.ThreadUtils

import java.util.ArrayList
import java.util.Collections

class ExamMetricsDetailActivity : BaseActivity() {

    companion object {
        /**
         * Each key is the class simple name plus a suffix, so the two keys stay distinct from each
         * other in the App store.
         */
        private val EXAM_KEY = ExamMetricsDetailActivity::class.java.simpleName + ".exam"
        private val RECORDS_KEY = ExamMetricsDetailActivity::class.java.simpleName + ".records"

        /**
         * The returned intent carries no extras. The exam and records go into the App store, so
         * each call overwrites what an earlier call stored. Passing no records makes initialize
         * load them from the data manager.
         */
        fun newIntent(context: Context, exam: Exam2, records: List<QuestionRecord>? = null): Intent {
            val intent = Intent(context, ExamMetricsDetailActivity::class.java)
            App.get().store(EXAM_KEY, exam)
            App.get().store(RECORDS_KEY, records)
            return intent
        }
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipeRefreshLayout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.listKnowledgeAreas) lateinit var listKnowledgeAreas: RecyclerView
    @BindView(R.id.textExamDate) lateinit var textExamDate: TextView
    @BindView(R.id.textExamScore) lateinit var textExamScore: TextView
    @BindView(R.id.textTimeOnExam) lateinit var textTimeOnExam: TextView
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: FrameLayout
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.textTotalCount) lateinit var textTotalCount: TextView
    @BindView(R.id.textCorrectCount) lateinit var textCorrectCount: TextView

    lateinit var adapter: KnowledgeAreaAdapter

    /**
     * Filled from the store in restoreState and set again in bindExam; only this class can write
     * it.
     */
    var exam: Exam2? = null
        private set
    /**
     * Null until passed in through newIntent or produced by loadExam; openCategory and
     * onRetakeExamClicked check it before doing anything.
     */
    var records: List<QuestionRecord>? = null
    /**
     * These three lists are filled inside loadExam's flatMap on the io thread and read later in
     * onResult on the main thread.
     */
    var questions: List<Question2>? = null
    var answers: List<Answer>? = null
    var metrics: List<Metric>? = null

    /**
     * Returning false when no exam was stored lets the base class skip content creation;
     * initialize relies on exam being non-null.
     */
    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        exam = App.get().retrieve(EXAM_KEY) as Exam2?
        return exam != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_metrics_detail)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.past_exam_metrics)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        listKnowledgeAreas.setLayoutManager(LinearLayoutManager(this))
        listKnowledgeAreas.addItemDecoration(DividerDecoration(this))
        listKnowledgeAreas.setNestedScrollingEnabled(false)
        adapter = KnowledgeAreaAdapter(R.string.review_all_questions, object : KnowledgeAreaAdapter.OnKnowledgeAreaListener {
            override fun onReviewAllClicked() {
                openCategory(null)
            }
            override fun onKnowledgeAreaClicked(knowledgeArea: KnowledgeArea) {
                openCategory(knowledgeArea.title)
            }
        })
        listKnowledgeAreas.setAdapter(adapter)

        // Pulling to refresh reruns the full load, even when records were passed in through
        // newIntent.
        swipeRefreshLayout.setOnRefreshListener { loadExam(exam!!) }

        // The header is bound before the records are read, so date, score and counts show while
        // the list may still be loading.
        bindExam(exam!!)
        @Suppress("UNCHECKED_CAST")
        records = App.get().retrieve(RECORDS_KEY) as List<QuestionRecord>?
        if (records == null) {
            loadExam(exam!!)
        } else {
            showKnowledgeAreas(ExamRecordMapper.fromRecords(records!!))
        }
    }

    /**
     * Values are put back into the App store so that a recreated activity can restore them through
     * restoreState and initialize.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        App.get().store(EXAM_KEY, exam)
        App.get().store(RECORDS_KEY, records)
    }

    private fun loadExam(exam: Exam2) {
        swipeRefreshLayout.setRefreshing(true)
        // Each answer's questionId drives both the question lookup and the metric lookup. The
        // blockingGet calls run one after another on the io scheduler chosen by subscribeOn below.
        App.get().dataManager().loadAnswers(exam)
                .flatMap { answers: List<Answer> ->
                    val questionIds = answers.map { it.questionId() }
                    this@ExamMetricsDetailActivity.answers = answers
                    questions = App.get().dataManager().loadQuestions(questionIds).blockingGet()
                    metrics = App.get().dataManager().getMetrics(questionIds).blockingGet()
                    val records = ExamMetricsCalculator.calculateRecords(questions!!, answers, metrics!!)
                    Timber.d("Questions: " + questions!!.size)
                    Timber.d("Metrics: " + metrics!!.size)
                    Timber.d("Answers: " + answers.size)
                    // Compares the loaded questions with the exam's answered total. For example,
                    // correctCount 7 and incorrectCount 3 with 9 loaded questions gives false,
                    // which leads to a sync when online and a snackbar either way. The records
                    // emitted below are the ones computed before that sync; the snackbar's Sync
                    // action reruns loadExam to pick up newly saved questions.
                    val allQuestionsStored = questions!!.size == exam.correctCount() + exam.incorrectCount()
                    if (!allQuestionsStored && NetworkUtils.isConnected(this@ExamMetricsDetailActivity)) {
                        // Not every question of the exam is stored locally yet
                        App.get().dataManager().syncQuestions().blockingGet()
                    }
                    if (!allQuestionsStored) {
                        // This lambda runs on the io scheduler, so the snackbar is posted to the
                        // main thread before it touches views.
                        ThreadUtils.runOnMainThread(Runnable {
                            val snackbar = Snackbar.make(root, "Some questions are still being saved", Snackbar.LENGTH_LONG)
                            snackbar.setAction("Sync") {
                                loadExam(exam)
                                snackbar.dismiss()
                            }.show()
                        })
                    }
                    Single.just(records)
                }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<QuestionRecord>>() {
                    override fun onResult(records: List<QuestionRecord>) {
                        swipeRefreshLayout.setRefreshing(false)
                        this@ExamMetricsDetailActivity.records = records
                        // The list shown here is built from questions and answers through
                        // fromAnswers. The records field stored just above is what feeds the
                        // category screens and the retake.
                        val knowledgeAreas = ExamRecordMapper.fromAnswers(questions!!, answers!!)
                        showKnowledgeAreas(knowledgeAreas)
                    }

                    // Any failure in the chain ends here, including an exception thrown by a
                    // blockingGet call inside flatMap, and the screen closes.
                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        Toast.makeText(this@ExamMetricsDetailActivity, "Unable to load exam", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
    }

    private fun bindExam(exam: Exam2) {
        this.exam = exam
        textExamDate.setText(ExamFormatter.formatDate(exam))
        textExamScore.setText(ExamFormatter.getScoreText(exam))
        textTimeOnExam.setText(ExamFormatter.formatDuration(exam.duration()))
        // updateCounts, which reads totalQuestionsGauge's width, is handed over here as a Runnable
        // together with that view.
        com.commit451.g.a_2.a(totalQuestionsGauge, Runnable { updateCounts() })
    }

    private fun showKnowledgeAreas(knowledgeAreas: List<KnowledgeArea>) {
        // Sorts in place by KnowledgeArea's natural ordering, so the caller's list itself is
        // reordered before the adapter receives it.
        Collections.sort(knowledgeAreas)
        adapter.setItems(knowledgeAreas)
    }

    /**
     * A null category opens all questions. Does nothing until records are loaded.
     */
    private fun openCategory(knowledgeArea: String?) {
        // Hands the cached records to the category screen rather than reloading them.
        records?.let { startActivity(ExamMetricsCategoryActivity.createIntent(this, exam!!, knowledgeArea, it)) }
    }

    @OnClick fun onRetakeExamClicked() {
        records?.let {
            val questionIds = ArrayList<String>()
            // The retake reuses the question ids in record order and the same exam type. This
            // screen finishes after starting LoadExamActivity with a fade animation.
            it.forEach { record -> questionIds.add(record.question.id) }
            val examConfig = ExamConfig.create(exam!!.examType(), questionIds)
            val displayConfig = DisplayConfig.create(0)
            startActivity(
                    LoadExamActivity.createIntent(this, examConfig, displayConfig, true),
                    ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle())
            finish()
        }
    }

    private fun updateCounts() {
        // Total and answered are the same sum: correct plus incorrect.
        val total = exam!!.correctCount() + exam!!.incorrectCount()
        textTotalCount.setText(Integer.toString(total))
        textCorrectCount.setText(Integer.toString(exam!!.correctCount()))
        val correct = exam!!.correctCount().toFloat()
        val answered = (exam!!.correctCount() + exam!!.incorrectCount()).toFloat()
        // With zero correct answers no animation runs, which also avoids dividing by a zero
        // answered count. For example, 6 correct of 8 on a 400px gauge gives a ratio of 0.75 and a
        // width of 300px. Any width at or below 50dp is raised to 50dp before it is animated.
        if (correct > 0) {
            val ratio = correct / answered
            var correctWidth = (ratio * totalQuestionsGauge.getWidth()).toInt()
            if (correctWidth <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()).toInt()) {
                // Keep the gauge at least 50dp wide
                correctWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()).toInt()
            }
            GaugeAnimator.animateWidth(correctQuestionsGauge, correctWidth, 0)
        }
    }
}
