/*
 * Binds an ExamHistoryActivity to eight views found by resource id: a list, a refresh layout,
 * graph containers, two number labels, a toolbar and a container. There are no click listeners, so
 * the binding keeps only the target. unbind() nulls the same eight fields and may run only once.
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
import com.cyriro.view.ExamMetricsGraphView;

public final class ExamHistoryActivity_ViewBinding implements Unbinder {
  private ExamHistoryActivity target;

  /**
   * Every lookup throws IllegalStateException if the id is missing or the view has another type,
   * for example if examGraphView is not an ExamMetricsGraphView.
   */
  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootGraph = Utils.findRequiredViewAsType(source, R.id.graphFrameLayout, "field 'rootGraph'", FrameLayout.class);
    target.graphView = Utils.findRequiredViewAsType(source, R.id.examGraphView, "field 'graphView'", ExamMetricsGraphView.class);
    target.textAverageScoreNumber = Utils.findRequiredViewAsType(source, R.id.averageScoreNumberTextView, "field 'textAverageScoreNumber'", TextView.class);
    target.textExamsTakenCount = Utils.findRequiredViewAsType(source, R.id.examsTakenCountTextView, "field 'textExamsTakenCount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootPastExams = Utils.findRequiredViewAsType(source, R.id.root_past_exams, "field 'rootPastExams'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExamHistoryActivity target = this.target;
    // A second unbind() throws here; the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeRefreshLayout = null;
    target.rootGraph = null;
    target.graphView = null;
    target.textAverageScoreNumber = null;
    target.textExamsTakenCount = null;
    target.toolbar = null;
    target.rootPastExams = null;
  }
}
