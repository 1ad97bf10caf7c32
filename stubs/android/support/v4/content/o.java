// Stand-in for the Android support library's WakefulBroadcastReceiver, under its obfuscated name android.support.v4.content.o.
package android.support.v4.content;

import android.content.BroadcastReceiver;

public abstract class o extends BroadcastReceiver {
}
