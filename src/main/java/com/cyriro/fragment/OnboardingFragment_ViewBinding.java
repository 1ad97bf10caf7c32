/*
 * Binds the title and body TextViews into OnboardingFragment and nulls them on unbind. A missing
 * or mistyped view throws during construction, and a second unbind throws because target is
 * already null.
 */
package com.cyriro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class OnboardingFragment_ViewBinding implements Unbinder {

  private OnboardingFragment target;

  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'textTitle'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'textBody'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textBody = null;
  }
}
