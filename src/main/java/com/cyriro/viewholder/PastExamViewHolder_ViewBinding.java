/*
 * Fills the PastExamViewHolder's title and percent text fields from the row view and nulls them on
 * unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class PastExamViewHolder_ViewBinding implements Unbinder {
  private PastExamViewHolder target;

  public PastExamViewHolder_ViewBinding(PastExamViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // Both ids match their field names; a missing one makes the lookup fail.
    target.examPercentTextView = Utils.findRequiredViewAsType(source, R.id.examPercentTextView, "field 'examPercentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PastExamViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.examPercentTextView = null;
  }
}
