/*
 * Shows a past question-of-the-day attempt. The QuestionRecord goes through the App store under
 * RECORD_KEY rather than the Intent: createIntent stores it, restoreState reads it back, and
 * onSaveInstanceState stores it again. initialize titles the toolbar with the attempt date and
 * adds a QuestionFragment in IS_COMPLETE mode holding the recorded answer, reusing a fragment
 * already attached under FRAGMENT_TAG. The explanation button passes through to that fragment, and
 * answer callbacks are ignored.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cyriro.App
import com.cyriro.R
import com.cyriro.fragment.QuestionFragment
import com.cyriro.model.QuestionRecord
import com.cyriro.o.DateFormats
import com.cyriro.o.ToolbarHelper

import java.util.HashSet
import java.util.Random

class QuestionOfTheDayDetailActivity : BaseActivity(), QuestionFragment.Listener {

    companion object Factory {

        private val RECORD_KEY = "record"
        private val FRAGMENT_TAG = "question_frag"

        fun createIntent(context: Context, record: QuestionRecord): Intent {
            val intent = Intent(context, QuestionOfTheDayDetailActivity::class.java)
            // The record is not put in the Intent extras; it is kept in the App store under
            // RECORD_KEY and read back in restoreState.
            App.get().store(RECORD_KEY, record)
            return intent
        }

    }

    // views
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    // data & state
    private var fragment: QuestionFragment? = null
    private var record: QuestionRecord? = null

    @OnClick(R.id.show_explanation_button)
    fun onShowExplanationClicked() {
        // Throws if fragment has not been set by initialize yet.
        fragment!!.toggleExplanation()
    }

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        // Returns false when nothing is stored under RECORD_KEY. initialize dereferences record
        // with !!, so it throws if no record was found.
        record = App.get().retrieve(RECORD_KEY) as QuestionRecord?
        return record != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_question_of_the_day_detail)
        ButterKnife.bind(this)

        // set toolbar up
        toolbar.setTitle(R.string.qotd_detail_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { _ -> onBackPressed() }

        val date = record!!.answer.date
        val label = String.format(getString(R.string.qotd_detail_attempted), DateFormats.dateFormat().format(date))
        ToolbarHelper.setTitle(toolbar, label)

        // load fragment or create if not already done
        fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? QuestionFragment
        // After recreation the fragment manager may already hold the fragment under FRAGMENT_TAG,
        // so a new one is created and committed only when none is found, which keeps a single
        // instance.
        if (fragment == null) {
            val content = record!!
            // The Random is seeded from the answer's timestamp, so showing the same record again
            // gives the same sequence of random values.
            val seed = content.answer.date!!.time

            fragment = QuestionFragment.create(content.question, QuestionFragment.Mode.IS_COMPLETE,
                    content.answer.answer, null, Random(seed))
            supportFragmentManager.beginTransaction()
                    .replace(R.id.root_question_fragment, fragment!!, FRAGMENT_TAG)
                    .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the record again under RECORD_KEY so restoreState can find it when the activity
        // is recreated.
        App.get().store(RECORD_KEY, record)
    }

    /**
     * Ignored, because this screen only shows an attempt that is already finished.
     */
    override fun onAnswered(answer: String, attemptedAnswers: HashSet<String>?) {
        // no-op
    }

}
