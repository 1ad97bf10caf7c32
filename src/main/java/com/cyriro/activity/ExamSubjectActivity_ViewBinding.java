/*
 * Looks up the exam subject screen's score texts, two gauges, date and time labels, toolbar, root
 * and list, and assigns them to an ExamSubjectActivity's fields. There are no click handlers, so
 * unbind only drops the target and nulls each assigned field, throwing IllegalStateException if it
 * is called twice.
 */
package com.cyriro.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamSubjectActivity_ViewBinding implements Unbinder {
    private ExamSubjectActivity target;

    public ExamSubjectActivity_ViewBinding(ExamSubjectActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted description if the id is absent
        // or the view is not of the requested class, so a layout missing any of these views fails
        // at bind time rather than later.
        target.textCorrect = Utils.findRequiredViewAsType(source, R.id.text_correct, "field 'textCorrect'", TextView.class);
        target.textSubjectScore = Utils.findRequiredViewAsType(source, R.id.text_subject_score, "field 'textSubjectScore'", TextView.class);
        // Both gauges are taken as plain View with no cast, so their layout class is not checked.
        target.totalQuestionsGauge = Utils.findRequiredView(source, R.id.total_questions_gauge, "field 'totalQuestionsGauge'");
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
        target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correct_questions_gauge, "field 'correctQuestionsGauge'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textExamDate = Utils.findRequiredViewAsType(source, R.id.text_exam_date, "field 'textExamDate'", TextView.class);
        target.textExamTime = Utils.findRequiredViewAsType(source, R.id.text_exam_time, "field 'textExamTime'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExamSubjectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeat call is caught by the null check.
        this.target = null;
        target.textCorrect = null;
        target.textSubjectScore = null;
        target.totalQuestionsGauge = null;
        target.root = null;
        target.textTotal = null;
        target.correctQuestionsGauge = null;
        target.toolbar = null;
        target.textExamDate = null;
        target.textExamTime = null;
        target.list = null;
    }
}
