/*
 * Connects six fields of CreateExamDetailedSettingsFragment to views in its layout and releases
 * them again. The constructor finds each view by resource id inside source and casts it to the
 * field's type. unbind then nulls the same fields so the fragment stops holding the views. The
 * target field also records whether unbind has already run.
 */
package com.cyriro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class CreateExamDetailedSettingsFragment_ViewBinding implements Unbinder {
  private CreateExamDetailedSettingsFragment target;

  /**
   * Each lookup throws with a message naming the field if the id is missing from source or the
   * view has another type. Binding therefore succeeds only when the layout contains all six ids
   * with matching view classes.
   */
  public CreateExamDetailedSettingsFragment_ViewBinding(CreateExamDetailedSettingsFragment target,
      View source) {
    this.target = target;

    target.seekBarQuestionCount = Utils.findRequiredViewAsType(source, R.id.questionCountSlider, "field 'seekBarQuestionCount'", SeekBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textQuestionsAvailable = Utils.findRequiredViewAsType(source, R.id.questionsAvailableTextView, "field 'textQuestionsAvailable'", TextView.class);
    target.switchShowFlaggedQuestions = Utils.findRequiredViewAsType(source, R.id.showFlaggedQuestionsSwitch, "field 'switchShowFlaggedQuestions'", SwitchCompat.class);
    target.textShowFlaggedQuestions = Utils.findRequiredViewAsType(source, R.id.showFlaggedQuestionsTextView, "field 'textShowFlaggedQuestions'", TextView.class);
    target.textNumberOfQuestions = Utils.findRequiredViewAsType(source, R.id.numberOfQuestionsCountTextView, "field 'textNumberOfQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateExamDetailedSettingsFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarQuestionCount = null;
    target.swipeRefreshLayout = null;
    target.textQuestionsAvailable = null;
    target.switchShowFlaggedQuestions = null;
    target.textShowFlaggedQuestions = null;
    target.textNumberOfQuestions = null;
  }
}
