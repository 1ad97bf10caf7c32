/*
 * Lets a user ask Parse to send a password reset email to the address typed into the email field.
 * The reset button and the keyboard's editor action both call requestReset. requestReset hides the
 * keyboard, validates the field, starts the background request and fades in a progress view. The
 * callback fades that view out again, then either shows a toast and closes the screen on success,
 * or shows a snackbar whose text depends on the Parse error code.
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
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.commit451.teleprinter.Teleprinter
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.RequestPasswordResetCallback
import com.cyriro.R
import com.cyriro.animation.HideViewAction
import com.cyriro.util.FormValidator

class ResetPasswordActivity : BaseActivity() {

  companion object Launcher {
    fun createIntent(context: Context): Intent {
      return Intent(context, ResetPasswordActivity::class.java)
    }
  }

  @BindView(R.id.root)
  lateinit var root: ViewGroup
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar
  @BindView(R.id.progress)
  lateinit var progress: View
  @BindView(R.id.textInputLayout_email)
  lateinit var textInputLayoutEmail: TextInputLayout

  lateinit var teleprinter: Teleprinter

  @OnClick(R.id.buttonReset)
  fun onResetClicked() {
    requestReset()
  }

  @OnEditorAction(R.id.editText_email)
  fun onResetEntered(): Boolean {
    requestReset()
    // Returning true marks the editor action as consumed, so the platform does not also run its
    // default handling for it.
    return true
  }

  override fun initialize(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_reset_password)
    // Binding has to follow setContentView because ButterKnife looks the views up in the inflated
    // layout. The lateinit view fields stay unset until this runs.
    ButterKnife.bind(this)
    teleprinter = Teleprinter(this)
    toolbar.setTitle(R.string.reset_password)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    toolbar.setNavigationOnClickListener { onBackPressed() }
  }

  private fun requestReset() {
    teleprinter.hideKeyboard()
    // When validation fails, the method stops here and no request is sent; the keyboard has still
    // been hidden.
    FormValidator.validate(getString(R.string.required_field), textInputLayoutEmail).let { isValid ->
      if (isValid) {
        // The address is read once here. The success and error messages then name the address that
        // was actually sent.
        val email = textInputLayoutEmail.editText!!.text.toString()
        ParseUser.requestPasswordResetInBackground(email, object : RequestPasswordResetCallback {
          override fun done(e: ParseException?) {
            progress.apply {
              // HideViewAction runs only after the fade to zero finishes, not at the start of it.
              animate().alpha(0f).withEndAction(HideViewAction(progress))
            }
            if (e == null) {
              showSuccess(email)
            } else {
              // The Parse error code picks the message, and EMAIL_NOT_FOUND gets a text that names
              // the address.
              showResetError(e.code, email)
            }
          }
        })
        // The progress view is set visible at alpha 0 before it animates to 1, so it fades in from
        // fully transparent.
        progress.apply {
          visibility = View.VISIBLE
          alpha = 0f
          animate().alpha(1f)
        }
      }
    }
  }

  private fun showResetError(errorCode: Int, email: String) {
    val message = when (errorCode) {
      // no account with this e-mail
      ParseException.EMAIL_NOT_FOUND -> {
        // Names the address that was sent, not the field, which may have been edited since.
        val errorFormat = getString(R.string.reset_failed_no_user)
        String.format(errorFormat, email)
      }
      else -> {
        getString(R.string.reset_failed)
      }
    }
    Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
  }

  private fun showSuccess(email: String) {
    val successFormat = getString(R.string.reset_success)
    val successMessage = String.format(successFormat, email)
    Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show()
    // The screen closes only on success; on error it stays open with the field intact for another
    // try.
    finish()
  }
}
