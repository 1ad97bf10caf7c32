/*
 * Reacts to the boot-completed broadcast by refreshing the data manager on an IO thread. Once that
 * finishes, it resets and reschedules the current user's reminder and question-of-the-day
 * notifications on the main thread. It ignores any other action.
 */
package com.cyriro.receiver

import android.content.Context
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.support.v4.content.WakefulBroadcastReceiver

import com.cyriro.App
import com.cyriro.cloud.User
import com.cyriro.m.CompletableCallback
import com.cyriro.o.AppSetup

class BootCompleteReceiver : WakefulBroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            App.get().dataManager()
                    .refresh()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : CompletableCallback() {
                        override fun onError(e: Throwable) {
                            Timber.d(e)
                        }

                        override fun onComplete() {
                            // Requires a current user after the refresh; a null user throws.
                            scheduleNotifications(App.get().dataManager().currentUser()!!)
                        }
                    })

            // Logged as soon as the refresh is subscribed, before it completes.
            Timber.d("BOOT_COMPLETED Handled")
        }
    }

    private fun scheduleNotifications(user: User) {
        // The existing setup is reset before both schedules are added again.
        AppSetup.reset()
        AppSetup.scheduleReminder(user)
        AppSetup.scheduleQuestionOfTheDay(user)
    }
}
