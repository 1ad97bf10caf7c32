// Stand-in for the logging facade logging.util.Logger: writes to android.util.Log.
package logging.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
