/*
 * Lists one exam's questions in a RecyclerView and forwards a tap to the host activity, which must
 * implement QuestionListener. The question list is never put in the arguments Bundle: newInstance
 * stores it in the App object under a key made from the index, and onCreate reads it back by that
 * key. onSaveInstanceState stores the current list again under the same key so a recreated
 * fragment can retrieve it. Only the index travels in the arguments.
 */
package com.cyriro.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.QuestionAdapter
import com.cyriro.model.QuestionRecord

class ExamQuestionsFragment : BaseFragment() {

    @BindView(R.id.listQuestions)
    lateinit var listQuestions: RecyclerView

    lateinit var listener: QuestionListener

    lateinit var adapter: QuestionAdapter
    var questions: ArrayList<QuestionRecord>? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context is QuestionListener) {
            listener = context
        } else {
            throw IllegalStateException("Activity needs to implement ${QuestionListener::class.java.simpleName}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val index = arguments.getInt(Factory.indexKey)
        // If nothing is stored under the key, the fragment starts with an empty list rather than
        // null, so questions is non-null after onCreate unless reassigned.
        questions = App.get().retrieve(Factory.buildQuestionsKey(index)) as ArrayList<QuestionRecord>?
            ?: ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_exam_questions, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listQuestions.layoutManager = LinearLayoutManager(activity)
        adapter = QuestionAdapter(questions, object : QuestionAdapter.OnQuestionClickListener {
            override fun onQuestionClick(index: Int, record: QuestionRecord) {
                // Passes the whole list along with the tapped record and its position to the host.
                listener.onQuestionClick(index, questions!!, record)
            }
        })
        listQuestions.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        App.get().store(Factory.buildQuestionsKey(arguments.getInt(Factory.indexKey)), questions)
    }

    companion object Factory {

        fun newInstance(index: Int, questions: ArrayList<QuestionRecord>): ExamQuestionsFragment {
            val fragment = ExamQuestionsFragment()
            val args = Bundle()
            args.putInt(indexKey, index)
            App.get().store(buildQuestionsKey(index), questions)
            fragment.arguments = args
            return fragment
        }

        private val keyPrefix: String
            get() = ExamQuestionsFragment::class.java.simpleName + ".exam_questions"

        private val indexKey = "index"

        /**
         * For index 2 this yields ExamQuestionsFragment.exam_questions.2, so two fragments created
         * with the same index share one stored list.
         */
        private fun buildQuestionsKey(index: Int) = "$keyPrefix.$index"
    }

    interface QuestionListener {
        fun onQuestionClick(index: Int, questions: List<QuestionRecord>, selected: QuestionRecord)
    }
}
