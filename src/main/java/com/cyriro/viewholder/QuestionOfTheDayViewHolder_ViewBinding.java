/*
 * Fills the QuestionOfTheDayViewHolder's color strip, question text and date fields from the row
 * view, and nulls them on unbind.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class QuestionOfTheDayViewHolder_ViewBinding implements Unbinder {
  private QuestionOfTheDayViewHolder target;

  public QuestionOfTheDayViewHolder_ViewBinding(QuestionOfTheDayViewHolder target, View source) {
    this.target = target;

    // The strip is found by id color as a plain View, and the text ids are text_question and
    // text_date. Any missing id fails the lookup.
    target.viewColor = Utils.findRequiredView(source, R.id.color, "field 'viewColor'");
    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textQuestion'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionOfTheDayViewHolder target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.textQuestion = null;
    target.textDate = null;
  }
}
