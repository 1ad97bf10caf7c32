/*
 * Shows one quiz question, its optional passage and images, a list of answer choices and an
 * explanation panel. `create` puts the `Question2` object in the `App` store under a key prefixed
 * with the question id, and puts only the id, mode, selection, attempted answers and a `Random`
 * into the arguments. `onInit` reads these back and either shuffles the answers with that `Random`
 * or restores answers, mode and selection from saved state. `onViewCreated` then builds the answer
 * adapter for the mode and renders the content. Answer picks go from the adapters through the
 * private listeners to the host's `Listener`, and `toggleExplanation` swaps the answer list for
 * the explanation panel.
 */
package com.cyriro.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.ImageViewerActivity
import com.cyriro.adapter.AsIGoAnswerAdapter
import com.cyriro.adapter.IsCompleteAdapter
import com.cyriro.adapter.NormalAnswerAdapter
import com.cyriro.model.Question2
import com.cyriro.util.AnswerChecker
import com.cyriro.util.HashUtils
import com.cyriro.util.HtmlTagHandler
import com.cyriro.viewholder.AnswerResultViewHolder

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Random

class QuestionFragment : BaseFragment() {

  /**
   * Picks the adapter that `setMode` builds: `NORMAL` gives `NormalAnswerAdapter`, `SHOW_AS_I_GO`
   * gives `AsIGoAnswerAdapter` and `IS_COMPLETE` gives `IsCompleteAdapter`.
   */
  enum class Mode {
    IS_COMPLETE,
    SHOW_AS_I_GO,
    NORMAL
  }

  companion object Factory {
    /**
     * Serves as the argument key for the question id and as the prefix of the `App` store key, so
     * id "q1" is stored under this string followed by "q1".
     */
    private val questionSerialKey = QuestionFragment::class.java.simpleName + ".question_serial"
    private val modeKey = "mode"
    private val selectedAnswerKey = "selected_answer"
    private val attemptedAnswersKey = "attempted_answers"
    private val randomKey = "random"
    /**
     * The question object does not go into the Bundle, so `onInit` can only find it while the
     * `App` store still holds it. The `Random` is serialized, so the first shuffle depends on the
     * state of the `Random` passed in.
     */
    fun create(question: Question2, mode: Mode, selectedAnswer: String?,
               attemptedAnswers: HashSet<String>?, random: Random): QuestionFragment {
      val fragment = QuestionFragment()
      val args = Bundle()
      args.putString(questionSerialKey, question.id)
      App.get().store(prefixedKey(question.id), question)
      args.putSerializable(modeKey, mode)
      args.putString(selectedAnswerKey, selectedAnswer)
      args.putSerializable(attemptedAnswersKey, attemptedAnswers)
      args.putSerializable(randomKey, random)
      fragment.arguments = args
      return fragment
    }

    private fun prefixedKey(key: String): String {
      return questionSerialKey + key
    }


    /**
     * Used only with saved instance state, never with arguments, because the shuffled order exists
     * only after `onInit`.
     */
    private val answersKey = "answers"
  }

  /**
   * Implemented by the parent fragment or by the hosting activity; `onAttach` checks the parent
   * fragment first.
   */
  interface Listener {
    fun onAnswered(answer: String, attemptedAnswers: HashSet<String>?)
  }

  /**
   * Starts true, so the passage and its image stay hidden until the details button is pressed.
   */
  private var detailsHidden: Boolean = true
  private var explanationShown: Boolean = false
  private lateinit var mode: Mode
  /**
   * Stays null when the store lookup finds no `Question2`, and `onInit` then returns false.
   */
  private var question: Question2? = null
  var selectedAnswer: String? = null
  var attemptedAnswers: HashSet<String>? = null
  /**
   * Holds the answers in shuffled display order; it is saved across recreation so the order does
   * not change on rotation.
   */
  private var answers: ArrayList<String> = arrayListOf()
  lateinit var viewHolderAnswerResult: AnswerResultViewHolder

  lateinit var listener: Listener

