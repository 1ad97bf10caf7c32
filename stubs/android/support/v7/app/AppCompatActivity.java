// Stand-in for the Android support library's AppCompatActivity (appcompat-v7), on android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * Its support FragmentManager hands on to the activity's framework FragmentManager.
 */
public class AppCompatActivity extends Activity {
    private final FragmentManager supportFragmentManager = new FragmentManager(this::getFragmentManager);

    public FragmentManager getSupportFragmentManager() {
        return supportFragmentManager;
    }
}
