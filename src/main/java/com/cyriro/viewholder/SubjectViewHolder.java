/*
 * Shows one subject's progress row: its name, a line with total, attempted and remaining counts,
 * and a score percentage whose color is also painted on a color strip. bind reads every value from
 * the Subject, so a recycled row is fully overwritten on each call.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.model.Subject;
import com.cyriro.util.ScoreCalculator;

public class SubjectViewHolder extends RecyclerView.ViewHolder {

    @BindView TextView textSubject;
    @BindView TextView textProgress;
    @BindView View viewColor;
    @BindView TextView textPercent;

    public static SubjectViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    public SubjectViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(Subject subject) {
        textSubject.setText(subject.getName());

        // For example, a total of 40 and 10 attempted give a remaining count of 30, which fills
        // the second format string.
        int remaining = subject.getTotal() - subject.getAttempted();
        String progressLabel = String.format(itemView.getContext().getString(R.string.subject_progress_detail_progress), subject.getTotal(), subject.getAttempted());
        String poolLabel = String.format(itemView.getContext().getString(R.string.subject_progress_detail_progress_remaining), remaining);
        textProgress.setText(progressLabel + " " + poolLabel);

        float percent = ScoreCalculator.Companion.calculateScore(subject.getTotal(), subject.getAttempted());
        // The score is scaled by 100 and rounded to an int, so 0.756 shows as "76%".
        textPercent.setText(Math.round(percent * 100) + "%");
        // getScoreColor yields a color resource id, which is resolved here once and shared by the
        // percent text and the strip.
        int color = ContextCompat.getColor(itemView.getContext(), ScoreCalculator.Companion.getScoreColor(percent));
        textPercent.setTextColor(color);
        viewColor.setBackgroundColor(color);
    }
}
