/*
 * Binds the single scoreTextView of an ExamMetricMarker from its view tree and clears it on
 * unbind.
 */
package com.cyriro.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class ExamMetricMarker_ViewBinding implements Unbinder {
  private ExamMetricMarker target;

  public ExamMetricMarker_ViewBinding(ExamMetricMarker target, View source) {
    this.target = target;

    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamMetricMarker target = this.target;
    // Unbinding twice throws. After the first call scoreTextView is null, so the marker must not
    // use it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTextView = null;
  }
}