  @BindView lateinit var buttonDetails: TextView
  @BindView lateinit var imageExplain: ImageView
  @BindView lateinit var imagePassage: ImageView
  @BindView lateinit var imageQuestion: ImageView
  @BindView lateinit var listAnswers: RecyclerView
  @BindView lateinit var rootExplanation: ViewGroup
  @BindView lateinit var textExplain: TextView
  @BindView lateinit var textPassage: TextView
  @BindView lateinit var textQuestion: TextView
  @BindView lateinit var webViewExplanation: WebView
  @BindView lateinit var webViewPassage: WebView
  @BindView lateinit var webViewQuestion: WebView

  /**
   * Passage visibility depends on `detailsHidden`, so the whole passage is rendered again and the
   * button label is updated to match.
   */
  @OnClick fun onShowDetailsClicked() {
    detailsHidden = !detailsHidden
    showPassage()
    updateDetailsButton()
  }

  /**
   * Opens the question image in `ImageViewerActivity`; does nothing when the question has no
   * images or no question image.
   */
  @OnClick fun onImageClicked() {
    if (question!!.images != null) {
      question!!.images!!.questionImage?.let {
        startActivity(ImageViewerActivity.createIntent(activity, it))
      }
    }
  }

  @OnClick fun onPassageImageClicked() {
    if (question!!.images != null) {
      question!!.images!!.passageImage?.let {
        startActivity(ImageViewerActivity.createIntent(activity, it))
      }
    }
  }

  @OnClick fun onExplanationImageClicked() {
    if (question!!.images != null) {
      question!!.images!!.explanationImage?.let {
        startActivity(ImageViewerActivity.createIntent(activity, it))
      }
    }
  }

  lateinit var adapterAnswers: RecyclerView.Adapter<*>

  /**
   * A parent fragment that implements `Listener` takes priority over the context; if neither
   * implements it, attaching fails with an exception.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    val parent = parentFragment
    when {
      parent is Listener -> listener = parent
      context is Listener -> listener = context
      else -> throw IllegalStateException("Parent fragment or activity must be instance of ${Listener::class.java.simpleName}")
    }
  }

  /**
   * Arguments are read first and saved state then overrides answers, mode, selection and attempts,
   * so changes made after creation survive recreation. Only a first start shuffles. The result is
   * true only when the question was found in the store.
   */
  override fun onInit(savedInstanceState: Bundle?): Boolean {
    val questionKey = arguments!!.getString(questionSerialKey)!!
    question = App.get().retrieve(prefixedKey(questionKey)) as? Question2
    selectedAnswer = arguments!!.getString(selectedAnswerKey)
    attemptedAnswers = arguments!!.getSerializable(attemptedAnswersKey) as? HashSet<String>
    mode = arguments!!.getSerializable(modeKey) as Mode

    if (savedInstanceState != null) {
      answers = savedInstanceState.getSerializable(answersKey) as ArrayList<String>
      mode = savedInstanceState.getSerializable(modeKey) as Mode
      selectedAnswer = savedInstanceState.getString(selectedAnswerKey)
      attemptedAnswers = savedInstanceState.getSerializable(attemptedAnswersKey) as? HashSet<String>
    } else {
      val random = arguments!!.getSerializable(randomKey) as Random
      answers = AnswerChecker.shuffledAnswers(question!!, random)
    }

    return question != null
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_question, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Turning off change animations stops rows from cross-fading when an adapter reports a changed
    // item.
    val animator = listAnswers.itemAnimator as SimpleItemAnimator
    animator.supportsChangeAnimations = false

    listAnswers.layoutManager = LinearLayoutManager(activity)
    listAnswers.isNestedScrollingEnabled = false

    // Needs `mode`, `answers` and `selectedAnswer` from `onInit`, so it must run after `onInit`
    // and before the content is shown.
    setMode(mode)

    // Bound only when `toggleExplanation` shows the explanation.
    viewHolderAnswerResult = AnswerResultViewHolder(view.findViewById(R.id.root_answer_result))

    rootExplanation.visibility = View.GONE

    if (question != null) {
      showQuestion()
      updateDetailsButton()
      showPassage()
    }
  }

