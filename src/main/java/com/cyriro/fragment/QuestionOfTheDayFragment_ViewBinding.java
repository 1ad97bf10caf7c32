/*
 * Binds four fields of QuestionOfTheDayFragment and attaches click handlers to two buttons that
 * have no field on the fragment. The binding keeps those two buttons itself so unbind can detach
 * their listeners after nulling the fragment's fields. A missing view throws during construction,
 * and a second unbind throws.
 */
package com.cyriro.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionOfTheDayFragment_ViewBinding implements Unbinder {
  private QuestionOfTheDayFragment target;

  /**
   * The practice and history buttons are held only here, because the fragment receives their
   * clicks but never the views themselves.
   */
  private View practiceButton;

  private View qotdHistoryButton;

  public QuestionOfTheDayFragment_ViewBinding(final QuestionOfTheDayFragment target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.buttonSubmitShowExplanation = Utils.findRequiredViewAsType(source, R.id.showExplanationButton, "field 'buttonSubmitShowExplanation'", Button.class);
    target.rootEmpty = Utils.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", ViewGroup.class);
    // One local variable is reused for both buttons. Each view is copied into its own field before
    // the variable is reassigned, so unbind can still reach both.
    View view;
    view = Utils.findRequiredView(source, R.id.practice_exam_button, "method 'onPracticeClicked'");
    practiceButton = view;
    // The debouncing listener drops rapid repeat taps before calling onPracticeClicked on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPracticeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qotd_history, "method 'onQotdHistoryClicked'");
    qotdHistoryButton = view;
    // Taps on button_qotd_history are forwarded to onQotdHistoryClicked with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQotdHistoryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionOfTheDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.progress = null;
    target.buttonSubmitShowExplanation = null;
    target.rootEmpty = null;

    // The listeners hold target, so detaching them lets the fragment be released even if the
    // button views stay alive.
    practiceButton.setOnClickListener(null);
    practiceButton = null;
    qotdHistoryButton.setOnClickListener(null);
    qotdHistoryButton = null;
  }
}
