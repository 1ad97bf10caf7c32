/*
 * Binds twelve views of QuestionFragment and wires four click handlers back into it. Clickable
 * views are found as plain Views, cast into the fragment's typed field, kept in a private field
 * and given a debouncing click listener that calls the fragment's handler. unbind nulls the
 * fragment fields and then detaches the listeners through the kept references. It must run only
 * once, because target doubles as the flag.
 */
package com.cyriro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionFragment_ViewBinding implements Unbinder {

  private QuestionFragment target;

  /**
   * These four references exist only so unbind can remove the click listeners; without them the
   * listeners, which hold target, would stay attached to the views.
   */
  private View buttonDetailsView;

  private View imageQuestionView;

  private View imageExplainView;

  private View imagePassageView;

  /**
   * target is final because each anonymous listener captures it to call the fragment's handler.
   */
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    target.textQuestion = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textQuestion'", TextView.class);
    View showDetailsButton;
    // The view is found untyped first so the same object can both be cast into buttonDetails and
    // receive the listener; the description names both the field and the method for the error
    // message.
    showDetailsButton = Utils.findRequiredView(source, R.id.showDetailsButton, "field 'buttonDetails' and method 'onShowDetailsClicked'");
    target.buttonDetails = Utils.castView(showDetailsButton, R.id.showDetailsButton, "field 'buttonDetails'", TextView.class);
    buttonDetailsView = showDetailsButton;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap runs onShowDetailsClicked only once.
    showDetailsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDetailsClicked();
      }
    });
    target.webViewQuestion = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewQuestion'", WebView.class);
    target.webViewExplanation = Utils.findRequiredViewAsType(source, R.id.explanationWebView, "field 'webViewExplanation'", WebView.class);
    target.rootExplanation = Utils.findRequiredViewAsType(source, R.id.root_explanation, "field 'rootExplanation'", ViewGroup.class);
    target.listAnswers = Utils.findRequiredViewAsType(source, R.id.answersRecyclerView, "field 'listAnswers'", RecyclerView.class);
    View questionImageView;
    // The question image follows the same pattern: it is kept as a View for listener removal and
    // cast to ImageView for the fragment, and taps call onImageClicked.
    questionImageView = Utils.findRequiredView(source, R.id.questionImageView, "field 'imageQuestion' and method 'onImageClicked'");
    target.imageQuestion = Utils.castView(questionImageView, R.id.questionImageView, "field 'imageQuestion'", ImageView.class);
    imageQuestionView = questionImageView;
    questionImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.explanationTextView, "field 'textExplain'", TextView.class);
    View explainImageView;
    // Taps on the explanation image go to onExplanationImageClicked.
    explainImageView = Utils.findRequiredView(source, R.id.explanationImageView, "field 'imageExplain' and method 'onExplanationImageClicked'");
    target.imageExplain = Utils.castView(explainImageView, R.id.explanationImageView, "field 'imageExplain'", ImageView.class);
    imageExplainView = explainImageView;
    explainImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplanationImageClicked();
      }
    });
    View passageImageView;
    // Taps on the passage image go to onPassageImageClicked; the passage text and web view below
    // it are bound without listeners.
    passageImageView = Utils.findRequiredView(source, R.id.passageImageView, "field 'imagePassage' and method 'onPassageImageClicked'");
    target.imagePassage = Utils.castView(passageImageView, R.id.passageImageView, "field 'imagePassage'", ImageView.class);
    imagePassageView = passageImageView;
    passageImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassageImageClicked();
      }
    });
    target.textPassage = Utils.findRequiredViewAsType(source, R.id.passageTextView, "field 'textPassage'", TextView.class);
    target.webViewPassage = Utils.findRequiredViewAsType(source, R.id.passageWebView, "field 'webViewPassage'", WebView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // Throwing on a second call matters here, since the listener fields below would already be
    // null and calling setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textQuestion = null;
    target.buttonDetails = null;
    target.webViewQuestion = null;
    target.webViewExplanation = null;
    target.rootExplanation = null;
    target.listAnswers = null;
    target.imageQuestion = null;
    target.textExplain = null;
    target.imageExplain = null;
    target.imagePassage = null;
    target.textPassage = null;
    target.webViewPassage = null;

    // Detaching listeners after clearing the fragment fields still works, because the binding
    // keeps its own references to the clickable views.
    buttonDetailsView.setOnClickListener(null);
    buttonDetailsView = null;
    imageQuestionView.setOnClickListener(null);
    imageQuestionView = null;
    imageExplainView.setOnClickListener(null);
    imageExplainView = null;
    imagePassageView.setOnClickListener(null);
    imagePassageView = null;
  }
}