  /**
   * Stores the question again under the same prefixed key so that `onInit` of the recreated
   * fragment can retrieve it.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    question?.let {
      App.get().store(prefixedKey(it.id), it)
    }

    outState.putSerializable(answersKey, answers)
    outState.putSerializable(modeKey, mode)
    outState.putString(selectedAnswerKey, selectedAnswer)
    outState.putSerializable(attemptedAnswersKey, attemptedAnswers)
  }

  /**
   * Can be called by the host to switch modes. Each call builds a fresh adapter from the current
   * `answers`, `selectedAnswer` and `attemptedAnswers`, which is why the listeners below keep
   * those fields up to date.
   */
  fun setMode(mode: Mode) {
    this.mode = mode
    if (mode == Mode.NORMAL) {
      adapterAnswers = NormalAnswerAdapter(question, answers, selectedAnswer, normalAnswerListener)
    } else if (mode == Mode.SHOW_AS_I_GO) {
      adapterAnswers = AsIGoAnswerAdapter(question!!, answers, attemptedAnswers, asIGoAnswerListener)
    } else if (mode == Mode.IS_COMPLETE) {
      adapterAnswers = IsCompleteAdapter(question, answers, selectedAnswer)
    } else {
      throw IllegalStateException("I don't know this mode")
    }
    listAnswers.adapter = adapterAnswers
  }

  /**
   * Records the pick locally so saved state and a later `setMode` reflect it; this mode never
   * reports attempted answers.
   */
  private val normalAnswerListener = object : NormalAnswerAdapter.AnswerListener {
    override fun onAnswerSelected(question: Question2, answer: String) {
      selectedAnswer = answer
      listener.onAnswered(answer, null)
    }
  }

  /**
   * Takes the adapter's attempted set as the fragment's own before notifying the host, so both
   * hold the same reference.
   */
  private val asIGoAnswerListener = object : AsIGoAnswerAdapter.SetAnswerListener {
    override fun onAnswerSet(answer: String, attemptedAnswers: HashSet<String>?) {
      this@QuestionFragment.attemptedAnswers = attemptedAnswers
      selectedAnswer = answer
      listener.onAnswered(answer, attemptedAnswers)
    }
  }

  fun isExplanationShown() = explanationShown

  fun toggleExplanation() {
    // The flag flips even when the explanation cannot be shown; in that case the code falls
    // through to the hidden layout below, which clears the flag again.
    explanationShown = !explanationShown
    // Example: if `canShowExplanation` is false, a call on a hidden panel sets the flag true,
    // skips this block, and the code below resets it to false with the answer list visible.
    if (explanationShown) {
      if (AnswerChecker.canShowExplanation(question!!, App.get().questionCounts)) {

        // show explanation
        rootExplanation.visibility = View.VISIBLE
        // Shows the correct answer in the result area above the explanation text.
        viewHolderAnswerResult.bind(question!!.correctAnswer(), true, true)
        if (AnswerChecker.hasExplanation(question!!, App.get().questionCounts)) {
          val explanation = AnswerChecker.explanation(question!!, App.get().questionCounts)!!
          // Rich content goes to a WebView and simpler HTML to a `TextView` through
          // `Html.fromHtml`; the same split is used for the question and the passage.
          if (HashUtils.needsWebView(explanation)) {
            val content = HashUtils.styleHtml(explanation, "#767676")
            webViewExplanation.visibility = View.VISIBLE
            webViewExplanation.loadData(content, "text/html", null)
            // Transparent background lets the fragment's own background show behind the loaded
            // HTML.
            webViewExplanation.setBackgroundColor(Color.TRANSPARENT)
            textExplain.visibility = View.GONE
          } else {
            textExplain.visibility = View.VISIBLE
            textExplain.text = Html.fromHtml(explanation, null, HtmlTagHandler())
            webViewExplanation.visibility = View.GONE
          }
        } else {
          webViewExplanation.visibility = View.GONE
          textExplain.visibility = View.GONE
        }

        // show image if available
        if (question!!.images?.explanationImage != null) {
          // Image names are paths relative to the app's private files directory.
          Glide.with(context).load(File(context.filesDir, question!!.images?.explanationImage!!)).into(imageExplain)
          imageExplain.visibility = View.VISIBLE
        } else {
          imageExplain.visibility = View.GONE
        }

        // The explanation replaces the answer list, so the early return skips the reset code
        // below.
        listAnswers.visibility = View.GONE
        return
      }
    }
    explanationShown = false
    rootExplanation.visibility = View.GONE
    textExplain.visibility = View.GONE
    imageExplain.visibility = View.GONE
    webViewExplanation.visibility = View.GONE
    listAnswers.visibility = View.VISIBLE
  }

