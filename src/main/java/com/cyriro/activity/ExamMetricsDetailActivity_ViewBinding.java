/*
 * Binds an ExamMetricsDetailActivity to its score, timing, gauge and list views by resource id and
 * stores each one in the activity. It also sets one debounced click listener, on the retake-exam
 * area, that calls the activity's handler. The clicked view is kept in this binding so unbind()
 * can detach it. unbind() nulls all eleven activity fields and the listener and may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamMetricsDetailActivity_ViewBinding implements Unbinder {
  private ExamMetricsDetailActivity target;

  private View viewRetakeExam;

  public ExamMetricsDetailActivity_ViewBinding(ExamMetricsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTotalCount = Utils.findRequiredViewAsType(source, R.id.totalCountTextView, "field 'textTotalCount'", TextView.class);
    target.textTimeOnExam = Utils.findRequiredViewAsType(source, R.id.timeOnExamNumberTextView, "field 'textTimeOnExam'", TextView.class);
    // The total gauge must be a FrameLayout, while the correct gauge below is bound as plain View,
    // so the two gauges are held under different types.
    target.totalQuestionsGauge = Utils.findRequiredViewAsType(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'", FrameLayout.class);
    target.listKnowledgeAreas = Utils.findRequiredViewAsType(source, R.id.knowledgeAreaList, "field 'listKnowledgeAreas'", RecyclerView.class);
    target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.textCorrectCount = Utils.findRequiredViewAsType(source, R.id.correctCountTextView, "field 'textCorrectCount'", TextView.class);
    target.textExamDate = Utils.findRequiredViewAsType(source, R.id.examDateTextView, "field 'textExamDate'", TextView.class);
    target.textExamScore = Utils.findRequiredViewAsType(source, R.id.examScoreNumberTextView, "field 'textExamScore'", TextView.class);
    // Click-only lookup; the retake area never fills an activity field. A missing id throws with
    // the handler name in the message.
    view = Utils.findRequiredView(source, R.id.root_retake_exam, "method 'onRetakeExamClicked'");
    viewRetakeExam = view;
    // Debounced against repeated taps in the same frame. The listener captures target until
    // unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetakeExamClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamMetricsDetailActivity target = this.target;
    // A second unbind() throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.textTotalCount = null;
    target.textTimeOnExam = null;
    target.totalQuestionsGauge = null;
    target.listKnowledgeAreas = null;
    target.correctQuestionsGauge = null;
    target.root = null;
    target.textCorrectCount = null;
    target.textExamDate = null;
    target.textExamScore = null;

    // Removing the listener drops the view's reference to the activity.
    viewRetakeExam.setOnClickListener(null);
    viewRetakeExam = null;
  }
}
