// Stand-in for Commit451's Teleprinter: hides the soft keyboard through InputMethodManager.
package com.commit451.teleprinter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Teleprinter {

    private final Activity activity;

    public Teleprinter(Activity activity) {
        this.activity = activity;
    }

    /** Hides the keyboard from the focused view (or the window); true when it was showing. */
    public boolean hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
