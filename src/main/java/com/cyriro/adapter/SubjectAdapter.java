/*
 * Lists subjects ordered by a score, optionally preceded by a header row. With the header,
 * offset() is 1 and every subject sits one position later. View type, binding and count all use
 * that same shift. setSubjects copies the list, and sort reorders that copy by the score
 * ScoreCalculator derives from each subject's total and attempted counts. A subject row reports
 * its subject, and the header reports the whole list.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.R;
import com.cyriro.model.Subject;
import com.cyriro.util.ScoreCalculator;
import com.cyriro.viewholder.DashboardItemViewHolder;
import com.cyriro.viewholder.SubjectViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Readiness per subject. With the header shown, a first row opens the list of all subjects.
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onSubjectClicked(Subject subject);

        void onSubjectsClicked(List<Subject> subjects);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SUBJECT = 1;

    private final boolean showHeader;
    private final Listener listener;
    private List<Subject> subjects = new ArrayList<>();

    public SubjectAdapter(boolean showHeader, Listener listener) {
        this.showHeader = showHeader;
        this.listener = listener;
    }

    public void setSubjects(List<Subject> subjects) {
        // Copied so sort reorders only the adapter's list, never the caller's; null becomes empty.
        this.subjects = subjects != null ? new ArrayList<>(subjects) : new ArrayList<Subject>();
        notifyDataSetChanged();
    }

    /** Orders the subjects by readiness, the least ready first when worstFirst is true. */
    public void sort(final boolean worstFirst) {
        Collections.sort(subjects, new Comparator<Subject>() {
            @Override
            public int compare(Subject a, Subject b) {
                // Float.compare ranks ascending. For scores 0.2 and 0.8, worstFirst puts 0.2
                // first; the negated result puts 0.8 first.
                int byScore = Float.compare(score(a), score(b));
                return worstFirst ? byScore : -byScore;
            }
        });
        notifyDataSetChanged();
    }

    private static float score(Subject subject) {
        // Recomputed on every comparison from the subject's total and attempted counts.
        return ScoreCalculator.Companion.calculateScore(subject.getTotal(), subject.getAttempted());
    }

    private int offset() {
        return showHeader ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With the header, position 0 is the header and 1 onward are subjects; without it, every
        // position is a subject.
        return position < offset() ? TYPE_HEADER : TYPE_SUBJECT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? DashboardItemViewHolder.create(parent) : SubjectViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DashboardItemViewHolder) {
            ((DashboardItemViewHolder) holder).textTitle.setText(R.string.subject_progress_title);
            ((DashboardItemViewHolder) holder).textExamPercent.setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's own list, in whatever order sort last left it.
                    listener.onSubjectsClicked(subjects);
                }
            });
            return;
        }
        // For example, with the header, position 3 binds subjects[2].
        final Subject subject = subjects.get(position - offset());
        ((SubjectViewHolder) holder).bind(subject);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubjectClicked(subject);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the header, an empty subject list still shows one row.
        return subjects.size() + offset();
    }
}
