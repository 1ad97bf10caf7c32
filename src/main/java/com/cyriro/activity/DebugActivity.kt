/*
 * Debug screen where each button runs one test or maintenance action against the app's data
 * manager, version manager or linked social accounts, and reports the outcome in a toast, a
 * snackbar or logcat. Most actions follow the same pattern: show the shared progress dialog, run
 * blocking data-manager calls inside a deferred Rx source on the io scheduler, then on the main
 * thread dismiss the dialog and either report success or pass the throwable to showError.
 * initialize binds the views, loads counts into the nullable fields, and calls updateStatsText
 * once every load has finished. The two deletion actions restart the app process through
 * ProcessPhoenix when they complete.
 */
package com.cyriro.activity

import android.app.DatePickerDialog
import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.processphoenix.ProcessPhoenix
import com.cyriro.App
import com.cyriro.R
import com.cyriro.c.a.FacebookService
import com.cyriro.c.a.FacebookUser
import com.cyriro.c.b.TwitterService
import com.cyriro.c.b.TwitterUser
import com.cyriro.e.DisplayConfig
import com.cyriro.e.ExamConfig
import com.cyriro.model.QuestionMetricPair
import com.cyriro.cloud.Answer
import com.cyriro.model.CloudExamHistory
import com.cyriro.model.Exam3 as Exam
import com.cyriro.model.Exam2 as ExamRecord
import com.cyriro.model.Metric
import com.cyriro.model.Question2 as Question
import com.cyriro.l.QuestionsMetadata
import com.cyriro.m.CompletableCallback
import com.cyriro.m.ResultObserver
import com.cyriro.n.VersionList
import com.cyriro.o.AccountHelper
import com.cyriro.o.ApiClient
import com.cyriro.o.AppSetup
import com.cyriro.o.PremiumStatus
import com.cyriro.service.RemoteContentService
import com.savvyapps.parse.ParseUserUtil

import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * General debug utilities. Tools should be used with caution, as they can lead to data loss.
 */
class DebugActivity : BaseActivity() {

