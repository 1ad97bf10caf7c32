/*
 * Shows a finished exam's question records one per page in a ViewPager for review, where the user
 * can flag questions and toggle explanations. createIntent and onSaveInstanceState put the exam
 * and records in the App store. restoreState reads them back, and only then can initialize build
 * the toolbar and pager. Each page change calls updateControls, which refreshes the flag label,
 * the Next/Done label, the previous button, the toolbar counter and the explanation button. The
 * toolbar's "view all" item opens ExamQuestionListActivity for a result, and the index it returns
 * moves the pager. The answer callbacks return an empty selection and ignore answers.
 */
package com.cyriro.activity

import android.app.Activity
import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.AnswerAdapter
import com.cyriro.adapter.QuestionPagerAdapter
import com.cyriro.model.QuestionRecord
import com.cyriro.fragment.QuestionFragment
import com.cyriro.model.Exam2 as Exam
import com.cyriro.model.Question2 as Question
import com.cyriro.util.extractQuestions
import java.util.Date
import java.util.HashSet
import java.util.Random

class ReviewExamActivity : BaseActivity(), AnswerAdapter.AnswerListener, QuestionFragment.Listener {

  companion object Launcher {
    /**
     * This code picks out the question list's result in onActivityResult.
     */
    private val requestCode = 1
    private val examKey = "exam"
    private val recordsKey = "records"
    private val startingIndexKey = "starting_index"

    /**
     * The exam and records go through the App store rather than the Intent extras; only the
     * starting index goes in the intent. A second call overwrites the stored pair.
     */
    fun createIntent(context: Context, exam: Exam, records: List<QuestionRecord>, startingIndex: Int): Intent {
      val intent = Intent(context, ReviewExamActivity::class.java)
      App.get().store(examKey, exam)
      App.get().store(recordsKey, records)
      intent.putExtra(startingIndexKey, startingIndex)
      return intent
    }
  }

  @BindView(R.id.root)
  lateinit var root: ViewGroup
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar
  @BindView(R.id.viewPager)
  lateinit var viewPager: ViewPager
  @BindView(R.id.buttonPrev)
  lateinit var buttonPrev: LinearLayout
  @BindView(R.id.buttonNext)
  lateinit var buttonNext: LinearLayout
  @BindView(R.id.textNext)
  lateinit var textNext: TextView
  @BindView(R.id.textExamTimer)
  lateinit var textExamTimer: TextView
  @BindView(R.id.buttonFlagQuestion)
  lateinit var buttonFlagQuestion: Button
  @BindView(R.id.buttonShowExplanation)
  lateinit var buttonShowExplanation: Button

  private var exam: Exam? = null
  private var records: List<QuestionRecord>? = null

  lateinit var questionPagerAdapter: QuestionPagerAdapter

  @OnClick(R.id.buttonNext)
  fun onNextClicked() {
    // Next moves forward until the last record, and there it acts as back. Example: with 10
    // records, index 9 is last, so Next calls onBackPressed.
    if (viewPager.currentItem < records!!.size - 1) {
      viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    } else {
      onBackPressed()
    }
  }

  @OnClick(R.id.buttonPrev)
  fun onPreviousClicked() {
    viewPager.setCurrentItem(viewPager.currentItem - 1, true)
  }

  @OnClick(R.id.buttonFlagQuestion)
  fun onFlagQuestionClicked() {
    getCurrentRecord().let {
      // The flag is flipped on the record's metrics and saved under "QuestionMetrics" before the
      // button label is refreshed.
      it.metrics.isFlagged = !it.metrics.isFlagged
      App.get().dataManager().save("QuestionMetrics", it.metrics)
      updateControls()
    }
  }

  @OnClick(R.id.buttonShowExplanation)
  fun onShowExplanationClicked() {
    toggleExplanation()
  }

