/*
 * Fills the ExamViewHolder's date and percent text fields from the row view and nulls them on
 * unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class ExamViewHolder_ViewBinding implements Unbinder {
  private ExamViewHolder target;

  public ExamViewHolder_ViewBinding(ExamViewHolder target, View source) {
    this.target = target;

    // The ids are text_date and text_percent; a missing id makes the lookup fail.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textPercent = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'textPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textPercent = null;
  }
}
