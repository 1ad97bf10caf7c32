/*
 * Fills the radio button and text fields of an AnswerViewHolder from its row view and nulls them
 * on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class AnswerViewHolder_ViewBinding implements Unbinder {
  private AnswerViewHolder target;

  public AnswerViewHolder_ViewBinding(AnswerViewHolder target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.textView = null;
  }
}
