/*
 * Binds the exam-creation pager, its page indicator, the next and previous buttons and the next
 * label into CreateExamPagerFragment. unbind nulls the same five fields and can run only once.
 */
package com.cyriro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.inkpageindicator.InkPageIndicator;
import com.cyriro.R;

public final class CreateExamPagerFragment_ViewBinding implements Unbinder {

  private CreateExamPagerFragment target;

  public CreateExamPagerFragment_ViewBinding(CreateExamPagerFragment target, View source) {
    this.target = target;

    // buttonNext and buttonPrev are fetched with findRequiredView and no cast, so they are typed
    // as plain View; only existence is checked, not class.
    target.buttonNext = Utils.findRequiredView(source, R.id.nextButton, "field 'buttonNext'");
    target.inkPageIndicator = Utils.findRequiredViewAsType(source, R.id.ink_pager_indicator, "field 'inkPageIndicator'", InkPageIndicator.class);
    target.buttonPrev = Utils.findRequiredView(source, R.id.prevButton, "field 'buttonPrev'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.nextButtonTextView, "field 'textNext'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateExamPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNext = null;
    target.inkPageIndicator = null;
    target.buttonPrev = null;
    target.pager = null;
    target.textNext = null;
  }
}
