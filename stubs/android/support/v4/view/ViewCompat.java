// Stand-in for the Android support library's ViewCompat (support-v4).
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void setElevation(View view, float elevation) {
        // Needs API 21; the library skips older versions.
        view.setElevation(elevation);
    }
}
