/*
 * Background worker that, for users without premium status, marks the user's metadata once every
 * free question has been answered and schedules a sync for a day later. Callers start it with the
 * intent from createIntent, whose action routes onHandleIntent to syncUserMetadata on the
 * service's worker thread.
 */
package com.cyriro.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.cyriro.App
import com.cyriro.o.AppSetup
import com.cyriro.o.PremiumStatus
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CyriRoService : IntentService(tag) {

    private fun syncUserMetadata() {
        if (!PremiumStatus.isPremium()) {
            try {
                // blockingGet waits for the data manager's result, so this runs synchronously on
                // the worker thread; when not all free questions are answered, nothing changes.
                val allFreeAnswered = App.get().dataManager().allFreeAnswered().blockingGet()
                if (allFreeAnswered) {
                    val metadata = App.get().dataManager().userMetadata()!!
                    metadata.experiencedAllFreeQuestions = true
                    metadata.setSyncPending(true)
                    val calendar = Calendar.getInstance()
                    // TimeUnit.DAYS.toMinutes(1) is 1440, so the next sync time is 24 hours after
                    // now.
                    calendar.add(Calendar.MINUTE, TimeUnit.DAYS.toMinutes(1).toInt())
                    App.get().preferences().setNextSyncTime(calendar.time)
                    AppSetup.scheduleNextSync()
                    App.get().dataManager().save("UserAppMetadata", metadata)
                }
            } catch (e: Exception) {
                // Any failure, including a null userMetadata hitting the !! assertion, is logged
                // at debug level and the remaining steps are skipped.
                Timber.d(e)
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Intents with any other action are ignored.
        when(intent!!.action) {
            syncAction -> syncUserMetadata()
        }
    }

    companion object IntentFactory {
        private val tag = CyriRoService::class.java.simpleName
        private val syncAction = "sync_after_exam"

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, CyriRoService::class.java)
            intent.action = syncAction
            return intent
        }
    }
}
