/*
 * Runs the app's launch sequence behind a splash screen. On an IO thread it finds or creates the
 * current user, fetches that user's metadata and reads the stored questions metadata, then routes
 * on the main thread. With no stored questions it starts the purchase service and loads the
 * question set, then either saves it or, when migration is needed, pulls from the server and waits
 * on the migration screen's result. With stored questions it syncs and checks the content version
 * when online and onboarded, then opens the dashboard or onboarding and finishes. Load errors show
 * a toast and finish, while sync errors are logged and the flow carries on.
 */
package com.cyriro.activity

import android.app.Activity
import com.commit451.gimbal.Gimbal
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import io.reactivex.Single
import butterknife.BindView
import butterknife.ButterKnife
import com.commit451.e.i_2
import com.cyriro.App
import com.cyriro.R
import com.cyriro.h.OfflineException
import com.cyriro.k.QuestionsResult
import com.cyriro.model.Question2
import com.cyriro.l.QuestionsMetadata
import com.cyriro.m.ResultObserver
import com.cyriro.migration.MigrationActivity
import com.cyriro.migration.MigrationHelper
import com.cyriro.n.VersionUtils
import com.cyriro.o.AppSetup
import com.cyriro.o.NetworkUtils
import com.cyriro.o.PremiumStatus
import com.cyriro.service.IAPService
import java.util.concurrent.Callable

class LaunchActivity : BaseActivity() {
    companion object {
        /**
         * Passed to startActivityForResult for the migration screen so onActivityResult can tell
         * its result apart.
         */
        private val migrationRequestCode = 12

        fun createIntent(context: Context)
                = Intent(context, LaunchActivity::class.java)
    }

    @BindView(R.id.progress)
    lateinit var progress: View

    lateinit var gimbal: Gimbal

