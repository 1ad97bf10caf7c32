// Stand-in for the Android support library's ContextCompat (support-v4): hands on to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Needs API 23; the library also serves older versions.
        return context.getColor(id);
    }
}
