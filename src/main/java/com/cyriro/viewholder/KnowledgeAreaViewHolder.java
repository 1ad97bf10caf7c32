/*
 * Row summarizing results in one knowledge area: a title, a percent score, an "N of M Correct"
 * line, and a status strip. The percent text and the strip share one score color. The constructor
 * finds its four views with findViewById, and bind derives everything from the area's correct and
 * incorrect counts.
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

import com.cyriro.R;
import com.cyriro.model.KnowledgeArea;
import com.cyriro.util.ScoreCalculator;

public class KnowledgeAreaViewHolder extends RecyclerView.ViewHolder {

    public static KnowledgeAreaViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_exam_metrics_knowledge_area, parent, false);
        return new KnowledgeAreaViewHolder(view);
    }

    @BindView TextView titleTextView;
    @BindView TextView correctTextView;
    @BindView TextView examPercentTextView;
    @BindView View scoreStatusView;

    public KnowledgeAreaViewHolder(View itemView) {
        super(itemView);
        // Views are found directly by id here rather than through ButterKnife.bind. A missing id
        // leaves the field null, and bind then throws NullPointerException.
        this.titleTextView = itemView.findViewById(R.id.titleTextView);
        this.correctTextView = itemView.findViewById(R.id.correctTextView);
        this.examPercentTextView = itemView.findViewById(R.id.examPercentTextView);
        this.scoreStatusView = itemView.findViewById(R.id.scoreStatusView);
    }

    public void bind(final KnowledgeArea knowledgeArea) {
        this.titleTextView.setText(knowledgeArea.getTitle());

        // The float cast makes this a real division: 7 correct and 3 incorrect give 7/10 = 0.7,
        // shown as 70%. With both counts at zero the result is NaN, which Math.round turns into 0,
        // so the text reads 0%.
        float score = (float) knowledgeArea.getCorrectCount()
            / (knowledgeArea.getCorrectCount() + knowledgeArea.getIncorrectCount());
        int percentage = Math.round(score * 100);
        examPercentTextView.setText(percentage + "%");
        // The color comes from ScoreCalculator's own score for the same counts, not from the local
        // score. The displayed percent and its color are therefore computed separately.
        @ColorRes int colorRes = ScoreCalculator.Companion.getScoreColor(
            ScoreCalculator.Companion.calculateScore(
                knowledgeArea.getCorrectCount() + knowledgeArea.getIncorrectCount(), knowledgeArea.getCorrectCount())
        );
        int color = ContextCompat.getColor(this.itemView.getContext(), colorRes);
        examPercentTextView.setTextColor(color);
        scoreStatusView.setBackgroundColor(color);

        // For example, 7 correct and 3 incorrect read "7 of 10 Correct".
        correctTextView.setText(knowledgeArea.getCorrectCount() + " of "
            + (knowledgeArea.getCorrectCount() + knowledgeArea.getIncorrectCount()) + " Correct");
    }
}
