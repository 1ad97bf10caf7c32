/*
 * Lists exams that are replaced as a whole through setData. Each holder gets the exam along with
 * the subject name and question records, so the score it shows covers only that subject. A tap
 * reports the exam to the listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model.Exam2;
import com.cyriro.model.QuestionRecord;
import com.cyriro.viewholder.ExamViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The exams of one subject, each scored over that subject's questions only.
 */
public class ExamListAdapter extends RecyclerView.Adapter<ExamViewHolder> {

    public interface OnExamClickListener {
        void onExamClicked(Exam2 exam);
    }

    private final List<QuestionRecord> questions;
    private final String subjectName;
    private final OnExamClickListener listener;
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<Exam2> exams = new ArrayList<>();

    public ExamListAdapter(List<QuestionRecord> questions, String subjectName, OnExamClickListener listener) {
        this.questions = questions;
        this.subjectName = subjectName;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row; the list passed in is used directly, not
     * copied.
     */
    public void setData(List<Exam2> exams) {
        this.exams = exams;
        notifyDataSetChanged();
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExamViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        final Exam2 exam = exams.get(position);
        // The holder receives the subject and its questions so that it can score this exam against
        // them.
        holder.bind(exam, subjectName, questions);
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
