// Stand-in for ButterKnife's internal DebouncingOnClickListener.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * After one click, clicks on any debounced view are dropped until a runnable posted to the main thread runs.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Runnable ENABLE_AGAIN = () -> { };
    private static Handler main;

    @Override
    public final void onClick(View v) {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        if (!main.hasCallbacks(ENABLE_AGAIN)) {
            main.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
