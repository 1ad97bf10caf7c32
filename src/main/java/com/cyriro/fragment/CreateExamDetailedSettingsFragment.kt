/*
 * Lets the user choose how many questions an exam has, and whether it uses only flagged questions,
 * with a seek bar and a switch, saving both to App preferences on every change.
 * fetchQuestionCounts loads the available counts for the selected knowledge areas off the main
 * thread. Its result fills questionCounts and enables the seek bar, and refreshControls then
 * restoreProgress rebuild the range and position. The seek bar has two scales: in flagged mode
 * progress equals the question count, otherwise each step is questionStep questions.
 * progressToQuestionCount and restoreProgress convert between the scales, and questionCount,
 * showFlaggedQuestions and questionCounts are the state they share.
 */
package com.cyriro.fragment

import android.os.Bundle
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import butterknife.BindView

import com.cyriro.App
import com.cyriro.R
import com.cyriro.model.KnowledgeAreaCounts
import com.cyriro.m.ResultObserver

class CreateExamDetailedSettingsFragment : BaseFragment() {

    @BindView lateinit var seekBarQuestionCount: SeekBar
    @BindView lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView lateinit var switchShowFlaggedQuestions: SwitchCompat
    @BindView lateinit var textNumberOfQuestions: TextView
    @BindView lateinit var textQuestionsAvailable: TextView
    @BindView lateinit var textShowFlaggedQuestions: TextView

    /**
     * Read from preferences in onCreate and again whenever the page becomes visible, and passed to
     * getQuestionCounts.
     */
    lateinit var selectedKnowledgeAreas: List<String>

    /**
     * Zero counts until the first fetch succeeds, so computeMaxProgress gives 0 before then.
     */
    var questionCounts = KnowledgeAreaCounts(0, 0)

    var showFlaggedQuestions = false
    /**
     * Holds a question count, not a seek bar position, and is saved to preferences whenever it
     * changes.
     */
    var questionCount = 0

