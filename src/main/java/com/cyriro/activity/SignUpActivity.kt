/*
 * Lets a user create an account with Facebook, Twitter or an email and password through Parse, and
 * also links to the login and legal screens. Each provider's callback sends a new user to
 * onSignUpSuccess, a returning user to onLoginSuccess, and a failure to onSignUpError. Both
 * success handlers run an AuthManager Completable on the io thread, observe it on the main thread
 * and finish with RESULT_OK when it completes. The afterLaunch flag is read from the intent in
 * initialize and passed to every analytics call. onActivityResult forwards results to
 * ParseFacebookUtils and also closes this screen when LoginActivity returns success.
 */
package com.cyriro.activity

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
import com.commit451.teleprinter.Teleprinter
import com.parse.ParseException
import com.parse.ParseFacebookUtils
import com.parse.ParseTwitterUtils
import com.parse.ParseUser
import com.cyriro.App
import com.cyriro.R
import com.cyriro.animation.HideViewAction
import com.cyriro.h.NetworkUnavailableException
import com.cyriro.m.CompletableCallback
import com.cyriro.o.AuthManager
import com.cyriro.util.FormValidator
import com.cyriro.o.LegalLinks
import com.cyriro.o.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Sign up for the app
 */
class SignUpActivity : BaseActivity() {

