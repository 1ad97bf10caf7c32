/*
 * Binder for KnowledgeAreaViewHolder: when invoked through ButterKnife.bind, it fills the title,
 * correct count, percent and status strip fields and nulls them on unbind. The holder's
 * constructor also assigns these same fields itself with findViewById.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class KnowledgeAreaViewHolder_ViewBinding implements Unbinder {
  private KnowledgeAreaViewHolder target;

  public KnowledgeAreaViewHolder_ViewBinding(KnowledgeAreaViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.correctTextView = Utils.findRequiredViewAsType(source, R.id.correctTextView, "field 'correctTextView'", TextView.class);
    // The status strip is taken as a plain View, with no type check.
    target.scoreStatusView = Utils.findRequiredView(source, R.id.scoreStatusView, "field 'scoreStatusView'");
    target.examPercentTextView = Utils.findRequiredViewAsType(source, R.id.examPercentTextView, "field 'examPercentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeAreaViewHolder target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.correctTextView = null;
    target.scoreStatusView = null;
    target.examPercentTextView = null;
  }
}
