/*
 * The entry screen offers login, sign-up or carrying on without an account. When it is not opened
 * from settings, it also fetches the exam version list so a version can be chosen and installed
 * before the dashboard opens. Readiness lives in shared flags: signedUp means the screen may
 * leave, showVersionPicker means several versions await a choice, and continuedWithoutLogin means
 * the user is already waiting. Each async result, and each RESULT_OK from an account screen, calls
 * proceed(). proceed() shows the picker, opens the dashboard, or shows a progress dialog until a
 * later result calls it again.
 */
package com.cyriro.activity

import android.app.Activity
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.VersionAdapter
import com.cyriro.m.ResultObserver
import com.cyriro.n.VersionList
import com.cyriro.n.VersionUtils
import java.util.Collections

class LoginSignUpActivity : BaseActivity() {

  @BindView(R.id.buttonContinueWithoutLoggingIn) lateinit var buttonContinueWithoutLoggingIn: View
  @BindView(R.id.progress) lateinit var progress: View
  @BindView(R.id.root) lateinit var root: ViewGroup
  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

  /**
   * Once set, the manifest and install callbacks call proceed() themselves, because no later user
   * action will.
   */
  var continuedWithoutLogin = false
  private var fromSettings = false
  /**
   * showInstallDialog overwrites this, so only the most recently shown dialog can be dismissed.
   */
  private var installDialog: MaterialDialog? = null
  /**
   * Assigned before showVersionPicker can be set, so showVersionPickerDialog's !! has a value.
   */
  var manifest: VersionList? = null
  /**
   * Cleared by showVersionPickerDialog, so the picker opens once per flag set.
   */
  var showVersionPicker = false
  /**
   * Set true by account success, by any finished or failed install, by a manifest error, or when
   * no version choice is needed; proceed() then opens the dashboard.
   */
  var signedUp = false

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_login_sign_up)
    ButterKnife.bind(this)

    // Opened from settings, the screen hides the skip button and offers a close icon instead.
    fromSettings = intent.getBooleanExtra(afterLaunchExtra, false)
    if (fromSettings) {
      buttonContinueWithoutLoggingIn.visibility = View.GONE
      toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
      toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    val preferenceStore = App.get().preferences()
    // The flag is cleared before the dialog shows, so the prompt appears only once. Its buttons
    // reuse the screen's own handlers.
    if (preferenceStore.shouldShowSignUpPrompt()) {
      preferenceStore.setShouldShowSignUpPrompt(false)
      MaterialDialog.Builder(this)
          .title("Access your information on multiple devices!")
          .content("Create an account to sync all of your data to our secure server.")
          .positiveText("CREATE ACCOUNT").negativeText("NOT NOW")
          .onPositive(MaterialDialog.SingleButtonCallback { dialog, which -> onSignUpClicked() })
          .onNegative(MaterialDialog.SingleButtonCallback({ dialog, which -> onContinueWithoutLoggingIn() }))
          .show()
    }

    // The version manifest is fetched only on the first-launch path.
    if (!fromSettings) {
      loadManifest()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // LoginActivity and SignUpActivity share one request code, so RESULT_OK from either counts as
    // ready.
    if (requestCode == accountRequestCode && resultCode == Activity.RESULT_OK) {
      signedUp = true
      proceed()
    }
  }

  @OnClick
  fun onLoginClick() {
    if (fromSettings) {
      // From settings, logging in replaces exam history, so only the confirming button continues.
      AlertDialog.Builder(this)
          .setTitle(getString(R.string.warning))
          .setMessage(getString(R.string.login_warning))
          .setPositiveButton(getString(R.string.login_and_replace_exam_history),
              { _, _ -> launchLogin() })
          .setNegativeButton(getString(R.string.cancel), CancelListener)
          .show()
    } else {
      launchLogin()
    }
  }

  private fun launchLogin() {
    startActivityForResult(LoginActivity.createIntent(this, fromSettings), accountRequestCode)
    App.get().analytics().logLoginClicked(fromSettings)
  }

  @OnClick
  fun onSignUpClicked() {
    startActivityForResult(SignUpActivity.createIntent(this, fromSettings), accountRequestCode)
    App.get().analytics().logSignUpClicked(fromSettings)
  }

  @OnClick
  fun onContinueWithoutLoggingIn() {
    continuedWithoutLogin = true
    App.get().analytics().logContinueWithoutLogin()
    val user = App.get().accountManager().userNonNull
    user!!.setSkippedLogin(true)
    App.get().accountManager().save(user)
    // If the manifest is still loading, this shows the install dialog, and loadManifest's callback
    // calls proceed() again later.
    proceed()
  }

  private fun openDashboard() {
    val intent = DashboardActivity.createIntent(this)
    // CLEAR_TASK with NEW_TASK leaves the dashboard alone in a fresh task, so Back cannot return
    // here.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    finish()
  }

  private fun loadManifest() {
    Timber.d("loading manifest")
    App.get().versionManager().fetchVersions()
        .compose(bindToLifecycle<VersionList>())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultObserver<VersionList>() {
      override fun onResult(manifest: VersionList) {
        this@LoginSignUpActivity.manifest = manifest
        dismissInstallDialog()
        // For example, three versions with none chosen set showVersionPicker; one installs at once
        // without a dialog; none, or a version already chosen, marks ready.
        val versions = VersionUtils.newestFirst(manifest.versions)
        if (!versions.isEmpty()) {
          val user = App.get().dataManager().userMetadata()
          if (!user!!.isVersionChosen()) {
            // A single newer version installs without a picker; several wait for the user's
            // choice.
            if (versions.size == 1) {
              installVersion(false, versions[0])
            } else {
              showVersionPicker = true
            }
          } else {
            this@LoginSignUpActivity.signedUp = true
          }
        } else {
          this@LoginSignUpActivity.signedUp = true
        }
        // Users who went to login or sign-up continue through onActivityResult instead.
        if (continuedWithoutLogin) {
          proceed()
        }
      }

      override fun onError(error: Throwable) {
        Timber.d(error)
        dismissInstallDialog()
        // A failed fetch still marks ready, so the user is not left waiting.
        this@LoginSignUpActivity.signedUp = true
        if (continuedWithoutLogin) {
          proceed()
        }
      }
    })
  }

  private fun showVersionPickerDialog() {
    showVersionPicker = false
    val versions = VersionUtils.newestFirst(manifest!!.versions)

    Collections.sort(versions)
    Collections.reverse(versions)

    val adapter = VersionAdapter(
        object : VersionAdapter.VersionSelectListener {
          override fun onVersionSelected(version: VersionList.Version) {
            // A picked version installs with showDialog true, so its result always continues.
            installVersion(true, version)
          }
        }
    )
    adapter.setVersions(versions)

    MaterialDialog.Builder(this)
        .title("Which version of the exam do you plan to take?")
        .content("Your exam version can be changed at a later date in the app settings.")
        .canceledOnTouchOutside(false)
        .theme(Theme.LIGHT)
        .adapter(adapter, LinearLayoutManager(this))
        .show()
  }

  /**
   * With showDialog false (the automatic single-version install), the result continues only if the
   * user is already waiting.
   */
  private fun installVersion(showDialog: Boolean, version: VersionList.Version) {
    if (showDialog) {
      showInstallDialog()
    }

    val user = App.get().dataManager().userMetadata()
    // The chosen version is recorded before the update starts, so it stays chosen even if the
    // update fails.
    user!!.setExamVersionsChecked(true)
    App.get().preferences().setExamVersion(version.version, true)
    App.get().versionManager().updateToVersion(version.version)
        .compose(bindToLifecycle<Boolean>())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultObserver<Boolean>() {
      // A version picked in the picker was asked for by proceed(), so it proceeds whichever way the
      // user entered.
      override fun onResult(installed: Boolean) {
        this@LoginSignUpActivity.signedUp = true
        if (continuedWithoutLogin || showDialog) {
          proceed()
        }
      }

      override fun onError(error: Throwable) {
        Timber.d(error)
        this@LoginSignUpActivity.signedUp = true
        if (continuedWithoutLogin || showDialog) {
          proceed()
        }
      }
    })
  }

  // Shows the version picker, opens the dashboard once ready, or waits behind a progress dialog
  private fun proceed() {
    // The picker is checked before signedUp, so a pending choice is shown even after an account
    // result has set signedUp.
    when {
      showVersionPicker -> showVersionPickerDialog()
      signedUp -> {
        dismissInstallDialog()
        openDashboard()
      }
      else -> showInstallDialog()
    }
  }

  private fun showInstallDialog() {
    installDialog = MaterialDialog.Builder(this)
        .title("Installing Exam Version")
        .content("Please wait...")
        .theme(Theme.LIGHT)
        .progress(true, -1)
        .cancelable(false)
        .show()
  }

  private fun dismissInstallDialog() {
    installDialog?.dismiss()
  }

  /**
   * A single shared listener that cancels the login warning dialog.
   */
  private object CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.cancel()
    }
  }

  companion object {
    /**
     * Both account screens use this code, and onActivityResult matches against it.
     */
    private val accountRequestCode = 0
    private val afterLaunchExtra = "after_launch"

    fun createIntent(context: Context, fromSettings: Boolean): Intent {
      val intent = Intent(context, LoginSignUpActivity::class.java)
      intent.putExtra(afterLaunchExtra, fromSettings)
      return intent
    }
  }
}
