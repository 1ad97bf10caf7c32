/*
 * Shows the user's question-of-the-day history: totals of correct and attempted answers with a
 * percentage and an animated gauge, the current streak, and a sortable list of past records.
 * initialize builds the sort choices and wires the toolbar, pull-to-refresh and list. It then
 * fills the summary from the stored user metadata and calls loadQuestionRecords. Every load
 * fetches records for the current order's id off the main thread. It can start from start-up, a
 * new sort choice, a swipe or the error Snackbar's retry. On the main thread it refills the
 * adapter and recomputes summary and streak from the records themselves.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DividerDecoration
import com.cyriro.adapter.QuestionOfTheDayAdapter
import com.cyriro.k.HistoryOrder
import com.cyriro.model.QuestionRecord
import com.cyriro.m.ResultObserver
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.UserChecker

class QuestionOfTheDayHistoryActivity : BaseActivity() {

    @BindView(R.id.root) lateinit
    var root: ViewGroup
    @BindView(R.id.swipeRefreshLayout) lateinit
    var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.rootQuestions) lateinit
    var rootQuestions: ViewGroup
    @BindView(R.id.textCurrentStreak) lateinit
    var textCurrentStreak: TextView
    @BindView(R.id.textCorrect) lateinit
    var textCorrect: TextView
    @BindView(R.id.textAttempted) lateinit
    var textAttempted: TextView
    @BindView(R.id.textPercentCorrect) lateinit
    var textPercentCorrect: TextView
    @BindView(R.id.correctQuestionsGauge) lateinit
    var correctQuestionsGauge: View
    @BindView(R.id.totalQuestionsGauge) lateinit
    var totalQuestionsGauge: FrameLayout
    @BindView(R.id.listQuestions) lateinit
    var listQuestions: RecyclerView
    @BindView(R.id.toolbar) lateinit
    var toolbar: Toolbar

    /**
     * Created once in initialize; each load replaces its records instead of building a new
     * adapter.
     */
    lateinit var adapter: QuestionOfTheDayAdapter
    /**
     * The dialog shows these in list order and reports a list position, which differs from the
     * HistoryOrder id for the last two entries (position 2 holds id 3, position 3 holds id 2).
     */
    lateinit var orders: MutableList<HistoryOrder>
    /**
     * Shared by the sort dialog and loadQuestionRecords: its id is what the data manager is
     * queried with, and it starts as the first entry.
     */
    lateinit var order: HistoryOrder

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_question_of_the_day_history)
        ButterKnife.bind(this)

        orders = ArrayList<HistoryOrder>()
        orders.add(HistoryOrder(0, getString(R.string.qotd_history_date_descending)))
        orders.add(HistoryOrder(1, getString(R.string.qotd_history_date_ascending)))
        orders.add(HistoryOrder(3, getString(R.string.qotd_history_incorrect_answers)))
        orders.add(HistoryOrder(2, getString(R.string.qotd_history_correct_answers)))
        order = orders[0]

        toolbar.setTitle(R.string.qotd_history_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.filter)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_filter -> {
                    // indexOf finds the entry because order is always assigned one of the objects
                    // held in orders.
                    val selected = orders.indexOf(order)
                    MaterialDialog.Builder(this)
                            .title(getString(R.string.qotd_history_sort_questions))
                            .content(R.string.qotd_history_sort_questions_message)
                            .items(orders)
                            .itemsCallbackSingleChoice(selected, MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text ->
                                if (which != -1) {
                                    // Reached only when an item is chosen (which is -1 when none
                                    // is); order must change before loadQuestionRecords reads
                                    // order.id.
                                    order = orders[which]
                                    loadQuestionRecords()
                                }
                                // Returning true lets the dialog accept the chosen item.
                                true
                            })
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .show()
                    // Marks the filter item as handled; any other menu item falls through to
                    // false.
                    true
                }
                else -> false
            }
        }

        swipeRefreshLayout.setOnRefreshListener { loadQuestionRecords() }

        adapter = QuestionOfTheDayAdapter(object : QuestionOfTheDayAdapter.Listener {
            override fun onClick(position: Int, questionRecord: QuestionRecord) {
                startActivity(QuestionOfTheDayDetailActivity.createIntent(this@QuestionOfTheDayHistoryActivity, questionRecord))
            }
        })
        listQuestions.layoutManager = LinearLayoutManager(this)
        listQuestions.addItemDecoration(DividerDecoration(this))
        // Nested scrolling is off so the list scrolls with its enclosing layout instead of on its
        // own.
        listQuestions.isNestedScrollingEnabled = false
        listQuestions.adapter = adapter

        val dataManager = App.get().dataManager()
        // The !! throws if no user metadata is stored, so this screen expects it to exist before
        // it opens.
        val user = dataManager.userMetadata()!!
        // Shows the stored totals straight away; a successful load then overwrites them with
        // counts taken from the fetched records.
        setSummary(user.correctQotDAnswers, user.attemptedQotDAnswers)
        loadQuestionRecords()
    }

    private fun loadQuestionRecords() {
        // Turned on for every load source and cleared in both onResult and onError.
        swipeRefreshLayout.isRefreshing = true
        val dataManager = App.get().dataManager()
        // The query runs on the IO scheduler and the callbacks arrive on the main thread, where
        // the views are changed.
        dataManager.questionOfTheDayRecords(order.id)
                .compose(bindToLifecycle<List<QuestionRecord>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<QuestionRecord>>() {
                    override fun onResult(questionRecords: List<QuestionRecord>) {
                        swipeRefreshLayout.isRefreshing = false
                        // The section is only ever revealed here, never hidden, so a later empty
                        // result leaves it visible.
                        if (!questionRecords.isEmpty()) {
                            rootQuestions.visibility = View.VISIBLE
                        }
                        adapter.setQuestionRecords(questionRecords)
                        // Counts records with a correct answer; for example 5 records with 3
                        // correct gives setSummary(3, 5).
                        var correct = 0
                        for (record in questionRecords) {
                            correct = if (record.answer.isCorrect()) correct + 1 else correct
                        }
                        setSummary(correct, questionRecords.size)
                        updateStreak(questionRecords)
                    }

                    override fun onError(throwable: Throwable) {
                        Timber.d(throwable)
                        swipeRefreshLayout.isRefreshing = false
                        // The indefinite Snackbar stays until the user acts, and Retry starts a
                        // fresh load with the same order.
                        Snackbar.make(root, R.string.unable_to_load_answers, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, { loadQuestionRecords() })
                                .show()
                    }
                })
    }

    private fun setSummary(correct: Int, attempted: Int) {
        textCorrect.text = Integer.toString(correct)
        textAttempted.text = Integer.toString(attempted)

        // Float division; with no attempts the ratio is -1, so the percentage becomes -100 and the
        // text below is left unchanged. Example: 3 of 4 gives 0.75, then 75.
        val correctRatio = if (attempted.toFloat() > 0) correct / (attempted * 1F) else -1F
        // toInt truncates, so 2 of 3 (0.666…) shows 66%.
        val correctPercentage = (correctRatio * 100).toInt()
        Timber.d("Correct percentage: " + correctPercentage)
        if (correctPercentage >= 0) {
            textPercentCorrect.text = "" + correctPercentage + "%"
        }

        // With no correct answers the gauge is not animated and keeps whatever width it already
        // has.
        if (correct > 0) {
            // The gauge is never narrower than 50dp
            var gaugeWidth = (correctRatio * totalQuestionsGauge.width).toInt()
            // Example: a 300px total gauge with 1 of 10 correct gives 30px, which is raised to
            // 50dp converted to pixels for this screen's density.
            if (gaugeWidth <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, resources.displayMetrics)) {
                gaugeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, resources.displayMetrics).toInt()
            }
            GaugeAnimator.animateWidth(correctQuestionsGauge, gaugeWidth, 0)
        }
    }

    private fun updateStreak(questionRecords: List<QuestionRecord>) {
        val streak = UserChecker.currentStreak(questionRecords)
        // Text changes only for a positive streak; a zero streak leaves the previous text in
        // place.
        if (streak > 0) {
            textCurrentStreak.text = streak.toString()
        }
    }

    companion object {
        /**
         * The intent carries no extras, since the screen reads everything from the data manager.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuestionOfTheDayHistoryActivity::class.java)
        }
    }
}
