/*
 * Drives the way into the app: LaunchActivity on first and later launches, restoring a purchase,
 * the offline first launch, the onboarding pages and the choice to continue without an account.
 * Each test logs out and clears local data first, so a launch acts as a first launch until
 * questions are installed. launch builds a fresh LaunchActivity, and await polls until a started
 * activity or service, or a finished state, appears. Tests that need several content versions
 * start a host with startHost under the VersionManager server setting and stop it in finally.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.cyriro.App
import com.cyriro.R
import com.cyriro.await
import com.cyriro.startHost
import com.cyriro.newUserWithQuestions
import android.support.v7.widget.RecyclerView
import com.cyriro.billing.DeviceIdProvider
import com.cyriro.service.IAPService
import com.cyriro.n.VersionManager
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import store.StoreBillingManager

/** The way into the app: splash, onboarding and the login/sign-up choice. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /**
     * A getter, so each use reads App's current data manager.
     */
    private val dataManager get() = App.get().dataManager()

    @Before
    fun setUp() {
        ParseUser.logOut()
        dataManager.clearLocalData().blockingGet()
    }

    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    @Test
    fun firstLaunchInstallsTheBundledQuestionsAndOpensOnboarding() {
        val launch = launch()
        val next = await { shadowOf(launch).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertTrue(launch.isFinishing)
        val installed = dataManager.questionsMetadata().blockingGet()
        // The bundled content version installed on the first launch; the user's metadata, the
        // question list and the metrics must all match it and its question count.
        assertEquals("1.0.0", installed.version())
        assertEquals(installed.version(), dataManager.userMetadata()!!.currentContentVersion)
        assertEquals(installed.questionCount(), dataManager.questions().blockingGet().size)
        assertEquals(installed.questionCount(), dataManager.metrics().blockingGet().size)
    }

    @Test
    fun firstInstallRestoresAPurchaseMadeBefore() {
        // Sets the app's installer and records a completed purchase for this device's id in
        // StoreBillingManager, so the launch starts IAPService to restore it.
        App.get().packageManager.setInstallerPackageName(App.get().packageName, "com.android.vending")
        StoreBillingManager().apply { purchase(DeviceIdProvider.getOneDeviceId(App.get())); completePurchase() }
        val restore = await { shadowOf(launch()).nextStartedService }
        assertEquals(IAPService::class.java.name, restore.component!!.className)
        // Runs the restore service with the started intent; the test then waits until the current
        // user is premium.
        Robolectric.buildService(IAPService::class.java, restore).create().startCommand(0, 1)
        await { if (dataManager.currentUser()!!.isPremium) true else null }
    }

    @Test
    fun firstLaunchOfflineAsksForAConnectionAndCloses() {
        val connectivity = App.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, so the first launch closes with a toast instead of starting a screen.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val launch = launch()
        await { if (launch.isFinishing) true else null }
        assertEquals("Please connect to launch the app for the first time.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(launch).nextStartedActivity)
    }

    @Test
    fun onboardedLaunchBringsTheQuestionsToTheAccountsVersionAndOpensTheDashboard() {
        val server = startHost(VersionManager.serverSetting, "content")
        try {
            // A first launch installs the bundled content; onboarding is then turned off and the
            // account's version set to 1.0.1, so the next launch must update the questions to
            // 1.0.1 before the dashboard.
            await { shadowOf(launch()).nextStartedActivity }
            App.get().preferences().setShowOnboarding(false)
            val metadata = dataManager.userMetadata()!!.apply { currentContentVersion = "1.0.1" }
            dataManager.save("UserAppMetadata", metadata)

            val next = await { shadowOf(launch()).nextStartedActivity }
            assertEquals(DashboardActivity::class.java.name, next.component!!.className)
            assertEquals("1.0.1", dataManager.questionsMetadata().blockingGet().version())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun onboardingEndsOnTheLastPageAndOpensLoginOrSignUp() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val next = onboarding.findViewById<android.view.View>(R.id.button_next)
        // Three clicks reach page 3, the last; only the click on the last page marks onboarding
        // done.
        repeat(3) { next.performClick() }
        assertEquals(3, onboarding.viewPager.currentItem)
        assertFalse(App.get().preferences().isOnboarded())
        next.performClick()
        assertTrue(App.get().preferences().isOnboarded())
        val started = shadowOf(onboarding).nextStartedActivity
        assertEquals(LoginSignUpActivity::class.java.name, started.component!!.className)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun continuingWithoutAnAccountMarksTheUserAndOpensTheDashboardWithThePickedVersion() {
        val server = startHost(VersionManager.serverSetting, "content")
        try {
            newUserWithQuestions()
            val screen = Robolectric.buildActivity(LoginSignUpActivity::class.java,
                    LoginSignUpActivity.createIntent(App.get(), false)).setup().get()
            // Waits until the screen has loaded its manifest before the button is clicked.
            await { screen.manifest }
            screen.findViewById<android.view.View>(R.id.button_continue_without_logging_in).performClick()
            // Several versions are served, so the user picks one (newest first) before the dashboard.
            val versions = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as RecyclerView
            // Three versions are listed; index 1, newest first, is 1.0.1, as the last assert
            // checks.
            assertEquals(3, versions.childCount)
            versions.getChildAt(1).performClick()
            val next = await { shadowOf(screen).nextStartedActivity }
            assertEquals(DashboardActivity::class.java.name, next.component!!.className)
            // The dashboard opens with FLAG_ACTIVITY_CLEAR_TASK, so the launch screens do not stay
            // behind it.
            assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            assertTrue(dataManager.currentUser()!!.getBoolean("skippedLogin"))
            assertEquals("1.0.1", dataManager.questionsMetadata().blockingGet().version())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun restoreServiceRestartedWithNoIntentStillRestores() {
        App.get().packageManager.setInstallerPackageName(App.get().packageName, "com.android.vending")
        StoreBillingManager().apply { purchase(DeviceIdProvider.getOneDeviceId(App.get())); completePurchase() }
        // Gives the service a current user with metadata, since no launch ran first in this test.
        dataManager.fetchUserAppMetadata(dataManager.createUser().blockingGet()).blockingGet()
        val service = Robolectric.buildService(IAPService::class.java).create().get()
        // As the system restarts a sticky service: with no intent.
        IAPService::class.java.getMethod("onStartCommand", Intent::class.java, Int::class.java, Int::class.java).invoke(service, null, 0, 1)
        // Polls until the restore marks the current user premium.
        await { if (dataManager.currentUser()!!.isPremium) true else null }
    }
}
