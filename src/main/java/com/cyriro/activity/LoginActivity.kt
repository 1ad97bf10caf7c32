/*
 * Signs a user in through Parse with email and password, Twitter or Facebook, then passes the
 * resulting ParseUser to AuthManager and finishes with RESULT_OK once that completes. The email
 * path validates the form and checks connectivity before calling ParseUser.logInInBackground. The
 * social paths send users that Parse reports as new to signUpUser and the rest to logInUser. The
 * failure paths shown hide the progress view and show a Snackbar on root. Views are bound by
 * ButterKnife in initialize, so nothing may touch them before it runs.
 */
package com.cyriro.activity

import android.app.Activity
import com.commit451.teleprinter.Teleprinter
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.parse.ParseException
import com.parse.ParseFacebookUtils
import com.parse.ParseTwitterUtils
import com.parse.ParseUser
import com.cyriro.App
import com.cyriro.R
import com.cyriro.h.NetworkUnavailableException
import com.cyriro.m.CompletableCallback
import com.cyriro.o.AuthManager
import com.cyriro.util.FormValidator
import com.cyriro.o.LegalLinks
import com.cyriro.o.NetworkUtils

class LoginActivity : BaseActivity() {

  @BindView(R.id.progress) lateinit var progress: View
  @BindView(R.id.root) lateinit var root: ViewGroup
  @BindView(R.id.textInputLayoutEmail) lateinit var textInputLayoutEmail: TextInputLayout
  @BindView(R.id.textInputLayoutPassword) lateinit var textInputLayoutPassword: TextInputLayout
  @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

  private var fromSettings = false

  lateinit var teleprinter: Teleprinter

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_login)
    ButterKnife.bind(this)

    fromSettings = intent.getBooleanExtra(extraFromSettings, false)

    teleprinter = Teleprinter(this)

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    toolbar.setNavigationOnClickListener { onBackPressed() }
  }

  /**
   * Shared by the login button and the password field's editor action, so both behave the same
   * way.
   */
  private fun attemptLogin() {
    teleprinter.hideKeyboard()
    val isFormValid = FormValidator.validate(
        getString(R.string.required_field), textInputLayoutEmail, textInputLayoutPassword
    )
    // An invalid form ends here, with no request made and the progress view left as it was.
    if (isFormValid) {
      progress.visibility = View.VISIBLE
      progress.animate().alpha(1F)

      // The !! throws if either TextInputLayout has no EditText child.
      val email = textInputLayoutEmail.editText!!.text.toString()
      val password = textInputLayoutPassword.editText!!.text.toString()

      // When offline no request is sent; the error path shows the network-required message
      // instead.
      if (NetworkUtils.isConnected(this)) {
        // Parse's callback gets either a user or an exception, so a null user hands e to
        // showLoginError.
        ParseUser.logInInBackground(email, password, { user, e ->
          if (user != null) {
            logInUser(user)
          } else {
            showLoginError(e)
          }
        })
      } else {
        showLoginError(NetworkUnavailableException())
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The Facebook login started in onFacebookClicked reports back through this call, so without
    // it that callback never runs.
    ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Falls back to the generic login_error text and replaces it only in two cases. For example, a
   * ParseException whose code is not EMAIL_NOT_FOUND keeps the generic text, and a
   * NetworkUnavailableException shows network_connection_required.
   */
  private fun showLoginError(exception: Exception) {
    progress.visibility = View.GONE
    var message = getString(R.string.login_error)
    if (exception is ParseException) {
      when (exception.getCode()) {
        ParseException.EMAIL_NOT_FOUND -> message = getString(R.string.no_user_with_email)
      }
    } else if (exception is NetworkUnavailableException) {
      message = getString(R.string.network_connection_required)
    }

    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
  }

  /**
   * Runs after Parse has authenticated the user. AuthManager.logIn runs on the io scheduler, and
   * its callbacks touch views on the main thread.
   */
  private fun logInUser(user: ParseUser) {
    progress.visibility = View.VISIBLE
    progress.animate().alpha(1F)
    AuthManager.logIn(user, App.get().versionManager())
        .compose(bindToLifecycle<Any>())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableCallback() {
          override fun onError(error: Throwable) {
            Timber.d(error)
            progress.visibility = View.GONE
            Snackbar.make(root, R.string.login_failed, Snackbar.LENGTH_SHORT).show()
          }

          override fun onComplete() {
            // LoginSignUpActivity checks this RESULT_OK to mark itself ready and continue.
            setResult(Activity.RESULT_OK)
            finish()
          }
        })
  }

  /**
   * Used only for social logins that Parse reports as a new account.
   */
  private fun signUpUser(user: ParseUser) {
    progress.visibility = View.VISIBLE
    progress.animate().alpha(1F)
    AuthManager.signUp(user)
        .compose(bindToLifecycle<Any>())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableCallback() {
          override fun onError(error: Throwable) {
            Timber.d(error)
            progress.visibility = View.GONE
            Snackbar.make(root, R.string.signup_error_general, Snackbar.LENGTH_SHORT).show()
          }

          override fun onComplete() {
            setResult(Activity.RESULT_OK)
            finish()
          }
        })
  }

  @OnEditorAction
  fun onPasswordEntered(): Boolean {
    attemptLogin()
    // Returning true marks the editor action as handled.
    return true
  }

  @OnClick
  fun onLoginClicked() {
    attemptLogin()
  }

  @OnClick
  fun onPrivacyPolicyClicked() {
    LegalLinks(this).openPrivacyPolicy()
  }

  @OnClick
  fun onTermsOfServiceClicked() {
    LegalLinks(this).openTermsOfService()
  }

  @OnClick
  fun onForgotPasswordClicked() {
    startActivity(ResetPasswordActivity.createIntent(this))
  }

  @OnClick
  fun onTwitterClicked() {
    ParseTwitterUtils.logIn(this) { user, err ->
      if (user == null) {
        // A log-in that failed shows its error; with no error the user cancelled.
        if (err != null) showLoginError(err) else Timber.d("User canceled their login")
      } else if (user.isNew()) {
        // isNew means this login created the account, so it goes through AuthManager.signUp rather
        // than logIn.
        Timber.d("User signed up and logged in through twitter")
        signUpUser(user)
      } else {
        Timber.d("user signed in through twitter")
        logInUser(user)
      }
    }
  }

  @OnClick
  fun onFacebookClicked() {
    // The result arrives through onActivityResult, which forwards it to ParseFacebookUtils.
    ParseFacebookUtils.logInWithReadPermissionsInBackground(this, AuthManager.facebookPermissions()) { user, err ->
      if (user == null) {
        if (err != null) showLoginError(err) else Timber.d("Uh oh. The user cancelled the Facebook login.")
      } else if (user.isNew()) {
        Timber.d("User signed up and logged in through Facebook!")
        signUpUser(user)
      } else {
        Timber.d("User logged in through Facebook!")
        logInUser(user)
      }
    }
  }

  companion object {

    /**
     * Both createIntent and initialize use this key, so they stay in step.
     */
    private val extraFromSettings = "from_settings"

    /**
     * Stores fromSettings under the same key that initialize reads back.
     */
    fun createIntent(context: Context, fromSettings: Boolean): Intent {
      val intent = Intent(context, LoginActivity::class.java)
      intent.putExtra(extraFromSettings, fromSettings)
      return intent
    }
  }
}
