/*
 * Drives the login, sign-up and reset-password screens under Robolectric against the Parse-backed
 * account store. Each test starts logged out, with local data cleared and a fresh anonymous user
 * that has app metadata. Tests fill the email and password fields, click the screen's button, then
 * poll with await until the screen finishes or shows an expected message. The result code is read
 * through the activity's shadow.
 */
package com.cyriro.activity

import android.app.Activity
import android.widget.EditText
import com.cyriro.App
import com.cyriro.R
import com.cyriro.await
import com.cyriro.cloud.User
import com.cyriro.shownTexts
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Logging in, signing up and resetting a password. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * A random address for each test instance, so accounts signed up by one test never collide
     * with another's, since JUnit builds a new instance for each test method.
     */
    private val mail = UUID.randomUUID().toString() + "@example.com"

    @Before
    fun setUp() {
        // Order matters: log out, wipe local data, then create a user and fetch its app metadata,
        // so each test begins with one current user that has metadata.
        ParseUser.logOut()
        val dataManager = App.get().dataManager()
        dataManager.clearLocalData().blockingGet()
        dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
    }

    /**
     * Both screens use the same email and password field ids, so this helper serves log-in and
     * sign-up alike.
     */
    private fun fill(activity: Activity, password: String) {
        activity.findViewById<EditText>(R.id.text_email).setText(mail)
        activity.findViewById<EditText>(R.id.text_password).setText(password)
    }

    /**
     * Signs up a separate account with this test's address and the given password, directly rather
     * than through a screen.
     */
    private fun storedUser(password: String) = User().apply { setUsername(mail); setPassword(password); setEmail(mail); signUp() }

    /**
     * Opens LoginActivity with the intent flag set to false, fills both fields and clicks log in;
     * the caller then waits for the asynchronous outcome.
     */
    private fun logIn(password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(App.get(), false)).setup().get()
        fill(login, password)
        login.findViewById<android.view.View>(R.id.button_login).performClick()
        return login
    }

    @Test
    fun logInWithTheStoredPasswordMakesTheUserCurrent() {
        val stored = storedUser("secret1")
        val anonymous = App.get().dataManager().createUser().blockingGet()
        val login = logIn("secret1")
        // await keeps polling while the lambda returns null, so the test blocks until the screen
        // finishes.
        await { if (login.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(stored.objectId, App.get().dataManager().currentUser()!!.objectId)
        // The anonymous user made just before must not be the account that ends up logged in.
        assertFalse(anonymous.objectId == stored.objectId)
    }

    @Test
    fun logInWithAWrongPasswordFailsAndStays() {
        storedUser("secret1")
        val login = logIn("wrong")
        // A wrong password leaves the login screen open with the login error text shown.
        await { if (shownTexts(login).contains(login.getString(R.string.login_error))) true else null }
        assertFalse(login.isFinishing)
    }

    @Test
    fun signUpGivesTheCurrentUserTheAccountAndAnEmailInUseIsRefused() {
        // The anonymous user from setUp; sign-up must attach the account to this same object,
        // checked by logging in with the new credentials.
        val user = App.get().dataManager().currentUser()!!
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, SignUpActivity.createIntent(App.get(), true)).setup().get()
        fill(signUp, "secret2")
        signUp.findViewById<android.view.View>(R.id.button_sign_up).performClick()
        await { if (signUp.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).resultCode)
        assertEquals(user.objectId, ParseUser.logIn(mail, "secret2").objectId)

        // A new anonymous user becomes current, and signing up again with the same address must be
        // refused as in use.
        App.get().dataManager().createUser().blockingGet()
        val again = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        fill(again, "secret3")
        again.findViewById<android.view.View>(R.id.button_sign_up).performClick()
        await { if (shownTexts(again).contains(again.getString(R.string.signup_error_email_in_use))) true else null }
        // Log-in opened from here and left without logging in keeps sign-up open.
        again.findViewById<android.view.View>(R.id.button_already_have_account).performClick()
        // Delivers a cancelled result for the log-in screen just started, as if the user left it.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertFalse(again.isFinishing)
    }

    @Test
    fun resetForAnUnknownEmailNamesIt() {
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.editText_email).setText(mail)
        reset.findViewById<android.view.View>(R.id.buttonReset).performClick()
        // The address is random, so no account has it; the expected error message is formatted
        // with that address.
        await { if (shownTexts(reset).contains(reset.getString(R.string.reset_failed_no_user, mail))) true else null }
        assertFalse(reset.isFinishing)
    }
}
