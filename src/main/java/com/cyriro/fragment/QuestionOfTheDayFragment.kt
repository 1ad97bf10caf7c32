/*
 * Shows the question of the day. Unless the current user is in the empty state, it fetches a
 * question paired with its metric on an IO thread, stamps and saves the metric, then hosts a
 * QuestionFragment whose shuffle is seeded from the metric's date. The submit button has two
 * roles: after onAnswered it completes the question, saving the answer and switching the child
 * fragment to its completed mode, and after that it toggles the explanation. A failed save offers
 * an indefinite retry snackbar. A successful save refreshes the question counts and posts an
 * UpdateEvent.
 */
package com.cyriro.fragment

import android.app.ActivityOptions
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.LoadExamActivity
import com.cyriro.activity.QuestionOfTheDayHistoryActivity
import com.cyriro.event.UpdateEvent
import com.cyriro.model.QuestionMetricPair
import com.cyriro.m.CompletableCallback
import com.cyriro.m.ResultObserver
import com.cyriro.util.AnswerChecker
import com.cyriro.o.DateFormats
import com.cyriro.o.PremiumStatus
import com.cyriro.util.UserChecker

import java.util.Date
import java.util.HashSet
import java.util.Random

class QuestionOfTheDayFragment : BaseFragment(), QuestionFragment.Listener {

    @BindView(R.id.buttonSubmitShowExplanation) lateinit var buttonSubmitShowExplanation: Button
    @BindView(R.id.progress) lateinit var progress: ProgressBar
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.rootEmpty) lateinit var rootEmpty: ViewGroup
    private var questionFragment: QuestionFragment? = null
    /**
     * Stays null until the load succeeds, so every method that dereferences it with !! must run
     * after onResult.
     */
    var questionWithMetric: QuestionMetricPair? = null
    /**
     * Set only by onAnswered, so saveQuestionMetrics requires an answer to have been chosen first.
     */
    private var selectedAnswer: String? = null

    @OnClick
    fun onPracticeClicked() {
        startActivity(LoadExamActivity.createIntent(context), ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle())
    }

    @OnClick
    fun onQotdHistoryClicked() {
        startActivity(QuestionOfTheDayHistoryActivity.createIntent(context))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_question_of_the_day, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a signed-in user; a null user throws here.
        val user = App.get().dataManager().currentUser()!!
        // In the empty state no fetch is made, and rootEmpty is shown instead of the spinner.
        if (UserChecker.shouldShowEmptyState(user)) {
            rootEmpty.visibility = View.VISIBLE
            progress.visibility = View.GONE
        } else {
            loadQuestionOfTheDay()
        }
    }

    private fun loadQuestionOfTheDay() {
        progress.visibility = View.VISIBLE
        Timber.d("Loading question of the day")
        // Passes true when the user is not premium.
        App.get().dataManager().fetchQuestionOfTheDay(!PremiumStatus.isPremium())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<QuestionMetricPair>() {
                    // Marks the metric as today's question and, unless it was served today already,
                    // stamps it with the current time before the question fragment is built,
                    // because the shuffle seed comes from this date.
                    override fun onResult(questionWithMetric: QuestionMetricPair) {
                        this@QuestionOfTheDayFragment.questionWithMetric = questionWithMetric
                        questionWithMetric.metric.setQuestionOfTheDay(true)
                        // A null date also gets stamped, because the safe call yields null and
                        // null != 0L.
                        if (questionWithMetric.metric.getDate()?.let { DateFormats.daysBetween(it, false) } != 0L) {
                            questionWithMetric.metric.setDate(Date())
                        }
                        // Saved before the child fragment is built, so the stamped date is
                        // persisted and reloading on the same day reuses the same seed.
                        App.get().dataManager().save("QuestionMetrics", questionWithMetric.metric)
                        progress.visibility = View.GONE
                        ensureQuestionFragment()
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        progress.visibility = View.GONE
                        Toast.makeText(activity, "Unable to load question of the day", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun ensureQuestionFragment() {
        // A child fragment restored by the fragment manager under TAG is reused, so its state and
        // shuffle survive recreation.
        questionFragment = childFragmentManager.findFragmentByTag(TAG) as? QuestionFragment
        if (questionFragment == null) {
            // Seeded from the metric's date so the shuffle is reproducible
            val seed = questionWithMetric!!.metric.getDate()!!.time
            val random = Random(seed)
            questionFragment = QuestionFragment.create(questionWithMetric!!.question, QuestionFragment.Mode.NORMAL, null, null, random)
            childFragmentManager.beginTransaction().replace(R.id.questionFragment, questionFragment, TAG).commit()
        }
    }

    fun submitAnswer() {
        // In its second role the button only shows or hides the explanation, then relabels itself
        // to match.
        questionFragment!!.toggleExplanation()
        updateExplanationButton()
    }

    fun updateExplanationButton() {
        if (questionFragment!!.isExplanationShown()) {
            buttonSubmitShowExplanation.setText(R.string.hide_explanation)
        } else {
            buttonSubmitShowExplanation.setText(R.string.show_explanation)
        }
    }

    /**
     * The answer is saved first, and completion status is refreshed once the save completes; the
     * fragment switches to the completed mode right away.
     */
    fun completeQuestionOfTheDay() {
        saveQuestionMetrics()
        showCompletedQuestion()
    }

    fun saveQuestionMetrics() {
        // Correctness is computed again on each call, including retries.
        val correct = AnswerChecker.isCorrect(questionWithMetric!!.question, selectedAnswer)
        App.get().dataManager()
                .saveAnswer(questionWithMetric!!, selectedAnswer!!, correct, Date())
                .compose(bindToLifecycle<Any>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        Snackbar.make(root, "Unable to save question of the day", Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry) {
                                    // A retry repeats the whole save with a fresh timestamp.
                                    saveQuestionMetrics()
                                }
                                .show()
                    }

                    // Refreshes completion status and posts an UpdateEvent only after the save
                    // succeeds, so neither runs for a failed or pending save.
                    override fun onComplete() {
                        refreshCompletionStatus()
                        EventBus.getDefault().post(UpdateEvent())
                    }
                })
    }

    fun refreshCompletionStatus() {
        App.get().questionCounts.refresh()
    }

    fun showCompletedQuestion() {
        // The chosen answer is handed to the child before the mode switch, so the completed view
        // can show it.
        questionFragment!!.selectedAnswer = selectedAnswer
        questionFragment!!.setMode(QuestionFragment.Mode.IS_COMPLETE)
        updateExplanationButton()
        // Rebinds the button from completion to toggling the explanation, so completion cannot be
        // triggered twice from this button.
        buttonSubmitShowExplanation.setOnClickListener { submitAnswer() }
    }

    override fun onAnswered(answer: String, attemptedAnswers: HashSet<String>?) {
        selectedAnswer = answer
        // Fades the button to full opacity; it stays clickable only through the listener bound
        // next.
        buttonSubmitShowExplanation.animate().alpha(1f)
        buttonSubmitShowExplanation.setOnClickListener { completeQuestionOfTheDay() }
    }

    companion object {
        /**
         * Used both to add the child fragment and to find it again after recreation.
         */
        private val TAG = "question_frag"

        fun newInstance(): QuestionOfTheDayFragment {
            return QuestionOfTheDayFragment()
        }
    }

}
