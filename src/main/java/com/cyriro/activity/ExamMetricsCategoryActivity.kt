/*
 * Shows one exam's question records for a knowledge area, split across pager tabs, and opens the
 * question review when a question is clicked. The exam and records travel through App's
 * store/retrieve, while the knowledge area travels as an intent extra. restoreState reads all
 * three back and accepts the state only when both the exam and the records are present. initialize
 * then builds the pager from them, and the pages are refreshed on each resume.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ExamMetricsPagerAdapter
import com.cyriro.model.QuestionRecord
import com.cyriro.fragment.ExamQuestionsFragment
import com.cyriro.model.Exam2
import com.cyriro.o.ToolbarHelper

class ExamMetricsCategoryActivity : BaseActivity(), ExamQuestionsFragment.QuestionListener {

    companion object {
        /**
         * Both stored keys are prefixed with ExamMetricsDetailActivity's simple name, not this
         * class's.
         */
        private val examKey = ExamMetricsDetailActivity::class.java.simpleName + ".exam"
        private val recordsKey = ExamMetricsDetailActivity::class.java.simpleName + ".records"
        private val knowledgeAreaKey = "exam_knowledge_area"

        fun createIntent(context: Context, exam: Exam2, knowledgeArea: String?, records: List<QuestionRecord>): Intent {
            val intent = Intent(context, ExamMetricsCategoryActivity::class.java)
            // The values are stored when the intent is built, so creating a second intent before
            // the first activity reads them replaces them.
            App.get().store(examKey, exam)
            intent.putExtra(knowledgeAreaKey, knowledgeArea)
            App.get().store(recordsKey, records)
            return intent
        }

    }

    @BindView lateinit var tabLayout: TabLayout
    @BindView lateinit var viewPager: ViewPager
    @BindView lateinit var toolbar: Toolbar
    private var exam: Exam2? = null
    private var subtitle: String? = null
    private var records: List<QuestionRecord>? = null

    lateinit var pagerAdapter: ExamMetricsPagerAdapter

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        exam = App.get().retrieve(examKey) as Exam2?
        subtitle = intent.getStringExtra(knowledgeAreaKey)
        // Unchecked cast: the element type is not verified here.
        records = App.get().retrieve(recordsKey) as List<QuestionRecord>?
        return (exam != null && records != null)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_metrics_category)
        ButterKnife.bind(this)

        toolbar.setTitle(R.string.detailed_question_review)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // subtitle is null when the extra was not supplied, and then the toolbar gets no subtitle.
        if (subtitle != null) {
            ToolbarHelper.setSubtitle(toolbar, subtitle!!)
        }

        pagerAdapter = ExamMetricsPagerAdapter(supportFragmentManager, this, records, subtitle)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the review screen refreshes the pages.
        refreshPages()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The framework state is saved only below Android N; the store calls below run on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState)
        }
        // The current values are stored again so that restoreState can retrieve them after the
        // activity is recreated.
        App.get().store(examKey, exam)
        App.get().store(recordsKey, records)
    }

    private fun refreshPages() {
        pagerAdapter.refresh()
    }

    /**
     * Passes the whole list together with the clicked index, so the review can start at that
     * question.
     */
    override fun onQuestionClick(index: Int, questions: List<QuestionRecord>, selected: QuestionRecord) {
        // The `!!` is there because restoreState only accepts the state when exam is non-null.
        startActivity(ReviewExamActivity.createIntent(this, exam!!, questions, index))
    }

}
