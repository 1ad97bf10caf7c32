// Stand-in for the Android support library's FragmentManager (support-v4), on the framework's.
package android.support.v4.app;

import java.util.function.Supplier;

/**
 * Hands on to the framework FragmentManager of an activity or a fragment.
 */
public class FragmentManager {
    private final Supplier<android.app.FragmentManager> host;

    public FragmentManager(Supplier<android.app.FragmentManager> host) {
        this.host = host;
    }

    /** The framework FragmentManager that does the work. */
    public android.app.FragmentManager unwrap() {
        return host.get();
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = host.get().findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(host.get().beginTransaction());
    }
}
