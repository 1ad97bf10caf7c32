/*
 * Row for one exam that shows its date and a colored percentage score within one knowledge area.
 * bind formats the date, then asks ExamFormatter to count correct and incorrect answers from the
 * question records for that area. ScoreCalculator turns the counts into a score, and the same
 * score drives both the percentage text and its color.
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
import com.cyriro.model.QuestionRecord;
import com.cyriro.o.DateFormats;
import com.cyriro.util.ExamFormatter;
import com.cyriro.util.ScoreCalculator;

import java.util.List;

public class ExamViewHolder extends RecyclerView.ViewHolder {

    public static ExamViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_exam, parent, false);
        return new ExamViewHolder(view);
    }

    @BindView TextView textDate;
    @BindView TextView textPercent;

    public ExamViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Exam2 exam, final String knowledgeArea, final List<QuestionRecord> questionRecords) {
        textDate.setText(DateFormats.Companion.getExamDateFormat().format(exam.getDate()));

        ExamFormatter.ExamScoreCounts examScoreCounts = ExamFormatter.countScores(exam, questionRecords, knowledgeArea);
        // The first argument is the total answered (correct plus incorrect); the second is the
        // correct count.
        float score = ScoreCalculator.Companion.calculateScore(
            examScoreCounts.getCorrectCount() + examScoreCounts.getIncorrectCount(), examScoreCounts.getCorrectCount());
        // The score is scaled and rounded to a whole percent: 0.756 becomes 75.6, rounds to 76 and
        // shows as 76%.
        textPercent.setText(Math.round(score * 100) + "%");

        @ColorRes int colorRes = ScoreCalculator.Companion.getScoreColor(score);
        // getScoreColor returns a color resource id, which must be resolved to an actual color
        // before setTextColor.
        int color = ContextCompat.getColor(this.itemView.getContext(), colorRes);
        textPercent.setTextColor(color);
    }
}
