/*
 * Binds the question of the day detail screen. The toolbar goes to a
 * QuestionOfTheDayDetailActivity field, and the show-explanation button gets a debounced listener
 * that calls onShowExplanationClicked. unbind clears the toolbar field and removes that listener,
 * throwing if it is called twice.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionOfTheDayDetailActivity_ViewBinding implements Unbinder {
    private QuestionOfTheDayDetailActivity target;

    private View viewShowExplanation;

    public QuestionOfTheDayDetailActivity_ViewBinding(QuestionOfTheDayDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.button_show_explanation, "method 'onShowExplanationClicked'");
        // Kept only here, not on the activity, so unbind can detach the listener and release the
        // activity it captures.
        viewShowExplanation = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowExplanationClicked();
            }
        });
    }

    @Override
    public void unbind() {
        QuestionOfTheDayDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;

        viewShowExplanation.setOnClickListener(null);
        viewShowExplanation = null;

    }
}
