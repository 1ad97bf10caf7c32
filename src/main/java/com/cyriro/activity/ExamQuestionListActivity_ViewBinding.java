/*
 * Binds an ExamQuestionListActivity's question list and toolbar by resource id. unbind() nulls
 * both fields and throws if it is called again.
 */
package com.cyriro.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamQuestionListActivity_ViewBinding implements Unbinder {
  private ExamQuestionListActivity target;

  public ExamQuestionListActivity_ViewBinding(ExamQuestionListActivity target, View source) {
    this.target = target;

    // The layout id is the generic list, but it fills the activity's listQuestions field. It must
    // be a RecyclerView, or the lookup throws.
    target.listQuestions = Utils.findRequiredViewAsType(source, R.id.list, "field 'listQuestions'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ExamQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listQuestions = null;
    target.toolbar = null;
  }
}