    companion object {

        private const val AFTER_LAUNCH = "after_launch"
        /**
         * Request code used when starting LoginActivity; onActivityResult matches on it.
         */
        private const val REQUEST_CODE = 1

        /**
         * The flag is read back in initialize and passed to every analytics call, so tracking can
         * tell sign-up right after launch apart from sign-up opened later.
         */
        fun createIntent(context: Context, afterLaunch: Boolean): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            intent.putExtra(AFTER_LAUNCH, afterLaunch)
            return intent
        }
    }

    /**
     * Stays false when the launching intent has no AFTER_LAUNCH extra.
     */
    private var afterLaunch = false

    /**
     * Set in initialize; submitEmailSignUp depends on it to hide the keyboard.
     */
    lateinit var teleprinter: Teleprinter

    @BindView
    lateinit var root: ViewGroup

    @BindView
    lateinit var progress: View

    @BindView
    lateinit var textInputLayoutEmail: TextInputLayout

    @BindView
    lateinit var textInputLayoutPassword: TextInputLayout

    @BindView
    lateinit var toolbar: Toolbar

    @OnClick(R.id.button_facebook)
    fun onFacebookClicked() {
        App.get().analytics().trackFacebookSignUp(afterLaunch)
        // isNew separates an account created by this log-in from a returning one, so the same
        // button ends in either the sign-up or the login completion.
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, null, {user: ParseUser?, error: ParseException? ->
            if (user == null) {
                // A log-in that failed shows its error; with no error the user cancelled.
                if (error != null) onSignUpError(error) else Timber.d("Uh oh. The user cancelled the Facebook login.")
            } else if (user.isNew()) {
                Timber.d("User signed up and logged in through Facebook!")
                onSignUpSuccess(user)
            } else {
                Timber.d("User logged in through Facebook!")
                onLoginSuccess(user)
            }
        })
    }

    @OnClick(R.id.button_twitter)
    fun onTwitterClicked() {
        App.get().analytics().trackTwitterSignUp(afterLaunch)
        // Branches the same way as Facebook; a cancel only logs and leaves the screen unchanged.
        ParseTwitterUtils.logIn(this) { user, err ->
            if (user == null) {
                if (err != null) onSignUpError(err) else Timber.d("User canceled their login")
            } else if (user.isNew()) {
                Timber.d("User signed up and logged in through twitter")
                onSignUpSuccess(user)
            } else {
                Timber.d("user signed in through twitter")
                onLoginSuccess(user)
            }
        }
    }

    @OnEditorAction(R.id.text_password)
    fun onPasswordEntered(): Boolean {
        submitEmailSignUp()
        // Returning true marks the editor action as handled.
        return true
    }

    @OnClick(R.id.button_sign_up)
    fun onSignUpClicked() {
        submitEmailSignUp()
    }

    @OnClick(R.id.button_already_have_account)
    fun onAlreadyHaveAccount() {
        startLoginActivity()
    }

    @OnClick(R.id.button_terms_of_service)
    fun onTermsOfServiceClicked() {
        LegalLinks(this).openTermsOfService()
    }

    @OnClick(R.id.button_privacy_policy)
    fun onPrivacyPolicyClicked() {
        LegalLinks(this).openPrivacyPolicy()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        afterLaunch = intent.getBooleanExtra(AFTER_LAUNCH, false)
        setContentView(R.layout.activity_sign_up)
        ButterKnife.bind(this)
        teleprinter = Teleprinter(this)
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Hides the keyboard first, then goes no further unless both fields pass the required-field
     * check.
     */
    private fun submitEmailSignUp() {
        teleprinter.hideKeyboard()
        val errorRequired = getString(R.string.required_field)
        val layouts = arrayOf(textInputLayoutEmail, textInputLayoutPassword)
        if (FormValidator.validate(errorRequired, *layouts)) {
            // The !! throws if either TextInputLayout has no EditText child.
            val email = textInputLayoutEmail.editText!!.text.toString()
            val password = textInputLayoutPassword.editText!!.text.toString()
            // Fills in the account manager's current user instead of creating a new ParseUser; !!
            // throws if that user is null.
            val user = App.get().accountManager().userNonNull!!
            // The email serves as both username and email, so a reused address can fail as
            // USERNAME_TAKEN; onSignUpError gives that code the same message as EMAIL_TAKEN.
            user.setUsername(email)
            user.setPassword(password)
            user.setEmail(email)
            // Progress is shown before the connectivity check, so the offline branch depends on
            // onSignUpError to fade it out again.
            progress.visibility = View.VISIBLE
            progress.animate().alpha(1f)
            App.get().analytics().trackEmailSignUp(afterLaunch)
            // When offline, no request is sent; a locally built NetworkUnavailableException
            // selects the connection-required message.
            when (NetworkUtils.isConnected(this)) {
                // Parse passes a null exception on success.
                true -> user.signUpInBackground {
                    if (it == null) {
                        Timber.d("User signed up with email")
                        onSignUpSuccess(user)
                    } else {
                        onSignUpError(it)
                    }
                }
                false -> onSignUpError(NetworkUnavailableException())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, so ParseFacebookUtils can complete the log-in that
        // onFacebookClicked started.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)

        // LoginActivity returning RESULT_OK under REQUEST_CODE means the user logged in, and this
        // screen closes with success as well.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Parse sign-up alone is not enough; the screen finishes only once AuthManager.signUp succeeds,
     * and bindToLifecycle stops the callbacks after the activity is gone.
     */
    private fun onSignUpSuccess(user: ParseUser) {
        Timber.d("signUpSuccess")
        AuthManager.signUp(user)
                .compose(bindToLifecycle<Any>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onError(e: Throwable) {
                        Timber.e("on sign up from util", e)
                        // Hides progress at once; onSignUpError then also runs its fade-out on the
                        // same view.
                        progress.visibility = View.GONE
                        onSignUpError(e)
                    }

                    override fun onComplete() {
                        setResult(RESULT_OK)
                        finish()
                    }
                })

    }

    /**
     * Fades progress out and picks a message by exception type. For example, a ParseException with
     * EMAIL_TAKEN gives the email-in-use text, a ParseException with another code gives the
     * general text, NetworkUnavailableException gives the connection text, and anything else gives
     * the general text.
     */
    private fun onSignUpError(e: Throwable) {
        Timber.d(e)
        progress.animate()
                .alpha(0f)
                .withEndAction(HideViewAction(progress))
        val message = when(e) {
            is ParseException -> {
                when (e.code) {
                    ParseException.EMAIL_TAKEN,
                    ParseException.USERNAME_TAKEN -> getString(R.string.signup_error_email_in_use)
                    else -> getString(R.string.signup_error_general)
                }
            }
            is NetworkUnavailableException -> {
                getString(R.string.network_connection_required)
            }
            else -> getString(R.string.signup_error_general)
        }
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Shows progress itself, because the social paths that call it never did. Unlike sign-up, a
     * failure here shows login_failed directly and leaves the screen open.
     */
    private fun onLoginSuccess(user: ParseUser) {
        progress.visibility = View.VISIBLE
        progress.animate().alpha(1f)
        Timber.d("login success. Doing utility login")
        AuthManager.logIn(user, App.get().versionManager())
                .compose(bindToLifecycle<Any>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableCallback() {
                    override fun onError(e: Throwable) {
                        Timber.e("on login util error", e)
                        progress.visibility = View.GONE
                        Snackbar.make(root, R.string.login_failed, Snackbar.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                        setResult(RESULT_OK)
                        finish()
                    }
                })
    }

    private fun startLoginActivity() {
        startActivityForResult(LoginActivity.createIntent(this, afterLaunch), REQUEST_CODE)
        // Tracked after launching, with the same afterLaunch flag passed on to LoginActivity.
        App.get().analytics().trackAlreadyHaveAccount(afterLaunch)
    }

}
