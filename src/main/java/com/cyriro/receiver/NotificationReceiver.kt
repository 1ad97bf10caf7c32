/*
 * Passes the extras of each broadcast it receives to AppSetup.showNotification, without checking
 * the action.
 */
package com.cyriro.receiver

import android.content.Context
import android.content.Intent
import android.support.v4.content.WakefulBroadcastReceiver

import com.cyriro.o.AppSetup

class NotificationReceiver : WakefulBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AppSetup.showNotification(context, intent.extras)
    }
}
