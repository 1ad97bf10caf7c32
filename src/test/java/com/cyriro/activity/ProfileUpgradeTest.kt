/*
 * Drives the profile, upgrade and unlock-more screens in Robolectric, on a fresh user with
 * installed questions from each test's setup. The profile test gives that user an email, reads the
 * free account status, then logs out through the confirm dialog and continues as a new guest. The
 * purchase tests show that upgrading depends on the installer being the store and on the billing
 * manager finishing the purchase. The unlock test reads free questions as metrics flagged free, so
 * a bonus shows up as a larger count.
 */
package com.cyriro.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.cyriro.App
import com.cyriro.R
import com.cyriro.await
import com.cyriro.idle
import com.cyriro.newUserWithQuestions
import com.cyriro.o.PremiumStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.StoreBillingManager

/** Profile, upgrade and unlock-more: the account's status, the purchase path and the bonus questions. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpgradeTest {

    @Before
    fun setUp() {
        // The guest test changes nothing first, so the user this leaves must already be anonymous
        // for the guest card to show.
        newUserWithQuestions()
    }

    @Test
    fun profileShowsALimitedFreeAccountAndLogsOut() {
        // Read before logging out, so the new guest's free question count can be checked against
        // it.
        val freeCount = App.get().dataManager().getQuestionCount(true).blockingGet()
        // An email moves the profile off the guest card and onto the limited free account status.
        App.get().dataManager().currentUser()!!.setEmail("learner@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals(profile.getString(R.string.limited_free_account), profile.textAccountStatus.text.toString())
        profile.buttonRestoreOrUpgrade.performClick()
        assertEquals(UpgradeActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)

        idle()
        profile.buttonLogoutCreateAccount.performClick()
        // Logging out only goes ahead once the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The next screen starts after asynchronous work, so the test waits for it instead of
        // reading it once.
        val next = await { shadowOf(profile).nextStartedActivity }
        assertEquals(LoginSignUpActivity::class.java.name, next.component!!.className)
        // The cleared task means the logged-out user cannot go back to the profile.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // A new anonymous user is current: continuing as a guest reaches the dashboard with the free questions.
        val guest = App.get().dataManager().currentUser()!!
        val choice = Robolectric.buildActivity(LoginSignUpActivity::class.java, next).setup().get()
        choice.findViewById<View>(R.id.button_continue_without_logging_in).performClick()
        assertEquals(DashboardActivity::class.java.name, await { shadowOf(choice).nextStartedActivity }.component!!.className)
        // The guest is read before the continue click, so this checks the user that logout
        // created, not the user from setup.
        assertTrue(guest.getBoolean("skippedLogin") && guest.email == null)
        assertEquals(freeCount, App.get().dataManager().getQuestionCount(true).blockingGet())
        assertNotNull(App.get().dataManager().fetchQuestionOfTheDay(true).blockingGet())
    }

    @Test
    fun guestProfileOpensAccountCreation() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, profile.accountCardAnonUser.visibility)
        profile.buttonLogoutCreateAccount.performClick()
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(LoginSignUpActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("after_launch", false))
    }

    @Test
    fun purchaseCompletesOnlyWhenTheStoreCompletesIt() {
        // The store's installer package name is set for the app itself; without it the upgrade
        // screen closes, as the next test shows.
        App.get().packageManager.setInstallerPackageName(App.get().packageName, "com.android.vending")
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        assertNull(upgrade.toolbar.menu.findItem(R.id.action_debug_force_unlock))
        idle()
        assertEquals("Upgrade today for only $9.99", upgrade.textOneTimePayment.text.toString())
        // The click only starts a purchase: premium stays off and no screen opens until the
        // billing manager completes it.
        upgrade.findViewById<View>(R.id.button_purchase_upgrade).performClick()
        idle()
        assertFalse(PremiumStatus.isPremium())
        assertNull(shadowOf(upgrade).nextStartedActivity)

        (upgrade.billingManager as StoreBillingManager).completePurchase()
        assertTrue(PremiumStatus.isPremium())
        assertTrue(App.get().accountManager().subscription!!.isPremium)
        assertEquals(UpgradeSuccessActivity::class.java.name, shadowOf(upgrade).nextStartedActivity.component!!.className)
    }

    @Test
    fun upgradeClosesWithoutAKnownStore() {
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        assertTrue(upgrade.isFinishing)
        assertEquals("Unknown installation source", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun followingOnTwitterUnlocksItsQuestionAmount() {
        val dataManager = App.get().dataManager()
        // Counts the metrics flagged free, which is the number of unlocked questions.
        fun free() = dataManager.metrics().blockingGet().count { it.getBoolean("free") }
        val before = free()
        // An option whose amount the content does not configure is hidden.
        dataManager.questionsMetadataOptional().blockingGet().b()!!.remove("facebookMentionAmount")
        val unlock = Robolectric.buildActivity(UnlockMoreActivity::class.java).setup().get()
        assertEquals(View.GONE, unlock.buttonMentionOnFacebook.visibility)
        assertEquals("2 Available", unlock.textTwitterFollowQuestionAmount.text.toString())
        unlock.buttonFollowOnTwitter.performClick()
        // The block yields null until the amount text changes to the thank-you text, which marks
        // the unlock as finished.
        await { unlock.textTwitterFollowQuestionAmount.text.toString().takeIf { it == unlock.getString(R.string.thank_you) } }
        // The free count grows by exactly twitterFollowAmount, and the used button is disabled
        // afterwards.
        assertEquals(before + App.get().questionCounts.twitterFollowAmount!!, free())
        assertTrue(dataManager.userMetadata()!!.didUnlockTwitterFollow)
        assertFalse(unlock.buttonFollowOnTwitter.isEnabled)
    }
}
