/*
 * Creates an exam and opens the exam screen. It first clears the user's pending-exam flag, loads
 * questions metadata, then takes exam and display configs from the intent or builds defaults from
 * the metadata. Premium users go straight to exam creation; others who have already seen all free
 * questions get an upgrade dialog, where only the upgrade button leaves without creating an exam.
 * Every exit goes through finish, which applies a fade-out, and load or creation errors show a
 * toast.
 */
package com.cyriro.activity

import android.content.Context
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.OnClick
import com.cyriro.App
import com.cyriro.R
import com.cyriro.e.DisplayConfig
import com.cyriro.e.ExamConfig
import com.cyriro.model.Exam3
import com.cyriro.l.QuestionsMetadata
import com.cyriro.m.ResultObserver
import com.cyriro.o.PremiumStatus
import com.cyriro.o.SessionFlags

class LoadExamActivity : BaseActivity() {
    companion object {
        /**
         * Extra keys shared by the intent builders and the reads in initialize and
         * onMetadataReady.
         */
        private val examConfigKey = "exam_config"
        private val displayConfigKey = "display_config"
        private val retakingKey = "retaking"

        fun createIntent(context: Context) = Intent(context, LoadExamActivity::class.java)

        /**
         * Sets no retaking extra, so isRetaking reads back as false.
         */
        fun createExamIntent(context: Context, examConfig: ExamConfig, displayConfig: DisplayConfig)
                = Intent(context, LoadExamActivity::class.java).apply {
            putExtra(examConfigKey, examConfig)
            putExtra(displayConfigKey, displayConfig)
        }

        /**
         * A null retakeFlag is stored as a null extra and reads back as false in initialize.
         */
        fun createIntent(context: Context, examConfig: ExamConfig, displayConfig: DisplayConfig, retakeFlag: Boolean?)
                = Intent(context, LoadExamActivity::class.java).apply {
            putExtra(examConfigKey, examConfig)
            putExtra(displayConfigKey, displayConfig)
            putExtra(retakingKey, retakeFlag)
        }
    }

    private var isRetaking = false

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_load_exam)
        ButterKnife.bind(this)

        Timber.d("Loading exam")

        // Defaults to false when the extra is absent.
        isRetaking = intent.getBooleanExtra(retakingKey, false)

        val user = App.get().dataManager().userMetadata()!!

        // The flag is cleared and saved only when currently set, avoiding a save on every load.
        if (user.hasPendingExamFlag()) {
            user.updatePendingExamFlag(false)
            App.get().dataManager().save("UserAppMetadata", user)
        }

        App.get().dataManager().questionsMetadata().compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultObserver<QuestionsMetadata>() {
            override fun onResult(result: QuestionsMetadata) {
                onMetadataReady(result)
            }

            override fun onError(t: Throwable) {
                showLoadError(t)
            }
        })
    }

    /**
     * Applies the do_nothing/fade_out transition on every exit, including errors, the dialog's
     * upgrade button and a tap on the root view.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.do_nothing, R.anim.fade_out)
    }

    /**
     * Tapping the background view abandons loading and closes this screen.
     */
    @OnClick(R.id.root)
    fun onRootClicked() {
        finish()
    }

    private fun onMetadataReady(metadata: QuestionsMetadata) {
        // as? yields null when the extra is absent or of another type, which triggers the default
        // config below.
        var examConfig: ExamConfig? = intent.getSerializableExtra(examConfigKey) as? ExamConfig
        var displayConfig: DisplayConfig? = intent.getSerializableExtra(displayConfigKey) as? DisplayConfig

        // no exam config passed in, fall back to a default one built from the metadata
        if (examConfig == null) {
            examConfig = ExamConfig.create(metadata)
            // The default pairs ExamConfig.create(metadata) with DisplayConfig.create(0); a passed
            // exam config keeps whatever display config came with it.
            displayConfig = DisplayConfig.create(0)
        }
        // The retake state is stored in SessionFlags before any exam is created.
        SessionFlags.setRetaking(isRetaking)

        if (PremiumStatus.isPremium()) {
            fetchExam(examConfig, displayConfig!!)
        } else {
            checkUpgradeRequired(metadata, examConfig, displayConfig!!)
        }
    }

    /**
     * Shows the dialog only when the user has experienced all free questions; its message is
     * formatted with metadata.questionCount(). "Not now" and cancelling the dialog both go on to
     * fetchExam, while upgrading opens UpgradeActivity and finishes.
     */
    private fun checkUpgradeRequired(metadata: QuestionsMetadata, examConfig: ExamConfig, displayConfig: DisplayConfig) {
        val user = App.get().dataManager().userMetadata()!!
        if (user.experiencedAllFreeQuestions) {
            val limitOfQuestions = metadata.questionCount()
            val message = String.format(App.get().getString(R.string.time_to_upgrade_message), limitOfQuestions)

            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.time_to_upgrade))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.upgrade_account), DialogInterface.OnClickListener { _, _ ->
                        val intent = UpgradeActivity.createIntent(this)
                        startActivity(intent)
                        finish()
                    })
                    .setNegativeButton(getString(R.string.not_now), DialogInterface.OnClickListener { _, _ ->
                        fetchExam(examConfig, displayConfig)
                    })
                    .setOnCancelListener(DialogInterface.OnCancelListener { fetchExam(examConfig, displayConfig) })
                    .show()

        } else fetchExam(examConfig, displayConfig)
    }

    /**
     * Exam creation receives the current premium status along with the config.
     */
    private fun fetchExam(examConfig: ExamConfig, displayConfig: DisplayConfig) {
        App.get().dataManager().createExam(examConfig, PremiumStatus.isPremium())
                .compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<Exam3>() {
                    override fun onResult(exam: Exam3) {
                        startExamScreen(exam, displayConfig)
                    }

                    override fun onError(t: Throwable) {
                        showLoadError(t)
                    }
                })
    }

    /**
     * Logs the error, shows a short toast and closes this screen.
     */
    private fun showLoadError(e: Throwable) {
        Timber.d(e)
        Toast.makeText(this, "Unable to create exam", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Passes isRetaking on and finishes so backing out of the exam skips this loading screen.
     */
    private fun startExamScreen(exam: Exam3, displayConfig: DisplayConfig) {
        startActivity(ExamActivity.newIntent(this, exam, displayConfig, isRetaking))
        finish()
    }
}
