// Stand-in for an obfuscated Commit451 view helper: runs an action once a view has been laid out.
package com.commit451.g;

import android.view.View;
import android.view.ViewTreeObserver;

public final class a_2 {

    private a_2() {
    }

    /** Runs the action now if the view already has its size, else after its next layout. */
    public static void a(View view, Runnable action) {
        if (view.isLaidOut() && view.getWidth() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
