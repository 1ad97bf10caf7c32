/*
 * RecyclerView row that shows one answer as plain text and, when asked, marks it right or wrong
 * with an icon and a colored status strip. create inflates the row layout and the constructor
 * binds the four views. bind resets every marker before applying the new state, because the same
 * holder is reused for other rows.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.util.HtmlTagHandler;

public class AnswerResultViewHolder extends RecyclerView.ViewHolder {

    public static AnswerResultViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_answer_result, parent, false);
        return new AnswerResultViewHolder(view);
    }

    @BindView public TextView textView;
    @BindView public View scoreStatusView;
    @BindView public ImageView correctAnswerIconView;
    @BindView public ImageView incorrectAnswerIconView;

    public AnswerResultViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String answer, boolean isCorrectAnswer, boolean toShowStatus) {
        // fromHtml parses the markup with HtmlTagHandler handling extra tags. toString drops the
        // styling, and trim removes leading and trailing whitespace such as newlines left by block
        // tags.
        textView.setText(Html.fromHtml(answer, null, new HtmlTagHandler()).toString().trim());

        // Reset
        correctAnswerIconView.setVisibility(View.GONE);
        incorrectAnswerIconView.setVisibility(View.GONE);
        scoreStatusView.setVisibility(View.GONE);

        // With toShowStatus false, all three markers stay GONE and isCorrectAnswer is ignored.
        // Otherwise exactly one icon and the strip become visible: the strip is booger for a
        // correct answer and lipstick for a wrong one.
        if (toShowStatus) {
            if (isCorrectAnswer) {
                correctAnswerIconView.setVisibility(View.VISIBLE);
                scoreStatusView.setVisibility(View.VISIBLE);
                scoreStatusView.setBackgroundColor(itemView.getResources().getColor(R.color.booger));
            } else {
                incorrectAnswerIconView.setVisibility(View.VISIBLE);
                scoreStatusView.setVisibility(View.VISIBLE);
                scoreStatusView.setBackgroundColor(itemView.getResources().getColor(R.color.lipstick));
            }
        }
    }
}
