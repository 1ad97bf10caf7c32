/*
 * Assigns the question of the day history screen's views to a QuestionOfTheDayHistoryActivity.
 * These are the question list and its swipe-to-refresh container, texts for attempted, correct,
 * percent correct and current streak, two gauges, the toolbar and two roots. The screen has no
 * click bindings, so unbind only guards against a second call and nulls each assigned field.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionOfTheDayHistoryActivity_ViewBinding implements Unbinder {
    private QuestionOfTheDayHistoryActivity target;

    public QuestionOfTheDayHistoryActivity_ViewBinding(QuestionOfTheDayHistoryActivity target, View source) {
        this.target = target;

        // The field listQuestions binds to the shared list id; the quoted field name is used only
        // in the exception message when a lookup fails.
        target.listQuestions = Utils.findRequiredViewAsType(source, R.id.list, "field 'listQuestions'", RecyclerView.class);
        target.textAttempted = Utils.findRequiredViewAsType(source, R.id.text_attempted, "field 'textAttempted'", TextView.class);
        target.rootQuestions = Utils.findRequiredViewAsType(source, R.id.root_questions, "field 'rootQuestions'", ViewGroup.class);
        target.textCorrect = Utils.findRequiredViewAsType(source, R.id.text_correct, "field 'textCorrect'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The total gauge must be a FrameLayout, while the correct gauge below is taken as a plain
        // View with no type check.
        target.totalQuestionsGauge = Utils.findRequiredViewAsType(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'", FrameLayout.class);
        target.textPercentCorrect = Utils.findRequiredViewAsType(source, R.id.text_percent_correct, "field 'textPercentCorrect'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.textCurrentStreak = Utils.findRequiredViewAsType(source, R.id.text_current_streak, "field 'textCurrentStreak'", TextView.class);
        target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    }

    @Override
    public void unbind() {
        QuestionOfTheDayHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a repeat unbind stops at the guard instead of clearing twice.
        this.target = null;
        target.listQuestions = null;
        target.textAttempted = null;
        target.rootQuestions = null;
        target.textCorrect = null;
        target.swipeRefreshLayout = null;
        target.totalQuestionsGauge = null;
        target.textPercentCorrect = null;
        target.toolbar = null;
        target.root = null;
        target.textCurrentStreak = null;
        target.correctQuestionsGauge = null;
    }
}