    companion object {
        /**
         * The count is capped at 100, so the non-flagged scale, counting in steps of 5, has at
         * most 20 positions.
         */
        private val maxQuestionCount = 100
        private val questionStep = 5

        fun newInstance(): CreateExamDetailedSettingsFragment {
            return CreateExamDetailedSettingsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadSelectedKnowledgeAreas()
        // Read before the view exists; onViewCreated and restoreProgress later apply these values
        // to the switch and the seek bar.
        showFlaggedQuestions = App.get().preferences().isShowFlaggedQuestions()
        questionCount = App.get().preferences().getQuestionCount()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_create_exam_detailed_settings, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until a successful fetch enables it; a failed fetch leaves it disabled.
        seekBarQuestionCount.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener({
            fetchQuestionCounts()
        })
        switchShowFlaggedQuestions.isChecked = showFlaggedQuestions
        // The choice is saved right away; refreshControls recomputes the range for the new mode,
        // restoreProgress converts the count into it and the count shown is saved.
        switchShowFlaggedQuestions.setOnCheckedChangeListener { _, isChecked ->
            showFlaggedQuestions = isChecked
            refreshControls()
            restoreProgress()
            // progressToQuestionCount reads the switch, which already holds the new state when
            // this listener runs.
            questionCount = progressToQuestionCount(seekBarQuestionCount.progress)
            App.get().preferences().setQuestionCount(questionCount)
            App.get().preferences().setShowFlaggedQuestions(showFlaggedQuestions)
        }
        seekBarQuestionCount.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

            // Runs for programmatic changes too, such as setting max or progress, because fromUser
            // is never checked, and each run saves the count.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val questionCount = progressToQuestionCount(progress)
                textNumberOfQuestions.text = String.format("%d", questionCount)
                this@CreateExamDetailedSettingsFragment.questionCount = questionCount
                App.get().preferences().setQuestionCount(questionCount)
            }
        })
        fetchQuestionCounts()
    }

    // Reload the counts whenever the page becomes visible
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The knowledge areas are re-read from preferences, which CreateExamKnowledgeAreasFragment
        // edits, before the counts are fetched again.
        if (isVisibleToUser) {
            loadSelectedKnowledgeAreas()
            fetchQuestionCounts()
        }
    }

    private fun loadSelectedKnowledgeAreas() {
        selectedKnowledgeAreas = App.get().preferences().getSelectedKnowledgeAreas()
    }

    private fun fetchQuestionCounts() {
        // The spinner shows while loading, and both the result and the error callback turn it off.
        swipeRefreshLayout.isRefreshing = true
        App.get().dataManager().getQuestionCounts(selectedKnowledgeAreas)
                .compose(bindToLifecycle<KnowledgeAreaCounts>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<KnowledgeAreaCounts>() {
                    override fun onResult(result: KnowledgeAreaCounts) {
                        Timber.d("Knowledge area question count: %d", result.questionCount)
                        Timber.d("Flagged Knowledge area question count: %d", result.flaggedQuestionCount)
                        questionCounts = result
                        swipeRefreshLayout.isRefreshing = false
                        seekBarQuestionCount.isEnabled = true
                        // refreshControls must set the new max first so that restoreProgress does
                        // not have its progress clamped to the old range.
                        refreshControls()
                        restoreProgress()
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        swipeRefreshLayout.isRefreshing = false
                        Snackbar.make(swipeRefreshLayout, "Unable to load questions", Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, { fetchQuestionCounts() })
                                .show()
                    }
                })
    }

    private fun refreshControls() {
        if (questionCounts.flaggedQuestionCount <= 0) {
            // If the switch was checked, unchecking it here fires its listener, which turns
            // showFlaggedQuestions off and saves that choice.
            switchShowFlaggedQuestions.isChecked = false
            switchShowFlaggedQuestions.isEnabled = false
            textShowFlaggedQuestions.alpha = 0.6f
        } else {
            switchShowFlaggedQuestions.isChecked = showFlaggedQuestions
            switchShowFlaggedQuestions.isEnabled = true
            textShowFlaggedQuestions.alpha = 1.0f
        }
        // Shows the count for the current position; restoreProgress and onProgressChanged then
        // replace it once the position moves.
        textNumberOfQuestions.text = "${progressToQuestionCount(seekBarQuestionCount.progress)}"
        updateSeekBarMax()
        updateAvailableText()
    }

    private fun updateSeekBarMax() {
        // A new max reports the old progress, which must not replace the count restoreProgress reads.
        val count = questionCount
        seekBarQuestionCount.max = computeMaxProgress()
        questionCount = count
    }

    private fun restoreProgress() {
        if (isShowFlaggedChecked()) {
            // Count 37 gives progress 37 in flagged mode, but 37 / 5 = 7 otherwise, which reads
            // back as 35; the seek bar clamps either value to its max.
            seekBarQuestionCount.progress = questionCount
        } else {
            seekBarQuestionCount.progress = questionCount / questionStep
        }
    }

    private fun updateAvailableText() {
        textQuestionsAvailable.text =
                getString(R.string.question_count_slider_description_unlocked).format(computeAvailableCount())
    }

    private fun computeMaxProgress(): Int {
        // With 42 flagged questions the max is 42; with 63 unflagged questions it is min(20, 12) =
        // 12.
        return if (showFlaggedQuestions) {
            Math.min(maxQuestionCount, questionCounts.flaggedQuestionCount)
        } else {
            Math.min(maxQuestionCount / questionStep, questionCounts.questionCount / questionStep)
        }
    }

    private fun computeAvailableCount(): Int {
        return if (showFlaggedQuestions) {
            // Progress at max uses this value, so the last step of a 63-question pool gives 63
            // rather than 60.
            Math.min(maxQuestionCount, questionCounts.flaggedQuestionCount)
        } else {
            Math.min(maxQuestionCount, questionCounts.questionCount)
        }
    }

    private fun isShowFlaggedChecked() = switchShowFlaggedQuestions.isChecked

    /**
     * Convert a progress value to number of questions to show in the end
     */
    private fun progressToQuestionCount(progress: Int): Int {
        var progress = progress
        // Reads the switch rather than showFlaggedQuestions; in flagged mode only progress 0
        // changes, to 1.
        if (isShowFlaggedChecked()) {
            progress = if (progress == 0) 1 else progress
        } else {
            // Note don't return here since the progress isn't
            // directly mapped to number of questions
            if (progress == seekBarQuestionCount.max) {
                progress = computeAvailableCount()
            } else {
                progress = if (progress == 0) questionStep else {
                    progress * questionStep
                }
            }
        }
        return progress
    }
}
