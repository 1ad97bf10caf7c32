/*
 * Binds each past exam from the given list to its holder, and a tap hands that exam to the
 * listener. The list is kept as given, so any change to it needs a notify call before it shows.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Exam2;
import com.cyriro.viewholder.PastExamViewHolder;

import java.util.List;

/**
 * The past exams, one row each; a tap opens the exam.
 */
public class ExamHistoryAdapter extends RecyclerView.Adapter<PastExamViewHolder> {

    public interface Listener {
        void onExamClicked(Exam2 exam);
    }

    /**
     * Held by reference; getItemCount and binding always read the current contents of this list.
     */
    private final List<Exam2> exams;
    private final Listener listener;

    public ExamHistoryAdapter(List<Exam2> exams, Listener listener) {
        this.exams = exams;
        this.listener = listener;
    }

    @Override
    public PastExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PastExamViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(PastExamViewHolder holder, int position) {
        // Captured per row, so the click handler reports the exam bound to this row.
        final Exam2 exam = exams.get(position);
        holder.bind(exam);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExamClicked(exam);
            }
        });
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }
}
