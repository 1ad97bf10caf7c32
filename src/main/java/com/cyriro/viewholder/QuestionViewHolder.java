/*
 * Row in a question list showing the question text, a colored score strip, a flag icon, and a
 * marker for the current question. bind sets all four from a QuestionSummary plus two flags from
 * the caller. It writes every view on each call, so recycled rows start clean.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.Question2;
import com.cyriro.model.QuestionSummary;
import com.cyriro.util.HtmlTagHandler;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public static QuestionViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @BindView TextView textTitle;
    @BindView FrameLayout scoreStatusView;
    @BindView ImageView flaggedQuestionIcon;
    @BindView View currentQuestionIndicator;

    public QuestionViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(QuestionSummary questionSummary, boolean showScore, boolean isCurrent) {
        Question2 question = questionSummary.getQuestion();
        textTitle.setText(Html.fromHtml(question.getText(), null, new HtmlTagHandler()));

        // A null correctness clears the strip whatever showScore says. An answered question shows
        // booger or lipstick when showScore is true, and slate when it is false, which marks it as
        // answered without revealing the result.
        if (questionSummary.getCorrect() == null) {
            scoreStatusView.setBackground(null);
        } else if (showScore) {
            scoreStatusView.setBackgroundColor(questionSummary.getCorrect() ?
                itemView.getResources().getColor(R.color.booger) :
                itemView.getResources().getColor(R.color.lipstick));
        } else {
            scoreStatusView.setBackgroundColor(
                ContextCompat.getColor(itemView.getContext(), R.color.slate));
        }

        // The flag icon is set first, and the current-question block below may then override it.
        if (questionSummary.isFlagged()) {
            flaggedQuestionIcon.setVisibility(View.VISIBLE);
        } else {
            flaggedQuestionIcon.setVisibility(View.GONE);
        }

        // For the current question the indicator wins, and the flag icon is hidden even if the
        // question is flagged. This block must therefore stay after the flag check.
        if (isCurrent) {
            currentQuestionIndicator.setVisibility(View.VISIBLE);
            flaggedQuestionIcon.setVisibility(View.GONE);
        } else {
            currentQuestionIndicator.setVisibility(View.GONE);
        }
    }
}
