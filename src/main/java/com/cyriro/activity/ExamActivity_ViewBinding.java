/*
 * Binds an ExamActivity to its layout and wires four clickable controls to the activity's
 * handlers. For next, previous, show-explanation and flag-question, the same view both fills an
 * activity field and receives a debounced click listener. The view is looked up once, then cast to
 * the field's type, then stored so unbind() can remove the listener. unbind() nulls the eleven
 * activity fields and the four listeners and may run only once.
 */
package com.cyriro.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null here means the bindings are gone.
   */
  private ExamActivity target;

  /**
   * Each of these four fields keeps a clickable view so unbind() can detach its listener.
   */
  private View viewNext;

  private View viewShowExplanation;

  private View viewPrev;

  private View viewFlagQuestion;

  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one lookup serves both. If
    // the id is missing, the exception message points at both.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'buttonNext' and method 'onNextClicked'");
    // castView throws IllegalStateException if the view is not a LinearLayout. The next and
    // previous controls are layouts, not Button instances, and the activity must treat them that
    // way.
    target.buttonNext = Utils.castView(view, R.id.nextButton, "field 'buttonNext'", LinearLayout.class);
    viewNext = view;
    // Debounced, so a double tap on next advances once. The listener captures target, holding the
    // activity until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_questions, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.showExplanationButton, "field 'buttonShowExplanation' and method 'onShowExplanationClicked'");
    target.buttonShowExplanation = Utils.castView(view, R.id.showExplanationButton, "field 'buttonShowExplanation'", Button.class);
    viewShowExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowExplanationClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The progress bar is bound as plain View, so no particular widget type is required in the
    // layout.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.prevButton, "field 'buttonPrev' and method 'onPreviousClicked'");
    target.buttonPrev = Utils.castView(view, R.id.prevButton, "field 'buttonPrev'", LinearLayout.class);
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClicked();
      }
    });
    target.textNext = Utils.findRequiredViewAsType(source, R.id.nextButtonTextView, "field 'textNext'", TextView.class);
    target.iconPause = Utils.findRequiredViewAsType(source, R.id.icon_pause, "field 'iconPause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flagQuestionButton, "field 'buttonFlagQuestion' and method 'onFlagQuestionClicked'");
    target.buttonFlagQuestion = Utils.castView(view, R.id.flagQuestionButton, "field 'buttonFlagQuestion'", Button.class);
    viewFlagQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlagQuestionClicked();
      }
    });
    // Last field bound. Every id here must exist under source or construction throws before the
    // activity has all its fields.
    target.textExamTimer = Utils.findRequiredViewAsType(source, R.id.examTimerTextView, "field 'textExamTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // Throws on a second call, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled again, buttons included, so the activity holds no
    // views afterward.
    target.buttonNext = null;
    target.root = null;
    target.viewPager = null;
    target.buttonShowExplanation = null;
    target.toolbar = null;
    target.progressBar = null;
    target.buttonPrev = null;
    target.textNext = null;
    target.iconPause = null;
    target.buttonFlagQuestion = null;
    target.textExamTimer = null;

    // The click views are the same objects as the button fields above. Clearing their listeners
    // here drops the view-to-activity link even though the activity's own fields are already null.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewShowExplanation.setOnClickListener(null);
    viewShowExplanation = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewFlagQuestion.setOnClickListener(null);
    viewFlagQuestion = null;
  }
}
