/*
 * Fills the DashboardItemViewHolder's title and percent fields from the row view and nulls them on
 * unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class DashboardItemViewHolder_ViewBinding implements Unbinder {
  private DashboardItemViewHolder target;

  public DashboardItemViewHolder_ViewBinding(DashboardItemViewHolder target, View source) {
    this.target = target;

    // The ids titleTextView and examPercentTextView differ from the field names textTitle and
    // textExamPercent. Each lookup fails if item_dashboard lacks the id.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textTitle'", TextView.class);
    target.textExamPercent = Utils.findRequiredViewAsType(source, R.id.examPercentTextView, "field 'textExamPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardItemViewHolder target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textExamPercent = null;
  }
}
