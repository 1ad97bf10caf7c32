/*
 * Shows a list of exam questions and returns the one the user picks to the screen that opened it.
 * createIntent puts the question list in the app-wide object store under a key made from the class
 * name, and puts only the answer-status flag and the starting index in the intent. restoreState
 * reads the list back from that store, and onSaveInstanceState writes it back so a recreated
 * instance finds it again. initialize builds the adapter from the restored list. A tap sets the
 * result under indexKey and closes the screen with a slide animation.
 */
package com.cyriro.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.QuestionAdapter
import com.cyriro.model.QuestionSummary

class ExamQuestionListActivity : BaseActivity() {
    companion object {
        /**
         * Public key under which the tapped position comes back in the result intent. The caller
         * reads it in its result handler.
         */
        val indexKey = "index"
        private val recordsKey = "${ExamQuestionListActivity::class.java.simpleName}.records"
        private val showAnswerStatusKey = "show_answer_status"
        private val currentIndexKey = "current_index"

        fun createIntent(context: Context, records: List<QuestionSummary>,
                         showAnswerStatus: Boolean, currentIndex: Int): Intent {
            val intent = Intent(context, ExamQuestionListActivity::class.java)
            // The records are kept in the app's object store rather than in the intent
            App.get().store(recordsKey, records)
            intent.putExtra(showAnswerStatusKey, showAnswerStatus)
            intent.putExtra(currentIndexKey, currentIndex)
            return intent
        }
    }

    @BindView
    lateinit var listQuestions: RecyclerView
    @BindView
    lateinit var toolbar: Toolbar
    lateinit var adapterQuestions: QuestionAdapter
    private var questions: List<QuestionSummary>? = null

    override fun restoreState(savedInstanceState: Bundle?): Boolean {
        // A null from the store makes this return false, which reports that no question list is
        // available.
        questions = App.get().retrieve(recordsKey) as List<QuestionSummary>?
        return questions != null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_question_list)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // If the extras are missing, answer status is shown and the list starts at index 0.
        val showAnswerStatus = intent.getBooleanExtra(showAnswerStatusKey, true)
        val currentIndex = intent.getIntExtra(currentIndexKey, 0)
        adapterQuestions = QuestionAdapter(questions, showAnswerStatus,
                currentIndex, object: QuestionAdapter.OnSelectListener {
            override fun onSelect(position: Int) {
                val intent = Intent()
                intent.putExtra(indexKey, position)
                // The result carries the adapter position, so a tap on the fifth row returns 4.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        listQuestions.layoutManager = LinearLayoutManager(this)
        listQuestions.adapter = adapterQuestions
        listQuestions.addItemDecoration(DividerDecoration(this))
        // Opens the list with the current question in view; for example, currentIndex 12 scrolls
        // to row 12.
        listQuestions.scrollToPosition(currentIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Puts the list back into the store under the same key that restoreState reads.
        App.get().store(recordsKey, questions)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_from_top)
    }
}
