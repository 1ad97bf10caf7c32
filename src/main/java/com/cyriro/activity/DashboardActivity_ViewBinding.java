/*
 * Connects a DashboardActivity to the views under a given root view. The constructor first lets
 * the parent binding run on the same target and source. It then looks up each view by resource id
 * and stores it in a field of the activity. Clickable views get debounced listeners that call the
 * activity's handler methods. The binding keeps the target and each clickable view so that
 * unbind() can null the activity's fields, remove the listeners and then hand off to the parent's
 * unbind(); a second unbind() throws.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class DashboardActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * The activity whose fields receive the views. unbind() sets it to null, and a repeat call
   * detects that null.
   */
  private DashboardActivity target;

  /**
   * Each of these view fields holds a view whose click listener was set in the constructor, kept
   * only so unbind() can remove that listener again.
   */
  private View viewAnswerQuestion;

  private View viewUpgrade;

  private View viewQotdClose;

  private View viewPracticeExam;

  private View viewCloseIntro;

  private View viewQotdCount;

  private View viewDaysUntilExam;

  private View viewTakeExam;

  private View viewUpgradeClose;

  /**
   * Any id that finds no view, or a view of the wrong type, makes the lookup throw
   * IllegalStateException. The description string names the field or method, so the layout behind
   * source must contain every id used here.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    // Has to be the first statement, so the parent binding's lookups and listeners are in place
    // before any of the ones below.
    super(target, source);

    this.target = target;

    View view;
    target.textAttempted = Utils.findRequiredViewAsType(source, R.id.attemptedCountTextView, "field 'textAttempted'", TextView.class);
    target.rootDiscountCta = Utils.findRequiredView(source, R.id.discountCTAView, "field 'rootDiscountCta'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The three gauges are bound as plain View, so the activity can rely only on View methods for
    // them unless it casts.
    target.totalQuestionsGauge = Utils.findRequiredView(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'");
    target.textCorrect = Utils.findRequiredViewAsType(source, R.id.correctCountTextView, "field 'textCorrect'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.rootQotdCta = Utils.findRequiredView(source, R.id.qotdCTAView, "field 'rootQotdCta'");
    target.textRemaining = Utils.findRequiredViewAsType(source, R.id.availableCountTextView, "field 'textRemaining'", TextView.class);
    target.textQotdRemaining = Utils.findRequiredViewAsType(source, R.id.QOTDAnsweredRemainingTextView, "field 'textQotdRemaining'", TextView.class);
    target.rootIntro = Utils.findRequiredViewAsType(source, R.id.root_intro, "field 'rootIntro'", ViewGroup.class);
    target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    target.textQotdTotal = Utils.findRequiredViewAsType(source, R.id.qotdTotalCorrectNumberTextView, "field 'textQotdTotal'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textDaysUntilExam = Utils.findRequiredViewAsType(source, R.id.daysUntilExamNumberTextView, "field 'textDaysUntilExam'", TextView.class);
    target.attemptedQuestionsGauge = Utils.findRequiredView(source, R.id.attemptedQuestionsGauge, "field 'attemptedQuestionsGauge'");
    // Click-only targets are looked up without a type because only setOnClickListener is needed.
    // Here the description names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.answerQuestionTextView, "method 'onAnswerQotdClicked'");
    viewAnswerQuestion = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still pending in
    // the same frame, so a fast double tap runs the handler once. The listener captures target,
    // which keeps the activity reachable from this view until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswerQotdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upgrade, "method 'onUpgradeClicked'");
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onQotdCloseButtonClicked'");
    viewQotdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQotdCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_exam_button, "method 'onStartPracticeExamClicked'");
    viewPracticeExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartPracticeExamClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close_intro, "method 'onIntroCloseButtonClicked'");
    viewCloseIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qotdCountCardView, "method 'onQotdCardClicked'");
    viewQotdCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQotdCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.daysUntilExamCardView, "method 'onSetExamDayClicked'");
    viewDaysUntilExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetExamDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_take_exam, "method 'onTakeExamClicked'");
    viewTakeExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakeExamClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeCloseButton, "method 'onUpgradeCloseButtonClicked'");
    viewUpgradeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local because the field is nulled right below, while the activity is still
    // needed to clear its fields.
    DashboardActivity target = this.target;
    // A second call fails here, before any listener is touched, so super.unbind() is never reached
    // twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed with their hierarchy even if the activity
    // object itself stays reachable.
    target.textAttempted = null;
    target.rootDiscountCta = null;
    target.swipeRefreshLayout = null;
    target.list = null;
    target.totalQuestionsGauge = null;
    target.textCorrect = null;
    target.root = null;
    target.rootQotdCta = null;
    target.textRemaining = null;
    target.textQotdRemaining = null;
    target.rootIntro = null;
    target.correctQuestionsGauge = null;
    target.textQotdTotal = null;
    target.toolbar = null;
    target.textDaysUntilExam = null;
    target.attemptedQuestionsGauge = null;

    // Each listener holds the activity. Removing it before dropping the view reference breaks the
    // link from the view back to the activity.
    viewAnswerQuestion.setOnClickListener(null);
    viewAnswerQuestion = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewQotdClose.setOnClickListener(null);
    viewQotdClose = null;
    viewPracticeExam.setOnClickListener(null);
    viewPracticeExam = null;
    viewCloseIntro.setOnClickListener(null);
    viewCloseIntro = null;
    viewQotdCount.setOnClickListener(null);
    viewQotdCount = null;
    viewDaysUntilExam.setOnClickListener(null);
    viewDaysUntilExam = null;
    viewTakeExam.setOnClickListener(null);
    viewTakeExam = null;
    viewUpgradeClose.setOnClickListener(null);
    viewUpgradeClose = null;

    // The parent's bindings are released last, in reverse order to the constructor, where they
    // were set up first.
    super.unbind();
  }
}
