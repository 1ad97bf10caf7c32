/*
 * Shows one subject's progress: question counts, an average score tinted by its value, two
 * animated bars for correct and attempted questions against the total, and a list of the subject's
 * exams. The Subject never travels in the Intent: createIntent and onSaveInstanceState put it in
 * the App cache under stateKey, and restoreState reads it back. initialize relies on that read
 * having succeeded. It fills the views, builds the exam list, and hands gauge sizing to a
 * Runnable, since layoutGauges reads the width of totalQuestionsGauge.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.ExamListAdapter
import com.cyriro.model.Exam2 as Exam
import com.cyriro.model.Subject
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.ScoreCalculator

class SubjectProgressDetailsActivity : BaseActivity() {

    /**
     * Only restoreState assigns this, from the App cache.
     */
    var subject: Subject? = null
        private set

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.text_subject)
    lateinit var textSubject: TextView
    @BindView(R.id.text_correct)
    lateinit var textCorrect: TextView
    @BindView(R.id.text_attempted)
    lateinit var textAttempted: TextView
    @BindView(R.id.text_remaining)
    lateinit var textRemaining: TextView
    @BindView(R.id.text_average_score)
    lateinit var textAverageScore: TextView
    @BindView(R.id.gauge_total_questions)
    lateinit var totalQuestionsGauge: View
    @BindView(R.id.gauge_questions_correct)
    lateinit var correctQuestionsGauge: View
    @BindView(R.id.gauge_questions_attempted)
    lateinit var attemptedQuestionsGauge: View
    @BindView(R.id.text_exams_taken)
    lateinit var textExamsTaken: TextView

    lateinit var adapter: ExamListAdapter

    /**
     * Returns true only when the cache held a Subject under stateKey.
     */
    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        subject = App.get().retrieve(stateKey) as Subject?
        return subject != null
    }

    /**
     * Every subject!! below relies on restoreState having returned true first.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_subject_progress_details)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.subject_progress_detail_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        // The layout contains a swipe-refresh container, but this screen offers no refresh
        // gesture.
        swipeRefreshLayout.setEnabled(false)

        textSubject.text = subject!!.name
        textCorrect.text = "" + subject!!.correct
        textAttempted.text = "" + subject!!.attempted
        // Remaining is derived rather than stored: for total 40 and attempted 25 it shows 15.
        textRemaining.text = "" + (subject!!.total - subject!!.attempted)
        // layoutGauges reads totalQuestionsGauge.width at the moment this Runnable runs.
        com.commit451.g.a_2.a(totalQuestionsGauge,
                Runnable {
                    layoutGauges(subject!!.correct, subject!!.attempted,
                            subject!!.total)
                })

        val score = ScoreCalculator.calculateScore(subject!!.attempted,
                subject!!.correct)
        // The score is multiplied by 100 and rounded, so 0.756 shows as "76%".
        textAverageScore.text = Math.round(100 * score).toString() + "%"
        val tint = ContextCompat.getColor(this, ScoreCalculator.getScoreColor(score))
        textAverageScore.setTextColor(tint)

        textExamsTaken.text = "" + subject!!.exams.size

        // A clicked exam opens ExamSubjectActivity with this subject's name and question list,
        // which are the same two values given to the adapter.
        adapter = ExamListAdapter(subject!!.questions, subject!!.name,
                object : ExamListAdapter.OnExamClickListener {
                    override fun onExamClicked(exam: Exam) {
                        startActivity(
                                ExamSubjectActivity.createIntent(this@SubjectProgressDetailsActivity, subject!!.name, exam,
                                        subject!!.questions))
                    }
                })
        list.setNestedScrollingEnabled(false)
        list.setLayoutManager(LinearLayoutManager(this))
        list.addItemDecoration(DividerDecoration(this))
        list.setAdapter(adapter)
        // The data is set after the adapter is attached to the list.
        adapter.setData(subject!!.exams)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The subject is written back under the same key, so restoreState finds it after the
        // activity is recreated.
        App.get().store(stateKey, subject)
    }


    /**
     * Sizes both bars as fractions of the total bar's width, with a 50dp minimum for any non-empty
     * bar. Example: correct 1, attempted 2, total 100, a 1000px bar and 50dp = 100px. The raw
     * widths of 20px and 10px are both raised to 100px. Because they are equal, the attempted bar
     * gets (1 - 1/2) * 100 = 50 extra pixels and ends at 150px.
     */
    private fun layoutGauges(correct: Int, attempted: Int, total: Int) {
        // -1 means "not drawn". If total is 0, both scales become 0 and no division by total
        // happens.
        var correctWidth = -1
        var attemptedWidth = -1
        val maxCorrectScale = Math.min(correct, total).toFloat()
        val maxAttemptedScale = Math.min(attempted, total).toFloat()
        val totalWidth = totalQuestionsGauge.width

        correctQuestionsGauge.setAlpha(0f)
        attemptedQuestionsGauge.setAlpha(0f)

        var attemptedScale = maxAttemptedScale
        var correctScale = maxCorrectScale

        if (correctScale >= total) {
            correctScale = total.toFloat()
        }
        if (attemptedScale >= total) {
            attemptedScale = total.toFloat()
        }

        if (attemptedScale > 0) {
            attemptedWidth = (attemptedScale / total * totalWidth).toInt()
            if (attemptedWidth <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50f, this.resources.getDisplayMetrics())) {
                attemptedWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50f, this.resources.getDisplayMetrics()).toInt()
            }
        }
        if (correctScale > 0) {
            correctWidth = (correctScale / total * totalWidth).toInt()
            if (correctWidth <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    50f, this.resources.getDisplayMetrics())) {
                correctWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50f, this.resources.getDisplayMetrics()).toInt()
            }
        }

        var delay = 0

        if (attemptedWidth > 0) {
            // keep the attempted gauge reaching past the correct gauge
            if (correctWidth > 0 && attemptedWidth <= correctWidth && attemptedWidth < totalWidth) {
                // The margin grows as the correct share of attempts shrinks, and it is 0 when
                // correct equals attempted.
                val margin = ((1 - correctScale / attemptedScale) * 100).toInt()

                if (attemptedWidth + margin < totalWidth) {
                    attemptedWidth += margin
                } else {
                    attemptedWidth = totalWidth
                }

            }
            // The attempted bar is started first. The correct bar then receives 150 in the same
            // argument slot, or 0 if no attempted bar was drawn.
            GaugeAnimator.animateWidth(attemptedQuestionsGauge, attemptedWidth, 100)
            delay = 150
        }

        if (correctWidth > 0) {
            GaugeAnimator.animateWidth(correctQuestionsGauge, correctWidth, delay)
        }
    }

    companion object {

        /**
         * This single key is shared by createIntent, restoreState and onSaveInstanceState.
         */
        private val stateKey = "subject"

        /**
         * The subject goes into the cache instead of the Intent, so it must be put before the
         * activity reads it in restoreState.
         */
        fun createIntent(context: Context, subject: Subject): Intent {
            val intent = Intent(context, SubjectProgressDetailsActivity::class.java)
            App.get().store(stateKey, subject)
            return intent
        }
    }
}
