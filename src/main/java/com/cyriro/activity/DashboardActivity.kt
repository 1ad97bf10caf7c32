/*
 * Runs the dashboard screen: a days-until-exam card, question-of-the-day progress, three gauges
 * for correct, attempted and remaining questions, and an exam history list shown through
 * DashboardAdapter. initialize binds the views, builds the adapter and registers the activity on
 * the event bus. Each onResume refreshes the countdown and the question-of-the-day card, reloads
 * the exam history and starts RemoteContentService. loadExamHistory fetches the history and the
 * total question count, then on the main thread fills the adapter and the gauges and may reveal
 * the question-of-the-day prompt. Bus events reload the history or the card when exams, purchases
 * or subscriptions change, and a sticky VersionUpdateEvent asks the user about a content update at
 * most once per version.
 */
package com.cyriro.activity

import android.app.ActivityOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import io.reactivex.Single
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.parse.ParseObject
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.DashboardAdapter
import com.cyriro.adapter.DividerDecoration
import com.cyriro.animation.HideViewAction
import com.cyriro.event.ExamHistoryChangedEvent
import com.cyriro.event.ExamGradedEvent
import com.cyriro.event.PurchaseUpdatedEvent
import com.cyriro.event.SubscriptionChangedEvent
import com.cyriro.event.UpdateEvent
import com.cyriro.event.VersionUpdateEvent
import com.cyriro.model.CloudExamHistory
import com.cyriro.l.User2
import com.cyriro.m.ResultObserver
import com.cyriro.o.AppSetup
import com.cyriro.util.BusRegistrar
import com.cyriro.o.DateFormats
import com.cyriro.util.GaugeAnimator
import com.cyriro.o.PremiumStatus
import com.cyriro.util.UserChecker
import com.cyriro.service.RemoteContentService
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Uses the inherited initialize hook for setup, and openDrawer and bindToLifecycle from its
 * superclasses.
 */
