/*
 * Looks up each view a question row needs in an inflated item view, stores it in the matching
 * field of the holder, and releases those fields on unbind. The constructor does every lookup at
 * once, so the holder's fields are ready as soon as it returns; unbind may run only once.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
    private QuestionViewHolder target;

    public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
        this.target = target;

        target.scoreStatusView = Utils.findRequiredViewAsType(source, R.id.scoreStatusView, "field 'scoreStatusView'", FrameLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textTitle'", TextView.class);
        target.flaggedQuestionIcon = Utils.findRequiredViewAsType(source, R.id.flaggedQuestionIcon, "field 'flaggedQuestionIcon'", ImageView.class);
        // Fetched as a plain View with no cast, so any view type at this id is accepted.
        target.currentQuestionIndicator = Utils.findRequiredView(source, R.id.currentQuestionIndicator, "field 'currentQuestionIndicator'");
    }

    @Override
    public void unbind() {
        QuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scoreStatusView = null;
        target.textTitle = null;
        target.flaggedQuestionIcon = null;
        target.currentQuestionIndicator = null;
    }
}