    override val shouldShowNavigation: Boolean
        get() = false

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_launch)
        ButterKnife.bind(this)

        // Gimbal is created and locked here, before loadUser starts any background work.
        gimbal = Gimbal(this)
        gimbal.lock()

        Timber.d("Showing splash")
        loadUser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the migration result is handled: RESULT_OK moves on to LoginSignUpActivity with
        // false, and any other code, including a cancel, just closes the app's launch screen.
        if (requestCode == migrationRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(LoginSignUpActivity.createIntent(this, false))
                finish()
            } else {
                finish()
            }
        }
    }

    /**
     * Reached only when handleQuestionsMetadata finds no stored questions metadata; the progress
     * view is faded in while the question set loads.
     */
    private fun initializeQuestions() {
        progress.animate().alpha(1f)
        Timber.d("No questions on devices. Initializing questions")
        val dataManager = App.get().dataManager()
        dataManager.initializeQuestions(applicationContext)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<QuestionsResult>() {
                    override fun onResult(result: QuestionsResult) {
                        Timber.d("Questions initialized. Version: %s, Count: %d", result.metadata().version(), result.metadata().questionCount())
                        // Records the loaded content version on the user metadata and saves it
                        // under "UserAppMetadata", so VersionCheck later compares local content
                        // against this version.
                        val user = App.get().dataManager().userMetadata()!!.apply { this.currentContentVersion = result.metadata().version() }
                        App.get().dataManager().save("UserAppMetadata", user)
                        // When migrating, the loaded questions are not saved here; the flags are
                        // set and the flow goes to syncWithServer and the migration screen
                        // instead.
                        if (MigrationHelper.isMigrationNeeded()) {
                            Timber.d("Starting migration")
                            App.get().preferences().setMigrating(true)
                            App.get().preferences().setShowOnboarding(true)
                            syncWithServer()
                        } else {
                            App.get().preferences().setMigrating(false)
                            // Non-migration path: saveQuestionRecords stores the questions and
                            // then opens the next screen.
                            saveQuestionRecords(result.questions())
                        }
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e)
                        Toast.makeText(this@LaunchActivity, "Unable to load questions", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
    }

    /**
     * Success and failure both start the migration screen, so a failed server pull does not stop
     * migration; its result comes back through onActivityResult.
     */
    private fun syncWithServer() {
        progress.animate().alpha(1f)
        // This asks for the minimum version so the version manager pulls whatever the server holds
        // before migration starts.
        App.get().versionManager().updateToVersion(VersionUtils.NO_VERSION_MIN)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Boolean>() {
                    override fun onResult(success: Boolean) {
                        Timber.d("Synced with server")
                        startActivityForResult(MigrationActivity.createIntent(this@LaunchActivity), migrationRequestCode)
                    }

                    override fun onError(e: Throwable) {
                        Timber.d(e, "Cannot sync with server")
                        startActivityForResult(MigrationActivity.createIntent(this@LaunchActivity), migrationRequestCode)
                    }
                })
    }

    /**
     * Single.defer runs the callable only on subscription, so with subscribeOn(io) the blocking
     * calls inside run off the main thread and any exception thrown inside reaches onError.
     */
    private fun loadUser() {
        Timber.d("Loading user")
        Single.defer(Callable<Single<i_2<QuestionsMetadata>>> {
            Timber.d("getting user")
            var user = App.get().dataManager().currentUser()
            // A new user is created only when none is stored; without a connection this throws
            // OfflineException, which onError turns into the first-launch message.
            if (user == null) {
                if (!NetworkUtils.isConnected(this)) {
                    throw OfflineException()
                }
                user = App.get().dataManager().createUser().blockingGet()
            }
            // Runs only once a user exists, whether found or just created.
            AppSetup.initialize()

            Timber.d("getting user metadata")
            // Blocks until the user's app metadata is fetched; the returned value is not used
            // here.
            App.get().dataManager().fetchUserAppMetadata(user!!).blockingGet()

            Timber.d("getting questions metadata")
            App.get().dataManager().questionsMetadataOptional()
        }).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultObserver<i_2<QuestionsMetadata>>() {
            override fun onResult(result: i_2<QuestionsMetadata>) {
                Timber.d("Got or created user on launch")
                // First-launch-only step: legacy premium buyers get their premium status applied
                // to the current user, then hasLaunched is set so this block never repeats.
                if (!App.get().preferences().hasLaunched()) {
                    if (App.get().preferences().hasLegacyPremium()) {
                        val user = App.get().dataManager().userMetadata()!!

                        PremiumStatus.updateUser(App.get().dataManager().currentUser()!!)
                    }

                    App.get().preferences().setHasLaunched(true)
                }

                // handleQuestionsMetadata treats a null argument as no questions stored on the
                // device.
                handleQuestionsMetadata(result.b())
            }

            override fun onError(e: Throwable) {
                Timber.d(e)
                // Message choice: OfflineException gives the first-launch connect text; otherwise,
                // if migration is needed and the device is offline, the migrate text; anything
                // else keeps the reinstall text.
                var message = "Unable to start app. Please reinstall"
                if (e is OfflineException) {
                    message = "Please connect to launch the app for the first time."
                } else if (MigrationHelper.isMigrationNeeded() && !NetworkUtils.isConnected(this@LaunchActivity)) {
                    message = "Please connect to the internet in order to migrate test data."
                }
                Toast.makeText(this@LaunchActivity, message, Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    /**
     * Null metadata starts IAPService and then initializeQuestions; present metadata is logged and
     * handed to syncIfNeeded.
     */
    private fun handleQuestionsMetadata(metadata: QuestionsMetadata?) {
        if (metadata == null) {
            startService(IAPService.createIntent(this))
            initializeQuestions()
        } else {
            Timber.d("Questions found. Version: %s, Count: %d", metadata.version(), metadata.questionCount())
            syncIfNeeded()
        }
    }

    private fun saveQuestionRecords(questions: List<Question2>) {
        App.get().dataManager().saveQuestions(questions)
        openNextScreen()
    }

    /**
     * Syncs only when both connected and onboarded, otherwise goes straight to the next screen;
     * sync is chained through VersionCheck, and both success and error open the next screen so
     * launch never stalls on the network.
     */
    private fun syncIfNeeded() {
        if (NetworkUtils.isConnected(this) && App.get().preferences().isOnboarded()) {
            progress.animate().alpha(1f)
            App.get().dataManager().sync()
                    .flatMap(VersionCheck)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultObserver<Boolean>() {
                        override fun onResult(success: Boolean) {
                            Timber.d("Synced with server")
                            openNextScreen()
                        }

                        override fun onError(e: Throwable) {
                            Timber.d(e, "Cannot sync with server")
                            openNextScreen()
                        }
                    })
        } else {
            openNextScreen()
        }
    }

    /**
     * Onboarded users get eight data sources prefetched into the memory cache before the dashboard
     * opens with a fade; others get the onboarding flag set and the onboarding screen.
     */
    private fun openNextScreen() {
        if (App.get().preferences().isOnboarded()) {
            Timber.d("Pre-fetching things so they are in the memory cache")
            App.get().prefetch(App.get().dataManager().answers(), "Pre-fetched answer records")
            App.get().prefetch(App.get().dataManager().exams(), "Pre-fetched exams")
            App.get().prefetch(App.get().dataManager().examHistory(), "Pre-fetched exam history")
            App.get().prefetch(App.get().dataManager().questions(), "Pre-fetched questions")
            App.get().prefetch(App.get().dataManager().metrics(), "Pre-fetched metrics")
            App.get().prefetch(App.get().dataManager().questionsMetadata(), "Pre-fetched questions metadata")
            App.get().prefetch(App.get().wyzantRepository().status(), "Pre-cached wyzant status")
            App.get().prefetch(App.get().wyzantRepository().getTutors(), "Pre-cached wyzant tutors")

            startActivity(Intent(this, DashboardActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            App.get().preferences().setShowOnboarding(true)
            startActivity(OnboardingActivity.createIntent(this))
        }

        // Finishes on both branches so the launch screen does not stay in the back stack.
        finish()
    }
}
