/*
 * Routes debounced clicks on the root view to the activity's onRootClicked. No view is stored on
 * the activity, so unbind only detaches the listener and drops the target.
 */
package com.cyriro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class LoadExamActivity_ViewBinding implements Unbinder {
    private LoadExamActivity target;

    private View viewRoot;

    public LoadExamActivity_ViewBinding(LoadExamActivity target, View source) {
        this.target = target;

        View view;
        // The description text appears in the exception thrown when root is missing.
        view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
        viewRoot = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field makes a second unbind throw at the check above.
        target = null;

        viewRoot.setOnClickListener(null);
        viewRoot = null;

    }
}