    /**
     * Builds the explicit intent that opens this screen; it carries no extras.
     */
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DebugActivity::class.java)
        }
    }

    /**
     * Receives the multi-line summary that updateStatsText builds.
     */
    @BindView(R.id.textStuff) lateinit var textStuff: TextView

    /**
     * Anchor view for every snackbar shown on this screen.
     */
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    /**
     * Each showProgressDialog call replaces this reference, so dismissProgressDialog always closes
     * the most recent dialog. Because the field is lateinit, dismissProgressDialog must only run
     * after showProgressDialog has run at least once.
     */
    lateinit var progressDialog: MaterialDialog

    /**
     * These fields are filled on the io thread in initialize and read on the main thread in
     * updateStatsText, after completion.
     */
    var metrics: List<Metric>? = null
    /**
     * Stays null when the remote fetch in initialize fails, because that exception is only logged;
     * updateStatsText then prints "null" for its count.
     */
    var remoteMetrics: List<Metric>? = null
    var questions: List<Question>? = null
    var questionsMetadata: QuestionsMetadata? = null
    var exams: List<ExamRecord>? = null
    var examHistory: CloudExamHistory? = null
    /**
     * examAnswers and qotdAnswers split one answers list by whether an exam id is set, so between
     * them they hold every loaded answer.
     */
    var examAnswers: List<Answer>? = null
    var qotdAnswers: List<Answer>? = null


    /**
     * Builds a 100-question exam from the current question metadata, then answers and grades it
     * through fillAndSaveExam, all on the io thread. The progress dialog stays up until grading
     * finishes or a blocking call throws. Unlike onExamOnlyPictures, this action opens no exam
     * screen.
     */
    @OnClick(R.id.takeExam) fun onTakeExam() {
        showProgressDialog()
        // defer runs the blocking calls only at subscription time, so subscribeOn moves all of
        // them to the io scheduler and keeps them off the main thread.
        Completable.defer {
            val questionsMetadata: QuestionsMetadata = App.get().dataManager().questionsMetadata().blockingGet()
            val examConfig = ExamConfig.create(questionsMetadata).apply {
                questionCount = 100
            }
            val exam: Exam = App.get().dataManager().createExam(examConfig, PremiumStatus.isPremium()).blockingGet()
            fillAndSaveExam(exam)
            Completable.complete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        dismissProgressDialog()
                        Snackbar.make(root, "Exam taken!", Snackbar.LENGTH_LONG).show()
                    }

                    override fun onError(e: Throwable) {
                        dismissProgressDialog()
                        showError(e)
                    }
                })
    }

    @OnClick(R.id.examOnlyPictures) fun onExamOnlyPictures() {
        Single.defer<Exam> {
            val questions = App.get().dataManager().questions().blockingGet()
            // Only questions with images are kept. If none are, the id list is empty
            // and the exam is built from that empty list.
            val pictureIds = questions
                    .filter { it.images != null }
                    .map { it.id }
            val examConfig = ExamConfig.create(1, pictureIds).apply {
                questionCount = 100
            }
            // Single.just wraps an exam that has already been built; the blocking createExam call
            // itself runs inside defer, on the io thread.
            Single.just(App.get().dataManager().createExam(examConfig, PremiumStatus.isPremium()).blockingGet())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Exam>() {
                    override fun onResult(exam: Exam) {
                        val intent = ExamActivity.newIntent(this@DebugActivity, exam, DisplayConfig.create(0), false)
                        startActivity(intent)
                    }

                    override fun onError(e: Throwable) {
                        showError(e)
                    }
                })
    }

    /**
     * Must run off the main thread, because it blocks on three data-manager calls in turn. It
     * answers every question, loads metrics for those question ids, loads the exam history, then
     * grades the exam with an empty map as the last argument. An error from any step propagates to
     * the caller.
     */
    fun fillAndSaveExam(exam: Exam) {
        val random = Random()
        val questionIds = exam.getQuestions().map {
            // map is used for a side effect. setAnswer records a random answer on each question
            // (true picks the correct one, false the first incorrect one), and the block then
            // yields the question id. incorrectAnswers()[0] throws IndexOutOfBoundsException for a
            // question with no incorrect answers.
            it.setAnswer(if (random.nextBoolean()) it.getQuestion().correctAnswer() else it.getQuestion().incorrectAnswers()[0])
            it.getQuestion().id
        }
        // Metrics are fetched only after every answer is set, because map runs eagerly over the
        // whole question list first.
        val metrics = App.get().dataManager().getMetrics(questionIds).blockingGet()
        val cloudExamHistory: CloudExamHistory = App.get().dataManager().getExamHistory().blockingGet()
        App.get().dataManager().gradeExam(exam, cloudExamHistory, metrics, HashMap<String, HashSet<String>>()).blockingGet()
    }

    /**
     * Fetches all metrics and writes the total plus one logcat line per metric. The toast only
     * points the user to logcat.
     */
    @OnClick(R.id.logMetrics) fun onLogMetrics() {
        showProgressDialog()

        App.get().dataManager().metrics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<Metric>>() {
                    override fun onResult(metrics: List<Metric>) {
                        showMetrics(metrics)
                    }

                    override fun onError(e: Throwable) {
                        dismissProgressDialog()
                        showError(e)
                    }

                    fun showMetrics(metrics: List<Metric>) {
                        dismissProgressDialog()
                        Timber.d("Got the metrics metrics: " + metrics.size)
                        Toast.makeText(this@DebugActivity, "Check logcat for metrics", Toast.LENGTH_SHORT).show()
                        for (metric in metrics) {
                            Timber.d("Metric %s, experience: %d", metric.questionId(), metric.experience())
                        }
                    }
                })
    }

    /**
     * Shows the current user's object id and username in a snackbar that stays until dismissed.
     * The !! throws NullPointerException on the main thread when no user is set, for example after
     * onClearUser.
     */
    @OnClick(R.id.printUserId) fun onPrintUserId() {
        val user = App.get().dataManager().currentUser()!!
        val userId = user.objectId
        val username = AccountHelper.usernameOf(user)
        Snackbar.make(root, "User id: $userId, username: $username", Snackbar.LENGTH_INDEFINITE).show()
    }

    /**
     * Reads the twitter entry from the current user's linked-account data. If it is present, the
     * account is looked up by its screen_name and the display name is shown in a toast.
     */
    @OnClick(R.id.getTwitterName) fun onGetTwitterName() {
        val linkedAccountDataMap = ParseUserUtil.authData(App.get().dataManager().currentUser()!!)
        // A missing twitter key yields null here, which selects the toast branch below.
        val twitterData = linkedAccountDataMap["twitter"] as Map<String, String>?

        when (twitterData) {
            null -> Toast.makeText(this, "Not a Twitter user", Toast.LENGTH_SHORT).show()
            else -> {
                val screenName = twitterData["screen_name"]
                val client = TwitterService.client(ApiClient.get())
                // If screen_name is absent from the map, !! throws before any request is made.
                client.lookup(screenName!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResultObserver<TwitterUser>() {
                            override fun onResult(twitterUser: TwitterUser) {
                                showName(twitterUser)
                            }

                            override fun onError(e: Throwable) {
                                showError(e)
                            }

                            fun showName(twitterUser: TwitterUser) {
                                Toast.makeText(this@DebugActivity, "Twitter name: ${twitterUser.name}", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }
    }

    /**
     * Same flow as onGetTwitterName, but keyed on facebook and looked up by the stored
     * access_token instead of a screen name.
     */
    @OnClick(R.id.getFacebookName) fun onGetFacebookName() {
        val linkedAccountDataMap = ParseUserUtil.authData(App.get().dataManager().currentUser()!!)
        val facebookData = linkedAccountDataMap["facebook"] as Map<String, String>?

        when (facebookData) {
            null -> Toast.makeText(this, "Not a Facebook user", Toast.LENGTH_SHORT).show()
            else -> {
                val accessToken = facebookData["access_token"]
                val client = FacebookService.client(ApiClient.get())
                // A missing access_token makes !! throw on the main thread before the lookup
                // starts.
                client.lookup(accessToken!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResultObserver<FacebookUser>() {
                            override fun onResult(facebookUser: FacebookUser) {
                                showName(facebookUser)
                            }

                            override fun onError(e: Throwable) {
                                showError(e)
                            }

                            fun showName(facebookUser: FacebookUser) {
                                Toast.makeText(this@DebugActivity, "Facebook name: ${facebookUser.name}", Toast.LENGTH_SHORT).show()
                            }
                        })
            }
        }

    }

    /**
     * Starts RemoteContentService. Its results appear only in logcat, and this screen receives no
     * callback.
     */
    @OnClick(R.id.checkForUpdateInBackground) fun onCheckForUpdateInBackground() {
        Snackbar.make(root, "Checking for content in background. Watch LogCat for more", Snackbar.LENGTH_SHORT).show()
        startService(RemoteContentService.createIntent(this))
    }

    /**
     * Schedules a discount to start one minute from now, then calls AppSetup.showDiscountPricing
     * straight away instead of waiting for that minute.
     */
    @OnClick(R.id.triggerDiscountPricing) fun onTriggerDiscountPricing() {
        Snackbar.make(root, "Discount pricing notification should appear in about a minute.", Snackbar.LENGTH_SHORT).show()
        // Example: pressed at 10:00:00.000, the start becomes 10:01:00.000, because 60000 ms is
        // added to the current time.
        val discountStart = Date().apply {
            time += TimeUnit.MINUTES.toMillis(1)
        }
        App.get().discountPricing().scheduleDiscount(discountStart)
        AppSetup.showDiscountPricing()
    }

    /**
     * Runs a sync and toasts how long it took, measured from just before subscribing until the
     * result arrives on the main thread.
     */
    @OnClick(R.id.sync) fun onSync() {
        showProgressDialog()

        val start = System.currentTimeMillis()

        // There is no subscribeOn here, so the thread the sync work runs on is decided by sync
        // itself.
        App.get().dataManager().sync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        onSynced(success)
                    }

                    override fun onError(e: Throwable) {
                        dismissProgressDialog()
                        showError(e)
                    }

                    fun onSynced(success: Boolean) {
                        dismissProgressDialog()
                        // Example: with start at 5000 and the result arriving at 7340, the toast
                        // reads "Sync took 2340ms".
                        val time = System.currentTimeMillis() - start
                        val message = "Sync took ${time}ms"
                        Timber.d(message)
                        Toast.makeText(this@DebugActivity, message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Fetches the version list, shows it in a dialog, and passes the tapped version to
     * showVersionChoices.
     */
    @OnClick(R.id.showAllVersions) fun onShowAllVersions() {
        showProgressDialog()
        App.get().versionManager().fetchVersions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<VersionList>() {
                    override fun onResult(versionList: VersionList) {
                        showVersions(versionList)
                    }

                    override fun onError(e: Throwable) {
                        dismissProgressDialog()
                        showError(e)
                    }

                    fun showVersions(versionList: VersionList) {
                        dismissProgressDialog()
                        MaterialDialog.Builder(this@DebugActivity)
                                .title("Versions")
                                .items(versionList.versions)
                                .itemsCallback { dialog, itemView, position, text ->
                                    val version = versionList.versions[position]
                                    // position indexes the same versions list the dialog was built
                                    // from, so each tapped row maps straight to its Version.
                                    showVersionChoices(version)
                                }
                                .show()
                    }
                })
    }

    /**
     * Lets the user pick a date, then saves a random answer to the question of one unanswered
     * metric as a QOTD answer dated on that day.
     */
    @OnClick(R.id.addQotd) fun onAddQotd() {
        val calendar = Calendar.getInstance()
        // The picker opens on today's year, month and day.
        val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            val date = Calendar.getInstance().apply {
                set(year, monthOfYear, dayOfMonth)
            }

            // The picked Calendar keeps the current time of day, because set changes only the
            // year, month and day. monthOfYear is zero-based, which is what Calendar expects.
            showProgressDialog()
            Completable.defer {
                val metrics = App.get().dataManager().metrics().blockingGet()
                var metric: Metric? = null
                // The loop keeps the last metric with no answer, not the first. For answers [a,
                // null, b, null] it picks the fourth metric.
                for (candidate in metrics) {
                    if (candidate.answer() == null) {
                        metric = candidate
                    }
                }
                // If no metric is unanswered, including when the list is empty, the stream fails
                // with IllegalStateException.
                if (metric == null) {
                    throw IllegalStateException("Couldn't find a metric")
                }
                val question = App.get().dataManager().questionById(metric.questionId()).blockingGet()
                val pair = QuestionMetricPair(question, metric)
                // Randomly picks either the correct answer or the first incorrect one, and passes
                // the same flag on, so the saved correctness matches the saved text. A question
                // with no incorrect answers throws when false is drawn.
                val correct = Random().nextBoolean()
                val text = if (correct) question.correctAnswer() else question.incorrectAnswers()[0]

                // saveAnswer signals failure by emitting an error value rather than failing the
                // stream, so it is rethrown here to reach onError.
                val error = App.get().dataManager().saveAnswer(pair, text, correct, date.time).blockingGet()
                if (error != null) {
                    // If the emitted value is not an Exception, the cast throws ClassCastException
                    // instead; in either case the Completable ends in onError.
                    throw error as Exception
                }
                Completable.complete()
            }
                    .compose(bindToLifecycle<Any>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: CompletableCallback() {
                        override fun onComplete() {
                            dismissProgressDialog()
                            Snackbar.make(root, "Saved QOTD", Snackbar.LENGTH_SHORT).show()
                        }

                        override fun onError(e: Throwable) {
                            dismissProgressDialog()
                            showError(e)
                        }
                    })

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }

    /**
     * After confirmation, deletes this user's records, then clears local data, then restarts the
     * app process. Cancel closes the dialog and does nothing else.
     */
    @OnClick(R.id.delete) fun onDelete() {
        AlertDialog.Builder(this)
                .setMessage("This will delete all the records for this user for this app. Are you sure?")
                .setPositiveButton(getString(android.R.string.ok)) { dialog, which ->
                    showProgressDialog()
                    // flatMap keeps the steps in order: clearLocalData runs only after
                    // deleteUserRecords emits, and only its Boolean reaches onResult.
                    App.get().dataManager().deleteUserRecords(App.get().dataManager().currentUser()!!)
                            .flatMap {
                                App.get().dataManager().clearLocalData()
                            }
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : ResultObserver<Boolean>() {
                                override fun onResult(success: Boolean) {
                                    onDeleted(success)
                                }

                                override fun onError(e: Throwable) {
                                    dismissProgressDialog()
                                    showError(e)
                                }

                                fun onDeleted(success: Boolean) {
                                    dismissProgressDialog()
                                    Toast.makeText(this@DebugActivity, "Data deleted for this app", Toast.LENGTH_SHORT).show()
                                    // ProcessPhoenix restarts the app in a fresh process, which
                                    // drops all in-memory state. The restart happens whatever
                                    // value success holds.
                                    ProcessPhoenix.triggerRebirth(this@DebugActivity)
                                }
                            })
                }
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show()
    }

    @OnClick(R.id.clearMemoryCache) fun onClearMemoryCache() {
        App.get().dataManager().clearMemoryCache()
        Snackbar.make(root, "Cache cleared", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Clears both the user and the user account in the data manager. Later actions that use
     * currentUser()!! will then throw until a user is set again.
     */
    @OnClick(R.id.clearUser) fun onClearUser() {
        App.get().dataManager().setUser(null)
        App.get().dataManager().setUserAccount(null)
        Snackbar.make(root, "Set user to null. Hopefully, things will fail gracefully", Snackbar.LENGTH_LONG).show()
    }

    /**
     * After confirmation, deletes the current user and restarts the process. This is the same flow
     * as onDelete, but without clearing local data.
     */
    @OnClick(R.id.deleteUser) fun onDeleteUser() {
        AlertDialog.Builder(this)
                .setMessage("This will delete the user. Are you sure?")
                .setPositiveButton(getString(android.R.string.ok)) { dialog, which ->
                    showProgressDialog()
                    App.get().dataManager().deleteUser(App.get().dataManager().currentUser()!!)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : ResultObserver<Boolean>() {
                                override fun onResult(success: Boolean) {
                                    onDeleted(success)
                                }

                                override fun onError(e: Throwable) {
                                    dismissProgressDialog()
                                    showError(e)
                                }

                                fun onDeleted(success: Boolean) {
                                    dismissProgressDialog()
                                    Toast.makeText(this@DebugActivity, "User deleted", Toast.LENGTH_SHORT).show()
                                    ProcessPhoenix.triggerRebirth(this@DebugActivity)
                                }
                            })
                }
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show()
    }

    /**
     * Binds the views, sets up the toolbar, then starts two independent loads: local stats for the
     * text view, and a remote metadata count that goes only to logcat.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_debug)
        // Must run before the toolbar lines below, because the lateinit view fields stay unset
        // until ButterKnife binds them.
        ButterKnife.bind(this)

        toolbar.title = "Here Be Dragons"
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Fills the fields one after another on the io thread. Any failure other than the remote
        // metrics fetch stops the rest, reaches onError and leaves the later fields null, so the
        // stats text is never drawn.
        val callable = Callable<Completable> {
            metrics = App.get().dataManager().metrics().blockingGet()
            questions = App.get().dataManager().questions().blockingGet()

            try {
                remoteMetrics = App.get().dataManager().remoteMetrics().blockingGet()
            } catch (exception: Exception) {
                Timber.d(exception)
            }

            questionsMetadata = App.get().dataManager().questionsMetadata().blockingGet()
            exams = App.get().dataManager().exams().blockingGet()

            val examHistoryResult = App.get().dataManager().examHistory().blockingGet()
            examHistory = examHistoryResult.b()

            val answers = App.get().dataManager().answers().blockingGet()
            // An answer with an exam id counts as an exam answer; an answer without one counts as
            // a QOTD answer.
            examAnswers = answers.filter { it.examId() != null }
            qotdAnswers = answers.filter { it.examId() == null }
            Completable.complete()
        }

        // Ties this load to the screen's lifecycle through bindToLifecycle. updateStatsText runs
        // only after every assignment in the callable has finished.
        Completable.defer(callable)
                .compose(bindToLifecycle<Any>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        updateStatsText()
                    }

                    override fun onError(throwable: Throwable) {
                        showError(throwable)
                    }
                })

        // QuestionsMetadata.query.find() blocks, so defer keeps it on the io thread. Only the size
        // of the result is used, and only in logcat.
        Single.defer<List<QuestionsMetadata>> { Single.just(QuestionsMetadata.query.find()) }
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<List<QuestionsMetadata>>() {
                    override fun onResult(questionsMetadatas: List<QuestionsMetadata>) {
                        showCount(questionsMetadatas)
                    }

                    override fun onError(throwable: Throwable) {
                        showError(throwable)
                    }

                    fun showCount(questionsMetadata: List<QuestionsMetadata>) {
                        Timber.d("Number of question metadatas in remote: " + questionsMetadata.size)
                    }
                })
    }

    /**
     * Null-safe calls print "null" for any field still unset, for example remoteMetrics after a
     * failed remote fetch.
     */
    fun updateStatsText() {
        var text = ""
        text += "Version: ${questionsMetadata?.version()}\n"
        text += "Number of questions: ${questionsMetadata?.questionCount()}\n"
        text += "Number of knowledge areas: ${questionsMetadata?.knowledgeAreas()?.size}\n"
        text += "Metrics: ${metrics?.size}\n"
        text += "Remote Metrics: ${remoteMetrics?.size}\n"
        text += "Exams: ${exams?.size}\n"

        // Unlike the other lines, the exam history line is left out entirely when no history was
        // loaded.
        if (examHistory != null) {
            text += "Number of exams taken according to Exam History: ${examHistory?.getCompletedExamCount()}\n"
        }

        text += "Exam answer records: ${examAnswers?.size}\n"

        text += "QOTD answer records: ${qotdAnswers?.size}\n"

        textStuff.text = text
    }

    /**
     * The dialog is indeterminate (-1 as the max) and cancelable, so the user can close it by hand
     * while the work carries on in the background.
     */
    fun showProgressDialog() {
        progressDialog = MaterialDialog.Builder(this)
                .title("Doing stuff")
                .content("Please wait...")
                .progress(true, -1)
                .cancelable(true)
                .show()
    }

    fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * Logs the full throwable and shows only a generic toast. Every onError path on this screen
     * ends here.
     */
    fun showError(e: Throwable) {
        Timber.d(e)
        Toast.makeText(this, "Error, check logcat", Toast.LENGTH_SHORT).show()
    }

    /**
     * Offers three actions for the chosen version. The list index selects the method, so
     * reordering the choices requires reordering the when branches too.
     */
    fun showVersionChoices(version: VersionList.Version) {
        val choices = listOf("Treat As Minor Update", "Treat As Major Update", "Switch To Version")
        MaterialDialog.Builder(this)
                .title("Choose")
                .items(choices)
                .itemsCallback { dialog, itemView, which, text ->
                    when (which) {
                        0 -> treatAsMinor(version.version)
                        1 -> treatAsMajor(version.version)
                        2 -> switchToVersion(version.version)
                    }
                }
                .show()
    }

    /**
     * Calls updateToVersion and shows the switched toast on any emitted result, including false.
     */
    private fun switchToVersion(version: String) {
        Toast.makeText(this, "Switching to version $version", Toast.LENGTH_SHORT).show()

        showProgressDialog()
        App.get().versionManager().updateToVersion(version)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        onSwitched(success)
                    }

                    override fun onError(throwable: Throwable) {
                        dismissProgressDialog()
                        showError(throwable)
                    }

                    fun onSwitched(success: Boolean) {
                        dismissProgressDialog()
                        Toast.makeText(this@DebugActivity, "Switched to version $version", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * The only action on this screen that calls installMinorVersion; the toast after it ignores
     * the success flag.
     */
    private fun treatAsMinor(version: String) {
        Toast.makeText(this, "Minor upgrade to version $version", Toast.LENGTH_SHORT).show()

        showProgressDialog()
        App.get().versionManager().installMinorVersion(version)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        onUpdated(success)
                    }

                    override fun onError(throwable: Throwable) {
                        dismissProgressDialog()
                        showError(throwable)
                    }

                    fun onUpdated(success: Boolean) {
                        dismissProgressDialog()
                        Toast.makeText(this@DebugActivity, "Minor update to version $version", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Calls the same updateToVersion as switchToVersion; only the toast texts differ.
     */
    private fun treatAsMajor(version: String) {
        Toast.makeText(this, "Major update to version $version", Toast.LENGTH_SHORT).show()

        showProgressDialog()

        App.get().versionManager().updateToVersion(version)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        onUpdated(success)
                    }

                    override fun onError(throwable: Throwable) {
                        dismissProgressDialog()
                        showError(throwable)
                    }

                    fun onUpdated(success: Boolean) {
                        dismissProgressDialog()
                        Toast.makeText(this@DebugActivity, "Major update to version $version", Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
