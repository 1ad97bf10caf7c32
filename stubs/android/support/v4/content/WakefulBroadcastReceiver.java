// Stand-in for the Android support library's WakefulBroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;

/**
 * No startWakefulService or wake lock, unlike the library.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
