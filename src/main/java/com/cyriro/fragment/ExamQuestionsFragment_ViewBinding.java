/*
 * Binds the question list RecyclerView into ExamQuestionsFragment and clears it on unbind. The
 * constructor throws if questionList is absent or not a RecyclerView, and unbind throws when
 * called a second time.
 */
package com.cyriro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamQuestionsFragment_ViewBinding implements Unbinder {

  private ExamQuestionsFragment target;

  public ExamQuestionsFragment_ViewBinding(ExamQuestionsFragment target, View source) {
    this.target = target;

    target.listQuestions = Utils.findRequiredViewAsType(source, R.id.questionList, "field 'listQuestions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listQuestions = null;
  }
}