  private fun showQuestion() {
    // show the question in a web view or in a text view depending on its content
    val content = question!!.text
    // The question and the passage are styled with the same colour string, and the explanation
    // uses a different one.
    if (HashUtils.needsWebView(content)) {
      val contentHtml = HashUtils.styleHtml(content, "#475964")
      webViewQuestion.visibility = View.VISIBLE
      webViewQuestion.loadData(contentHtml, "text/html", null)
      webViewQuestion.setBackgroundColor(Color.TRANSPARENT)
      textQuestion.visibility = View.GONE
    } else {
      textQuestion.visibility = View.VISIBLE
      textQuestion.text = Html.fromHtml(content, null, HtmlTagHandler())
      webViewQuestion.visibility = View.GONE
    }

    // show image if available
    if (question!!.images?.questionImage != null) {
      // Glide loads the image asynchronously into the view; the view is made visible right away.
      Glide.with(activity).load(File(activity.filesDir, question!!.images!!.questionImage!!)).into(imageQuestion)
      imageQuestion.visibility = View.VISIBLE
    } else {
      imageQuestion.visibility = View.GONE
    }
  }

  /**
   * The button appears only when `AnswerChecker.hasDetails` is true, and its label tracks
   * `detailsHidden`.
   */
  private fun updateDetailsButton() {
    if (AnswerChecker.hasDetails(question!!)) {
      buttonDetails.visibility = View.VISIBLE
    } else {
      buttonDetails.visibility = View.GONE
    }
    buttonDetails.text = if (detailsHidden) "Show Details" else "Hide Details"
  }

  /**
   * Called on every details toggle, so it decodes the passage image and reloads the passage each
   * time rather than only switching visibility.
   */
  private fun showPassage() {
    if (question!!.images?.passageImage != null) {
      try {
        // Decodes on the calling thread, and `use` closes the stream even when decoding fails.
        val drawable = FileInputStream(File(activity.filesDir, question!!.images!!.passageImage!!)).use { Drawable.createFromStream(it, null) }
        imagePassage.setImageDrawable(drawable)
        imagePassage.visibility = if (detailsHidden) View.GONE else View.VISIBLE
      } catch (e: IOException) {
        imagePassage.visibility = View.GONE
      }
    } else {
      imagePassage.visibility = View.GONE
    }

    // `hasPassage` is checked first so that `passage!!` below is only reached when the question
    // has a passage.
    if (AnswerChecker.hasPassage(question!!)) {
      val passage = question!!.passage!!
      if (HashUtils.needsWebView(passage)) {
        val passageHtml = HashUtils.styleHtml(passage, "#475964")
        webViewPassage.visibility = if (detailsHidden) View.GONE else View.VISIBLE
        webViewPassage.loadData(passageHtml, "text/html", null)
        webViewPassage.setBackgroundColor(Color.TRANSPARENT)
        textPassage.visibility = View.GONE
      } else {
        textPassage.visibility = if (detailsHidden) View.GONE else View.VISIBLE
        textPassage.text = Html.fromHtml(passage, null, HtmlTagHandler())
        webViewPassage.visibility = View.GONE
      }
    } else {
      textPassage.visibility = View.GONE
      webViewPassage.visibility = View.GONE
    }
  }
}
