package com.cyriro;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.activity.LaunchActivity;
import com.cyriro.n.VersionManager;
import com.cyriro.service.Wyzant;
import com.sun.net.httpserver.HttpServer;

import hostserver.HostServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as the launcher does it: starts LaunchActivity, follows each activity it
 * starts, and prints each screen's name and visible text. The content server and the tutor
 * service are the local stand-in (hostserver), whose addresses go into the app's settings first.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so both addresses are read back from the
        // running server.
        HttpServer server = HostServer.start(0);
        // commit() writes before returning, so the addresses are in the settings before the first
        // screen is created.
        PreferenceManager.getDefaultSharedPreferences(App.get()).edit()
                .putString(VersionManager.serverSetting, HostServer.address(server, "content"))
                .putString(Wyzant.serverSetting, HostServer.address(server, "tutors")).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // At most ten screens are followed, so a flow that keeps opening screens still ends; a
        // null activity ends it too.
        for (int screens = 0; activity != null && screens < 10; screens++) {
            // The screen's work runs off the main thread: wait until it opens the next screen or
            // closes, for at most a few seconds (a screen waiting for the user does neither).
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                    && shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing(); ) {
                // Runs what is queued on the main thread; the sleep gives background work time to
                // post its results.
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            System.out.println(text);
            // The latest toast is not cleared between screens here, so one toast can print under
            // several screens.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            }
            // This call takes the intent off the queue; an intent with no component ends the walk,
            // since there's no class to build.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null : start(next);
        }
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component, so a name that isn't on the test
            // classpath stops the run with IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first over the view tree in layout order; a view that isn't VISIBLE is skipped with
     * all its children, and empty texts print nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
