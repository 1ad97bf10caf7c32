/*
 * Shows one exam's result for a single knowledge area: the exam date and time, correct and total
 * counts, a percentage score coloured by value, an animated gauge and a list built from the area
 * counts. Only the area name travels as an intent extra, while the exam and its question records
 * are passed through App's store under the companion keys. restoreState reads them back and
 * returns true only when both exam and records are present. initialize dereferences exam, records
 * and area name with !!, so it relies on those fields having been filled first.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.KnowledgeAreaAdapter
import com.cyriro.mapper.ExamRecordMapper
import com.cyriro.model.KnowledgeArea
import com.cyriro.model.QuestionRecord
import com.cyriro.model.Exam2
import com.cyriro.o.DateFormats
import com.cyriro.util.ExamFormatter
import com.cyriro.util.ExamMetricsCalculator
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.ScoreCalculator
import com.cyriro.o.ToolbarHelper

class ExamSubjectActivity : BaseActivity() {

    /**
     * Keys are shared by the launcher, restoreState and onSaveInstanceState, so they must stay in
     * step.
     */
    companion object Launcher {
        private val knowledgeAreaKey = "knowledge_area"
        private val examKey = "exam"
        private val recordsKey = "knowledge_area_records"

        /**
         * Creating the intent writes the exam and records into App's store at once, even if the
         * returned intent is never started.
         */
        fun createIntent(context: Context, knowledgeArea: String, exam: Exam2, knowledgeAreaRecords: List<QuestionRecord>): Intent {
            val intent = Intent(context, ExamSubjectActivity::class.java)
            intent.putExtra(knowledgeAreaKey, knowledgeArea)
            App.get().store(examKey, exam)
            App.get().store(recordsKey, knowledgeAreaRecords)
            return intent
        }
    }

    @BindView(R.id.root)
    lateinit var root: ViewGroup
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.text_exam_date)
    lateinit var textExamDate: TextView
    @BindView(R.id.text_exam_time)
    lateinit var textExamTime: TextView
    @BindView(R.id.text_correct)
    lateinit var textCorrect: TextView
    @BindView(R.id.text_total)
    lateinit var textTotal: TextView
    @BindView(R.id.text_subject_score)
    lateinit var textSubjectScore: TextView
    @BindView(R.id.correct_questions_gauge)
    lateinit var correctQuestionsGauge: View
    @BindView(R.id.total_questions_gauge)
    lateinit var totalQuestionsGauge: View
    @BindView(R.id.list)
    lateinit var list: RecyclerView
    lateinit var adapter: KnowledgeAreaAdapter

    private var exam: Exam2? = null
    private var knowledgeAreaRecords: List<QuestionRecord>? = null
    private var knowledgeArea: String? = null

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        // Both reads are casts on whatever the store holds; a value of another type there makes
        // the Exam2 cast throw, while the List cast does not check element types.
        exam = App.get().retrieve(examKey) as Exam2?
        knowledgeAreaRecords = App.get().retrieve(recordsKey) as List<QuestionRecord>?
        knowledgeArea = getIntent().getStringExtra(knowledgeAreaKey)
        // A missing knowledge area name is not checked here, yet initialize dereferences it with
        // !!.
        return exam != null && knowledgeAreaRecords != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_subject)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener({
            onBackPressed()
        })
        toolbar.setTitle(DateFormats.dateFormat().format(exam!!.date))
        ToolbarHelper.setSubtitle(toolbar, knowledgeArea!!)

        textExamDate.setText(DateFormats.dateFormat().format(exam!!.date))
        textExamTime.setText(DateFormats.timeFormat().format(exam!!.date))

        // The counts are limited to this knowledge area, and correct plus incorrect is treated as
        // the area's total throughout the screen.
        val counts = ExamFormatter.countScores(exam!!, knowledgeAreaRecords!!, knowledgeArea!!)
        val score = ScoreCalculator.calculateScore(counts.correct + counts.incorrect, counts.correct)

        // The Runnable gets the same correct count and correct-plus-incorrect total that the score
        // and the text views use.
        com.commit451.g.a_2.a(correctQuestionsGauge, Runnable {
            updateGauge(counts.correct, counts.correct + counts.incorrect)
        })

        textCorrect.setText(counts.correct.toString())
        textTotal.setText((counts.incorrect + counts.correct).toString())
        // The score is read as a fraction and rounded to a whole percent, so 0.666 is shown as
        // 67%.
        textSubjectScore.setText("${Math.round(score * 100)}%")
        textSubjectScore.setTextColor(
                ContextCompat.getColor(this, ScoreCalculator.getScoreColor(score))
        )

        // Neither callback uses the clicked item; a category click opens metrics for this screen's
        // own knowledgeArea.
        adapter = KnowledgeAreaAdapter(R.string.review_full_exam_results, object : KnowledgeAreaAdapter.OnKnowledgeAreaListener {
            override fun onReviewAllClicked() {
                openMetricsDetail()
            }

            override fun onKnowledgeAreaClicked(knowledgeArea: KnowledgeArea) {
                openMetricsCategory()
            }
        })

        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(DividerDecoration(this))
        list.adapter = adapter

        // The list is built from the same exam and records as the header counts.
        val knowledgeAreas = ExamRecordMapper.knowledgeAreaCounts(exam!!, knowledgeAreaRecords!!)
        adapter.setItems(knowledgeAreas)
    }

    /**
     * The data is stored again so a recreated activity can still read it back in restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        App.get().store(examKey, exam)
        App.get().store(recordsKey, knowledgeAreaRecords)
    }

    private fun updateGauge(correctAnswers: Int, totalQuestions: Int) {
        // With zero correct answers nothing is animated, and the check also means totalQuestions
        // is at least 1 whenever we divide, as long as the incorrect count is not negative.
        if (correctAnswers > 0) {
            val ratio = correctAnswers.toFloat() / totalQuestions.toFloat()

            // The correct-answers bar is never narrower than 50dp
            var correctWidth = (ratio * totalQuestionsGauge.getWidth()).toInt()
            // Example: 3 of 10 correct on a 600px total gauge gives 180px; at a density where 50dp
            // is 150px, 180 is kept, but 1 of 10 gives 60px and is raised to 150.
            if (correctWidth <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics())) {
                correctWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()).toInt()
            }

            GaugeAnimator.animateWidth(
                    correctQuestionsGauge,
                    correctWidth,
                    0
            )
        }
    }

    fun openMetricsDetail() {
        startActivity(ExamMetricsDetailActivity.newIntent(this, exam!!, null))
    }

    fun openMetricsCategory() {
        // The metrics are computed at click time from the stored records, and the area name is
        // passed as the nullable field without a !! check.
        startActivity(ExamMetricsCategoryActivity.createIntent(this, exam!!, knowledgeArea, ExamMetricsCalculator.calculateMetrics(knowledgeAreaRecords!!, exam!!)))
    }
}
