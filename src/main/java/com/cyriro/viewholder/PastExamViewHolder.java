/*
 * Row for a finished exam showing its title and a colored score. create inflates item_past_exam
 * and the private constructor binds the two text views. bind asks ExamFormatter for the title, for
 * the numeric score that picks the color, and for the score text.
 */
package com.cyriro.viewholder;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.Exam2;
import com.cyriro.util.ExamFormatter;
import com.cyriro.util.ScoreCalculator;

public class PastExamViewHolder extends RecyclerView.ViewHolder {

    public static PastExamViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_past_exam, parent, false);
        return new PastExamViewHolder(view);
    }

    @BindView public TextView titleTextView;
    @BindView public TextView examPercentTextView;

    private PastExamViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Exam2 exam) {
        titleTextView.setText(ExamFormatter.getTitle(exam));

        // The view is made visible on every bind, so a recycled row shows the percent whatever its
        // earlier state.
        examPercentTextView.setVisibility(View.VISIBLE);
        // The color comes from getScore while the text comes from getScoreText: two separate calls
        // on the same exam.
        @ColorRes int colorRes = ScoreCalculator.Companion.getScoreColor(ExamFormatter.getScore(exam));
        examPercentTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        examPercentTextView.setText(ExamFormatter.getScoreText(exam));
    }
}