class DashboardActivity : NavigationActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.coordinator_layout)
    lateinit var root : ViewGroup

    @BindView(R.id.discount_root)
    lateinit var rootDiscountCta: View

    @BindView(R.id.root_intro)
    lateinit var rootIntro: ViewGroup

    @BindView(R.id.root_qotd_cta)
    lateinit var rootQotdCta: View

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var list: RecyclerView
    /**
     * Built in code during initialize rather than bound by ButterKnife, so it must not be touched
     * before initialize has run.
     */
    lateinit var adapter : DashboardAdapter

    // Gauges
    @BindView(R.id.total_questions_gauge)
    lateinit var totalQuestionsGauge: View
    @BindView(R.id.correct_questions_gauge)
    lateinit var correctQuestionsGauge: View
    @BindView(R.id.attempted_questions_gauge)
    lateinit var attemptedQuestionsGauge: View
    @BindView(R.id.text_correct)
    lateinit var textCorrect: TextView
    @BindView(R.id.text_attempted)
    lateinit var textAttempted: TextView
    @BindView(R.id.text_remaining)
    lateinit var textRemaining: TextView
    /**
     * Starts at 0 and is set inside loadExamHistory before the result reaches the main thread; the
     * error path reuses whatever value the last load left.
     */
    var totalQuestions = 0

    @BindView(R.id.text_days_until_exam)
    lateinit var textDaysUntilExam: TextView
    @BindView(R.id.text_qotd_remaining)
    lateinit var textQotdRemaining: TextView
    @BindView(R.id.text_qotd_total)
    lateinit var textQotdTotal: TextView

    /**
     * Holds the most recent history delivered by a successful load.
     */
    var examHistory: CloudExamHistory? = null

    /**
     * Once true, loadExamHistory stops revealing the question-of-the-day prompt; the value
     * survives recreation through qotdCtaKey.
     */
    var qotdDismissed = false

    /**
     * Stops a second VersionUpdateEvent from opening another dialog while one is being handled;
     * every exit path of the handler sets it back to false.
     */
    var updateCheckInProgress = false

    @OnClick(R.id.card_qotd)
    fun onQotdCardClicked() {
        val intent = PracticeActivity.createIntent(this, true)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    @OnClick(R.id.card_days_until_exam)
    fun onSetExamDayClicked() {
        // The picker opens on today's date unless an exam date is stored, in which case the day is
        // shifted by the count daysBetween returns, e.g. day 10 plus 5 gives 15.
        val now = Calendar.getInstance()
        var year = now.get(Calendar.YEAR)
        var month = now.get(Calendar.MONTH)
        var day = now.get(Calendar.DAY_OF_MONTH)

        val user = App.get().dataManager().userMetadata()!!
        val examDate = user.examDate()

        if (examDate != null) {
            day += DateFormats.daysBetween(examDate, false).toInt()
        }
        DatePickerDialog(this, object: DatePickerDialog.OnDateSetListener{
            // These parameters shadow the outer year, month and day; the new date keeps the
            // current hour and minute.
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                val now = GregorianCalendar()
                val newExamDate = GregorianCalendar(year, month, dayOfMonth, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
                val date = Date(newExamDate.timeInMillis)
                val user = App.get().dataManager().userMetadata()!!
                // The metadata is saved before AppSetup.sync() runs, and updateDaysUntilExam reads
                // the metadata again to refresh the label.
                user.setExamDate(date)
                App.get().dataManager().save("UserAppMetadata", user)
                AppSetup.sync()
                updateDaysUntilExam()
            }
        }, year, month, day).show()
    }

    @OnClick(R.id.start_practice_button)
    fun onStartPracticeExamClicked() {
        startLoadExam()
    }

    @OnClick(R.id.button_upgrade)
    fun onUpgradeClicked() {
        startActivity(UpgradeActivity.createIntent(this))
        // The discount card is hidden once the upgrade screen has been started.
        hideDiscountCta()
    }

    @OnClick(R.id.discount_close)
    fun onUpgradeCloseButtonClicked() {
        hideDiscountCta()
    }

    @OnClick(R.id.button_close)
    fun onQotdCloseButtonClicked() {
        qotdDismissed = true
        hideQotdCta()
    }

    @OnClick(R.id.button_take_first_exam)
    fun onTakeExamClicked() {
        startLoadExam()
    }

    /**
     * The flag is persisted here, so the intro card stays hidden on later launches; startLoadExam
     * only hides it for the moment.
     */
    @OnClick(R.id.intro_close)
    fun onIntroCloseButtonClicked() {
        val user = App.get().dataManager().userMetadata()!!
        user.shouldShowFirstLaunchMessage = false
        App.get().dataManager().save("UserAppMetadata", user)
        hideIntroCard()
    }

    @OnClick(R.id.qotd_answer)
    fun onAnswerQotdClicked() {
        // Answering opens practice and also counts as dismissing the prompt.
        onQotdCardClicked()
        qotdDismissed = true
        hideQotdCta()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.activity_dashboard)
        ButterKnife.bind(this)

        // Restores the dismissed state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            qotdDismissed = savedInstanceState.getBoolean(qotdCtaKey)
        }

        toolbar.setTitle(R.string.nav_dashboard)
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        toolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                openDrawer()
            }

        })
        swipeRefreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadExamHistory()
            }
        })

        // Only premium users get the toolbar elevation.
        if (PremiumStatus.isPremium()) {
            ViewCompat.setElevation(toolbar, resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat())
        }

        /*
        Show discount CTA
         */
        val examDate = App.get().dataManager().userMetadata()!!.examDate()
        // The discount card appears only for non-premium users whose stored exam date is already
        // in the past and whose metadata says to show it.
        if (!PremiumStatus.isPremium() && examDate != null && examDate.before(Date())) {
            val user = App.get().dataManager().userMetadata()!!
            val shouldShowDiscountCta = user.showDiscountCta()
            if (shouldShowDiscountCta) {
                showDiscountCta()
            }
        }

        // Hide the question gauges until they are animated in
        correctQuestionsGauge.setAlpha(0f)
        attemptedQuestionsGauge.setAlpha(0f)

        list.setLayoutManager(LinearLayoutManager(this))
        list.setNestedScrollingEnabled(false)

        val counts = App.get().questionCounts
        // Full access needs complete counts that are not limited, not trial and not expired;
        // either this or PremiumStatus makes the adapter treat the user as premium.
        val hasFullAccess = counts.isComplete() && !counts.isLimited() && !counts.isTrial() && !counts.isExpired()
        val isPremium = hasFullAccess || PremiumStatus.isPremium()
        adapter = DashboardAdapter(isPremium, object : DashboardAdapter.Listener {
            override fun onExamHistoryClicked() {
                val intent = ExamHistoryActivity.createIntent(this@DashboardActivity)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onUnlockClicked() {
                val intent = UnlockMoreActivity.createIntent(this@DashboardActivity)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onQotdHistoryClicked() {
                val intent = QuestionOfTheDayHistoryActivity.createIntent(this@DashboardActivity)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        })
        list.setAdapter(adapter)
        list.addItemDecoration(DividerDecoration(this))

        // Paired with the unregister in onDestroy; EventBus delivers a stored sticky
        // VersionUpdateEvent as soon as the activity registers.
        BusRegistrar.register(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on each return to the screen, so a date or a question-of-the-day count changed
        // elsewhere shows up here.
        updateDaysUntilExam()

        /*
        Question of the day card
         */
        val user = App.get().dataManager().userMetadata()!!
        updateQotdCard(user)

        loadExamHistory()

        /*
        Update remote content
         */
        val intent = RemoteContentService.createIntent(this)
        // The remote content service is started again on every resume.
        startService(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(qotdCtaKey, qotdDismissed)
    }

    override fun onDestroy() {
        // Unregisters before the superclass tears down, so no bus event reaches views that are
        // being destroyed.
        BusRegistrar.unregister(this)
        super.onDestroy()
    }

    private fun loadExamHistory() {
        // The spinner is turned on here and turned off in both onResult and onError.
        swipeRefreshLayout.setRefreshing(true)
        App.get().dataManager().examHistory()
                .flatMap(object: io.reactivex.functions.Function<com.commit451.e.i_2<CloudExamHistory>, Single<CloudExamHistory>> {
                    override fun apply(t: com.commit451.e.i_2<CloudExamHistory>): Single<CloudExamHistory> {
                        // blockingGet waits for the count, so totalQuestions is set before
                        // onResult reads it; when b() yields null an f_2 is thrown, which onError
                        // treats as having no history.
                        totalQuestions = App.get().dataManager().getQuestionCount(!PremiumStatus.isPremium()).blockingGet().toInt()
                        return Single.just(t.b() ?: throw com.commit451.e.f_2())
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<CloudExamHistory>() {

                    override fun onResult(examHistory: CloudExamHistory) {
                        swipeRefreshLayout.setRefreshing(false)

                        this@DashboardActivity.examHistory = examHistory
                        showExamHistory(examHistory)
                        updateQuestionGauges(examHistory.totalCorrect(),
                                examHistory.totalAttempted(),
                                totalQuestions)

                        // The prompt is revealed only if the user has not dismissed it and
                        // UserChecker reports no valid access for the metadata.
                        if (!qotdDismissed) {
                            val user = App.get().dataManager().userMetadata()!!
                            if (!UserChecker.hasValidAccess(user)) {
                                revealQotdCta()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        swipeRefreshLayout.setRefreshing(false)
                        // With no history, the gauges still update with zero counts, so the text
                        // shows 0 correct, 0 attempted and totalQuestions remaining.
                        if (throwable is com.commit451.e.f_2) {
                            Timber.d("No exam history")
                            updateQuestionGauges(0, 0, totalQuestions)
                        } else {
                            Timber.d(throwable)
                        }
                    }
                })
    }

    /**
     * Non-premium users see their daily progress, with attempts capped at the daily count, e.g. 7
     * attempts against a daily count of 5 shows 5; dailyQuestionCount() must not be null or the !!
     * throws.
     */
    private fun updateQotdCard(user: User2) {
        if (!PremiumStatus.isPremium()) {
            val attemptedDaily = user.dailyQuestions()
            val dailyQuestionCount = App.get().questionCounts.dailyQuestionCount()!!
            val realAttempts = Math.min(attemptedDaily, dailyQuestionCount.toInt())
            textQotdRemaining.text = String.format(
                    getString(R.string.qotd_progress),
                    realAttempts,
                    App.get().questionCounts.dailyQuestionCount())
            // Shown again after a purchase change hid it while the access level reloaded.
            textQotdRemaining.visibility = View.VISIBLE
        } else {
            textQotdRemaining.visibility = View.INVISIBLE
        }
        // The total of answered questions of the day is shown whether or not the user is premium.
        textQotdTotal.text = user.attemptedQotDAnswers.toString()

        // Show or hide the intro card depending on the user's flag
        val showIntro = user.shouldShowFirstLaunchMessage
        // Because this runs on each resume and each UpdateEvent, the intro card comes back after
        // startLoadExam hid it until the close button clears the flag.
        if (showIntro) {
            showIntroCard()
        } else {
            hideIntroCard()
        }
    }

    private fun showExamHistory(examHistory: CloudExamHistory) {
        Timber.d("Exam average: %f", examHistory.getAverageScore())
        adapter.bindExamHistory(examHistory)
    }

    /**
     * A stored date shows the day count at the larger card text size; without one, the tap-to-set
     * prompt uses the default size.
     */
    private fun updateDaysUntilExam() {
        val user = App.get().dataManager().userMetadata()!!
        val examDate = user.examDate()
        if (examDate != null) {
            textDaysUntilExam.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_exam_history_card).toFloat())
            textDaysUntilExam.setText("" + DateFormats.daysBetween(examDate, true))
        } else {
            textDaysUntilExam.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_default).toFloat())
            textDaysUntilExam.setText(R.string.tap_to_set)
        }
    }

    private fun revealQotdCta() {
        // The view is made visible at zero alpha first, so it fades in instead of appearing at
        // full opacity.
        rootQotdCta.visibility = View.VISIBLE
        rootQotdCta.alpha = 0f
        rootQotdCta.animate().alpha(1f)
    }

    private fun showDiscountCta() {
        rootDiscountCta.visibility = View.VISIBLE
        rootDiscountCta.alpha = 0f
        rootDiscountCta.animate().alpha(1f)
    }

    private fun hideDiscountCta() {
        // HideViewAction runs only after the fade-out ends.
        rootDiscountCta.animate().alpha(0f).withEndAction(HideViewAction(rootDiscountCta))
    }

    private fun hideQotdCta() {
        rootQotdCta.animate().alpha(0f).withEndAction(HideViewAction(rootQotdCta))
    }

    private fun showIntroCard() {
        rootIntro.visibility = View.VISIBLE
        rootIntro.alpha = 0f
        rootIntro.animate().alpha(1f)
    }

    private fun hideIntroCard() {
        rootIntro.animate().alpha(0f).withEndAction(HideViewAction(rootIntro))
    }

    /**
     * Bar widths are fractions of the full gauge's measured width, raised to at least 50dp; e.g.
     * 40 attempted and 30 correct out of 200 on a 1000px gauge give 200px and 150px.
     */
    fun updateQuestionGauges(correctQuestions: Int, totalQuestionsAttempted: Int, totalQuestions: Int) {
        Timber.d("Total questions: %d", totalQuestions)
        val actualCorrectQuestions = minOf(correctQuestions, totalQuestions)
        val actualTotalQuestionsAttempted = minOf(totalQuestionsAttempted, totalQuestions)
        val totalQuestionsGaugeWidth = totalQuestionsGauge.getWidth()
        correctQuestionsGauge.setAlpha(0F)
        attemptedQuestionsGauge.setAlpha(0F)
        // -1 marks a bar that is not animated; if totalQuestions is 0, both values clamp to 0, no
        // division runs and both bars stay hidden.
        var attemptedWidth = -1
        var correctWidth = -1
        var realTotalQuestionsAttempted = actualTotalQuestionsAttempted.toFloat()
        var realCorrectQuestions = actualCorrectQuestions.toFloat()
        if (realCorrectQuestions >= totalQuestions)
            realCorrectQuestions = totalQuestions.toFloat()
        if (realTotalQuestionsAttempted >= totalQuestions)
            realTotalQuestionsAttempted = totalQuestions.toFloat()

        // Min width of our gauges
        val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, resources.getDisplayMetrics())
        if (realTotalQuestionsAttempted > 0) {
            attemptedWidth = ((realTotalQuestionsAttempted / totalQuestions) * totalQuestionsGaugeWidth).toInt()
            if (attemptedWidth <= minSize) {
                attemptedWidth = minSize.toInt()
            }
        }
        if (realCorrectQuestions > 0) {
            correctWidth = ((realCorrectQuestions / totalQuestions) * totalQuestionsGaugeWidth).toInt()
            if (correctWidth <= minSize) {
                correctWidth = minSize.toInt()
            }
        }
        var delayTime = 0 // For animation choreography
        if (attemptedWidth > 0) { // Attempted gauging
            // Applies when the attempted bar would not be wider than the correct one, e.g. 5
            // attempted and 4 correct both clamp to 100px; it adds (1 - 4/5) * 100 = 20px, so the
            // attempted bar shows 120px and remains visible behind the correct bar.
            if (correctWidth > 0 && attemptedWidth <= correctWidth && attemptedWidth < totalQuestionsGaugeWidth) {
                attemptedWidth += ((1 - (realCorrectQuestions / realTotalQuestionsAttempted)) * 100).toInt()
                // Never wider than the full gauge
                if (attemptedWidth >= totalQuestionsGaugeWidth) {
                    attemptedWidth = totalQuestionsGaugeWidth
                }
            }
            // The correct gauge gets delayTime as its third argument: 150 when the attempted gauge
            // was animated, otherwise 0.
            GaugeAnimator.animateWidth(attemptedQuestionsGauge, attemptedWidth, 100)
            delayTime += 150
        } // End of attempted gauging

        if (correctWidth > 0)
            GaugeAnimator.animateWidth(correctQuestionsGauge, correctWidth, delayTime)

        // Begin Text
        val remainingQuestions = totalQuestions.toFloat() - realTotalQuestionsAttempted
        textCorrect.text = (realCorrectQuestions.toInt()).toString()
        textAttempted.text = (realTotalQuestionsAttempted.toInt()).toString()
        textRemaining.text = (remainingQuestions.toInt()).toString()
    }

    /**
     * The remaining-questions text stays GONE until updateQotdCard makes it visible again on the
     * next resume or UpdateEvent.
     */
    private fun refreshAfterSession() {
        adapter.setLoading(true)
        loadExamHistory()
        textQotdRemaining.visibility = View.GONE
    }

    private fun startLoadExam() {
        // Only hides the intro card; the flag is not saved here.
        hideIntroCard()
        val intent = LoadExamActivity.createIntent(this)
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
        startActivity(intent, options.toBundle())
    }

    @Subscribe(sticky = true)
    fun onEvent(event: VersionUpdateEvent) {
        // While a dialog for an earlier event is still being handled, later events are dropped.
        if (updateCheckInProgress) {
            return
        }
        updateCheckInProgress = true

        // Removing the sticky event keeps it from being delivered again the next time the activity
        // registers.
        EventBus.getDefault().removeStickyEvent(event)

        val preferences = App.get().preferences()
        val version = event.version().version
        // A version the user was already asked about is skipped, and the guard is cleared because
        // no dialog will be shown.
        val didAsk = preferences.didAskAboutVersion(version)
        if (didAsk) {
            Timber.d("Found later version, but already asked the user about it")
            updateCheckInProgress = false
            return
        }

        var heading = event.version().title
        // An empty title falls back to the version string, and an empty message falls back to the
        // generic update text; both are then joined by a newline.
        if (TextUtils.isEmpty(heading)) {
            heading = event.version().version
        }
        var message = event.version().message
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.generic_update_message)
        }
        message = heading + "\n" + message

        AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.update_positive), object: DialogInterface.OnClickListener {
                    // Accepting marks the version as asked and then opens
                    // RemoteContentUpdateActivity with the event's manifest and version.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val preferences = App.get().preferences()
                        val version = event.version().version
                        preferences.setAskedAboutVersion(version, true)

                        val intent = RemoteContentUpdateActivity.createIntent(this@DashboardActivity,
                                event.manifest(),
                                event.version())
                        val options = ActivityOptions.makeCustomAnimation(this@DashboardActivity,
                                R.anim.fade_in,
                                R.anim.fade_out)
                        startActivity(intent, options.toBundle())
                        updateCheckInProgress = false
                    }
                })
                .setNegativeButton(getString(R.string.no_thanks), object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        val preferences = App.get().preferences()
                        val version = event.version().version
                        preferences.setAskedAboutVersion(version, true)

                        // Dismissed, not cancelled, so the cancel listener does not save and tell again.
                        dialog.dismiss()
                        Snackbar.make(root, "You can update your version later in Settings", Snackbar.LENGTH_LONG).show()
                        updateCheckInProgress = false
                    }
                })
                .setOnCancelListener(object: DialogInterface.OnCancelListener {
                    // Runs when the dialog is cancelled by back or an outside touch; it also marks
                    // the version as asked, so the user is not asked again.
                    override fun onCancel(dialog: DialogInterface) {
                        val preferences = App.get().preferences()
                        val version = event.version().version
                        preferences.setAskedAboutVersion(version, true)
                        Snackbar.make(root, "You can update your version later in Settings", Snackbar.LENGTH_LONG).show()
                        updateCheckInProgress = false
                    }
                })
                .show()
    }

    /**
     * A changed or newly graded exam triggers a full history reload.
     */
    @Subscribe
    fun onEvent(event: ExamHistoryChangedEvent) {
        loadExamHistory()
    }

    @Subscribe
    fun onEvent(event: ExamGradedEvent) {
        loadExamHistory()
    }

    /**
     * Subscription and purchase changes show the adapter's loading state as well as reloading.
     */
    @Subscribe
    fun onEvent(event: SubscriptionChangedEvent) {
        refreshAfterSession()
    }

    @Subscribe
    fun onEvent(event: PurchaseUpdatedEvent) {
        refreshAfterSession()
    }

    /**
     * The prompt is hidden before the card is rebuilt from fresh metadata.
     */
    @Subscribe
    fun onEvent(event: UpdateEvent) {
        hideQotdCta()

        val user = App.get().dataManager().userMetadata()!!
        updateQotdCard(user)
    }

    companion object {
        /**
         * The bundle key under which qotdDismissed is saved and restored.
         */
        private val qotdCtaKey = "showed_qotd_cta"

        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java)
        }
    }

}
