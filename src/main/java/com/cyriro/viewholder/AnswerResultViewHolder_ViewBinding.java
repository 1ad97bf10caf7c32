/*
 * Fills the AnswerResultViewHolder's text, status strip and two icon fields from the row view, and
 * nulls them on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class AnswerResultViewHolder_ViewBinding implements Unbinder {
  private AnswerResultViewHolder target;

  public AnswerResultViewHolder_ViewBinding(AnswerResultViewHolder target, View source) {
    this.target = target;

    // The icon ids are correctAnswerIcon and incorrectAnswerIcon, which differ from the field
    // names. Each lookup fails if its id is missing from item_answer_result, and the strip is
    // taken as a plain View.
    target.correctAnswerIconView = Utils.findRequiredViewAsType(source, R.id.correctAnswerIcon, "field 'correctAnswerIconView'", ImageView.class);
    target.scoreStatusView = Utils.findRequiredView(source, R.id.scoreStatusView, "field 'scoreStatusView'");
    target.incorrectAnswerIconView = Utils.findRequiredViewAsType(source, R.id.incorrectAnswerIcon, "field 'incorrectAnswerIconView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerResultViewHolder target = this.target;
    // A second unbind throws. After unbind, calling bind on the holder would hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctAnswerIconView = null;
    target.scoreStatusView = null;
    target.incorrectAnswerIconView = null;
    target.textView = null;
  }
}