  /**
   * Returns false when either stored value is missing, for example after the App store was cleared.
   * Every later records!! and exam!! relies on this check.
   */
  override fun restoreState(savedInstanceState: Bundle?): Boolean {
    exam = App.get().retrieve(Launcher.examKey) as Exam?
    records = App.get().retrieve(Launcher.recordsKey) as List<QuestionRecord>?
    return exam != null && records != null
  }

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_review_exam)
    ButterKnife.bind(this)
    toolbar.apply {
      setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
      setNavigationOnClickListener { onBackPressed() }
      inflateMenu(R.menu.view_all)
      setOnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
          R.id.action_view_all -> {
            // The questions are pulled from the records, and the current pager index is passed
            // along. A chosen index comes back through onActivityResult under the Launcher request
            // code.
            ExamQuestionListActivity.createIntent(this@ReviewExamActivity, records!!.extractQuestions(), true, viewPager.currentItem).let { intent ->
              startActivityForResult(intent, Launcher.requestCode)
              overridePendingTransition(R.anim.slide_in_bottom, R.anim.do_nothing)
            }
            true
          }
          else -> false
        }
      }
    }
    // The seed is the exam's start time, so the same exam always gives the adapter the same random
    // sequence. Only a null start date falls back to the current time, which differs on each
    // opening.
    Random(exam!!.startDate?.time ?: Date().time).apply {
      questionPagerAdapter = QuestionPagerAdapter(supportFragmentManager, records, this@apply)
      viewPager.apply {
        adapter = questionPagerAdapter
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
          override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

          }

          override fun onPageSelected(position: Int) {
            updateControls()
          }

          override fun onPageScrollStateChanged(state: Int) {

          }
        })
      }
      // A missing extra starts the pager at the first record.
      val startingIndex = intent.getIntExtra(Launcher.startingIndexKey, 0)
      viewPager.setCurrentItem(startingIndex, false)
      // ViewPager does not fire onPageSelected when the requested item is already current, which
      // is the case for index 0 on a fresh pager. So the controls are refreshed by hand here.
      if (viewPager.currentItem == 0) {
        updateControls()
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Storing again means restoreState finds this screen's pair after recreation, even if another
    // createIntent overwrote the store in the meantime.
    App.get().store(Launcher.examKey, exam)
    App.get().store(Launcher.recordsKey, records)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == Launcher.requestCode && resultCode == Activity.RESULT_OK) {
      // -1 stands for "no index returned" and leaves the pager where it is.
      val updatedIndex = data!!.getIntExtra(ExamQuestionListActivity.indexKey, -1)
      if (updatedIndex > -1) {
        viewPager.setCurrentItem(updatedIndex, true)
      }
    }
  }

  private fun updateControls() {
    val record = getCurrentRecord()
    buttonFlagQuestion.setText(if (record.metrics.isFlagged) R.string.unflag_question else R.string.flag_question)
    // Example: with 5 records, index 4 shows DONE in the primary color; earlier pages show Next in
    // slate.
    if (viewPager.currentItem == records!!.size - 1) {
      textNext.text = "DONE"
      textNext.setTextColor(ContextCompat.getColor(this, R.color.primary))
    } else {
      textNext.setText(R.string.next)
      textNext.setTextColor(ContextCompat.getColor(this, R.color.slate))
    }
    if (viewPager.currentItem == 0) {
      Timber.d("Hiding back button since on first item")
      // Fades out first and sets GONE only when the fade ends; the check below relies on GONE meaning the
      // button is fully hidden.
      buttonPrev.animate().alpha(0f).withEndAction {
        buttonPrev.visibility = View.GONE
      }
    } else {
      // Drops a fade-out still pending or running, whose end action would hide the button.
      buttonPrev.animate().cancel()
      // The button fades in only if it is gone or partly faded, so moving between middle pages
      // does not make a fully shown button flicker.
      if (buttonPrev.visibility == View.GONE || buttonPrev.alpha < 1f) {
        buttonPrev.apply {
          alpha = 0f
          visibility = View.VISIBLE
          animate().alpha(1f)
        }
      }
    }
    toolbar.setTitle(
        StringBuilder().apply {
          // The counter is 1-based: index 2 of 10 records shows "3/10".
          append(viewPager.currentItem + 1)
          append("/")
          append(records!!.size)
        }.toString()
    )
    updateExplanationButton()
  }

  private fun getCurrentRecord(): QuestionRecord {
    // The pager position indexes straight into records, so the adapter's pages follow the records'
    // order.
    return records!![viewPager.currentItem]
  }

  override fun getSelectedAnswers(question: Question): HashSet<String> {
    return HashSet()
  }

  override fun onAnswered(answer: String, selectedAnswers: HashSet<String>?) {

  }

  private fun toggleExplanation() {
    questionPagerAdapter.currentFragment.toggleExplanation()
    updateExplanationButton()
  }

  private fun updateExplanationButton() {
    if (!isExplanationShown()) {
      buttonShowExplanation.setText(R.string.show_explanation)
    } else {
      buttonShowExplanation.setText(R.string.hide_explanation)
    }
  }

  private fun isExplanationShown(): Boolean {
    // If no fragment is current yet, this falls through to false, and the button offers to show
    // the explanation.
    questionPagerAdapter.currentFragment?.apply {
      return isExplanationShown()
    }
    return false
  }

}
